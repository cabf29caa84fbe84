package com.telbenix.meimeidu.commont;

/**
 * 数据库表的创建
 */


public interface DBTableData {

    /**
     *数据库名和版本号
     */
    String TABLE_NAME = "meimeidu.db";
    /**
     * TABLE_NAME above is the database file name, not a table. Every table below keys on memberId
     * as its primary key, so it holds at most one row per memberId. For the draft tables that
     * means one draft of each kind per member, and a second insert with the same memberId breaks
     * the primary-key constraint.
     */
    int VERSION = 1;
    /**
     * User - 用户登录信息表
     */
    //表名
    String USER_TABLE="User";
    //memberId 用户ID（）
    //token 用户认证信息（）
    //HxUserName 环信用户名（）
    //age 年龄（）
    //identityType 身份类型（）
    //headPortrait 用户头像（）
    //authenticationStatus 认证状态（）
    //localAddress 地址（）
    //nickName 昵称（）
    //phoneNumber 手机号码（）
    //sex 性别
    //创建（创建语句）
    String CREATE_USER_TABLE="create table "+USER_TABLE+" (memberId" + " INTEGER PRIMARY KEY, token text,HxUserName text,age integer , " +
            "identityType integer , headPortrait text , authenticationStatus integer ," +
            "localAddress text , nickName text , phoneNumber text , sex text " +
            ")";

    /**
     * QuestionDraft - 提问草稿
     */
    //表名
    String QUESTION_DRAFT_TABLE = "QuestionDraft";
    //memberId 用户登录ID（）
    //descriptionContent 描述内容（）
    //createTime 创建时间（）
    //questionTitle 问题标题（）
    //创建（创建语句）
    String CREATE_QUESTIONDRAFT_TABLE="create table "+QUESTION_DRAFT_TABLE+" (memberId integer " +
            "INTEGER PRIMARY KEY, descriptionContent text , createTime text , questionTitle text " +
            ")";

    /**
     * AnswerDraft - 回答草稿
     */
    //表名
    String ANSWER_DRAFT_TABLE = "AnswerDraft";
    //memberId 用户登录ID（）
    //answerContent 回答内容（）
    //createTime 创建时间（）
    //questionID 问题ID（）
    //创建（创建语句）
    String CREATE_ANSWERDRAFT_TABLE="create table "+ANSWER_DRAFT_TABLE+" (memberId  integer" +
            " INTEGER PRIMARY KEY, answerContent text , createTime text , questionID integer " +
            ")";

    /**
     * SurnameDraft - 追问草稿
     */
    //表名
    String SURNAME_DRAFT_TABLE = "SurnameDraft";
    //memberId 用户登录ID（）
    //anwserID 回答ID（）
    //createTime 创建时间（）
    //surnameContent 追问内容（）
    String CREATE_SURNAMEDRAFT_TABLE="create table "+SURNAME_DRAFT_TABLE+" (memberId integer " +
            "INTEGER PRIMARY KEY, anwserID integer , createTime text , surnameContent text " +
            ")";

    /**
     * SurnameReplyDraft - 追问回复草稿
     */
    //用表名
    String SURNAME_REPLY_DRAFT_TABLE = "SurnameReplyDraft";
    //memberId 用户登录ID（）
    //anwserID 回答ID（）
    //createTime 创建时间（）
    //replyContent 回复内容（）
    //replyID 回复ID（）
    String CREATE_SURNAMEREPLYDRAFT_TABLE="create table "+SURNAME_REPLY_DRAFT_TABLE+" (memberId " +
            "integer INTEGER PRIMARY KEY, anwserID integer , createTime text , replyContent text , " +
            "replyID integer )";


}
