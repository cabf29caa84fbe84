/*
 * Stores the signed-in User row and four kinds of per-member text drafts (answer, question,
 * Surname and SurnameReply) in SQLite through the db handle opened by the constructor. Each table
 * has insert, update, delete and select methods keyed by memberId plus, where present, question,
 * answer or reply ids. update never creates a row, so callers insert first and update afterwards.
 * Select methods read every matching row and return an object built from the last one, or null
 * when nothing matches. All methods share db, so none may run after closeDataBase.
 */
package com.telbenix.meimeidu.modle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telbenix.meimeidu.modle.modlebean.AnswerDraft;
import com.telbenix.meimeidu.modle.modlebean.QuestionDraft;
import com.telbenix.meimeidu.modle.modlebean.SurnameDraft;
import com.telbenix.meimeidu.modle.modlebean.SurnameReplyDraft;
import com.telbenix.meimeidu.modle.modlebean.User;

/**
 * SQLite access through one writable handle opened in the constructor. Do not call any
 * method after closeDataBase.
 */
public class DBManager {

    private DBHelper mHelper;
    /**
     * Shared by every method. closeDataBase sets it to null, and after that any call throws
     * NullPointerException.
     */
    private SQLiteDatabase db = null;
    private String dbName;

    /**
     * 构造函数
     *
     * @param context
     */
    public DBManager( Context context,String dbName , int dbVersion) {
        this.dbName = dbName;
        mHelper = new DBHelper(context,dbName,dbVersion);
        // Opened once here; every later method reuses this one handle instead of reopening it.
        db = mHelper.getWritableDatabase();
    }

    //关闭数据库,编程习惯，在不使用的时候，最好关闭
    public void closeDataBase(){
        // The handle is closed before the fields are nulled so it is released; a second call
        // throws because db is already null.
        db.close();
        mHelper = null;
        db = null;
    }

    /**
     * 往用户信息表里插入一个用户数据
     *
     * @param user
     */
    public void insertUserData(User user) {
        // Nullable text fields are stored as empty strings, while token and HxUserName are put as
        // given, so they are not converted.
        ContentValues values = new ContentValues();
        values.put("memberId", user.getMemberId());
        values.put("token", user.getToken());
        values.put("headPortrait", user.getHeadPortrait() == null ? "" : user.getHeadPortrait());
        values.put("nickName", user.getNickName() == null ? "" : user.getNickName());
        values.put("phoneNumber", user.getPhoneNumber() == null ? "" : user.getPhoneNumber());
        values.put("age", user.getAge());
        values.put("sex", user.getSex() == null ? "" : user.getSex());
        values.put("localAddress", user.getLocalAddress() == null ? "" : user.getLocalAddress());
        values.put("identityType", user.getIdentityType());
        values.put("authenticationStatus", user.getAuthenticationStatus());
        values.put("HxUserName", user.getHxUserName());
        // The returned row id is ignored; on failure insert yields -1 and the caller is not told.
        // Inserting a second user leaves two rows, and selectUserData then returns whichever is
        // read last.
        db.insert("User", null, values);
    }

    /**
     * 修改用户认证状态
     *
     * @param memberID
     * @param authenticationStatus
     */
    public void updateAuthenticationStatus(int memberID, int authenticationStatus) {
        // Both numbers are spliced into the statement as quoted text. For memberID 12 and status 2
        // it ends with authenticationStatus = '2' where memberId = '12'.
        String sql = "update User SET  authenticationStatus = " + "'" + authenticationStatus + "'" + " where  memberId = " + "'" + memberID + "'";
        db.execSQL(sql);
    }

    /**
     * 删除用户信息里的数据
     *
     * @param memberID
     */
    public void deleteUserData(int memberID, String token) {
        // Removes every User row whose memberId matches, with the int bound as text, so 12 becomes
        // "12".
        db.delete("User", "memberId = ?", new String[]{memberID + ""});
    }

    /**
     * 修改用户信息
     *
     * @param user
     */
    public void updateUserData(User user) {
        // Unlike insertUserData, null string getters are written here as SQL NULL, which
        // overwrites stored text with NULL rather than an empty string.
        ContentValues values = new ContentValues();
        values.put("memberId", user.getMemberId());
        values.put("token", user.getToken());
        values.put("HxUserName", user.getHxUserName());
        values.put("headPortrait", user.getHeadPortrait());
        values.put("nickName", user.getNickName());
        values.put("phoneNumber", user.getPhoneNumber());
        values.put("age", user.getAge());
        values.put("sex", user.getSex());
        values.put("localAddress", user.getLocalAddress());
        values.put("identityType", user.getIdentityType());
        values.put("authenticationStatus", user.getAuthenticationStatus());
        // Only the row with this memberId is rewritten.
        db.update("User", values, "memberId = ?", new String[]{user.getMemberId() + ""});

    }

    /**
     * 查询一个用户数据
     *
     * @return
     */
    public User selectUserData() {
        User user = null;
        // No selection is given, so the whole User table is read.
        Cursor cursor = db.query("User", null, null, null, null, null, null);
        // Each row replaces user, so with rows for members 5 and then 9 the result is member 9; an
        // empty table returns null.
        while (cursor.moveToNext()) {
            int memberId = cursor.getInt(cursor.getColumnIndex("memberId"));
            String token = cursor.getString(cursor.getColumnIndex("token"));
            String headPortrait = cursor.getString(cursor.getColumnIndex("headPortrait"));
            String nickName = cursor.getString(cursor.getColumnIndex("nickName"));
            String phoneNumber = cursor.getString(cursor.getColumnIndex("phoneNumber"));
            int age = cursor.getInt(cursor.getColumnIndex("age"));
            String sex = cursor.getString(cursor.getColumnIndex("sex"));
            String localAddress = cursor.getString(cursor.getColumnIndex("localAddress"));
            int identityType = cursor.getInt(cursor.getColumnIndex("identityType"));
            int authenticationStatus = cursor.getInt(cursor.getColumnIndex("authenticationStatus"));
            String hxUserName = cursor.getString(cursor.getColumnIndex("HxUserName"));
            // memberId is not a constructor argument, so it is set separately right after.
            user = new User(token, headPortrait, nickName, phoneNumber, age, sex, localAddress, identityType, hxUserName, authenticationStatus);
            user.setMemberId(memberId);
        }

        if (cursor != null) {
            cursor.close();
        }
        return user;
    }

    /**
     * 往问题回答草稿表里插入一个问题回答草稿数据
     *
     * @param memberId
     * @param answerDraft
     */
    public void insertAnswerDraftData(int memberId, AnswerDraft answerDraft) {
        ContentValues values = new ContentValues();
        values.put("memberId", answerDraft.getMemberId());
        values.put("questionID", answerDraft.getQuestionID());
        values.put("answerContent", answerDraft.getAnswerContent());
        values.put("createTime", answerDraft.getCreateTime());
        // Nothing here blocks a second draft for the same member and question; a repeated insert
        // adds another row.
        db.insert("AnswerDraft", null, values);
    }

    /**
     * 删除问题回答草稿表里的数据
     *
     * @param memberID
     * @param questionID
     */
    public void deleteAnswerDraftData(int memberID, int questionID) {
        // Deletes every draft for the pair, including any duplicates left by repeated inserts.
        db.delete("AnswerDraft", "memberId = ? AND questionID = ?", new String[]{memberID + "", questionID + ""});
    }

    /**
     * 修改问题回答草稿数据
     *
     * @param memberId
     * @param answerDraft
     */
    public void updateAnswerDraftData(int memberId, AnswerDraft answerDraft) {
        ContentValues values = new ContentValues();
        values.put("memberId", answerDraft.getMemberId());
        values.put("questionID", answerDraft.getQuestionID());
        values.put("answerContent", answerDraft.getAnswerContent());
        values.put("createTime", answerDraft.getCreateTime());
        // Only the draft of this member and question receives these values.
        db.update("AnswerDraft", values, "memberId = ? AND questionID = ?", new String[]{memberId + "", answerDraft.getQuestionID() + ""});
    }

    /**
     * 查询一个问题回答草稿数据
     *
     * @param memberId
     * @param questionID
     * @return
     */
    public AnswerDraft selectAnswerDraftData(int memberId, int questionID) {
        AnswerDraft answerDraft = null;
        // The selection writes memberID while inserts use memberId; SQLite column names ignore
        // case, so both name the same column.
        Cursor cursor = db.query("AnswerDraft", null, "memberID=? AND questionID=?", new String[]{memberId + "", questionID + ""}, null, null, null);
        while (cursor.moveToNext()) {
            String answerContent = cursor.getString(cursor.getColumnIndex("answerContent"));
            String createTime = cursor.getString(cursor.getColumnIndex("createTime"));
            // questionID comes from the argument rather than the row, since the selection already
            // matched it. With duplicate rows, the last one read wins.
            answerDraft = new AnswerDraft(questionID, answerContent, createTime);
            answerDraft.setMemberId(memberId);
        }

        if (cursor != null) {
            cursor.close();
        }
        return answerDraft;
    }
    /**
     * 往问题草稿表里插入一个问题草稿数据
     *
     * @param questionDraft
     */
    public void insertQuestionDraftData(int memberId, QuestionDraft questionDraft) {
        ContentValues values = new ContentValues();
        // QuestionDraft rows carry no question id, so update and delete for a member act on all of
        // that member's rows at once.
        values.put("memberId", memberId);
        values.put("questionTitle", questionDraft.getQuestionTitle());
        values.put("DescriptionContent", questionDraft.getDescriptionContent());
        values.put("createTime", questionDraft.getCreateTime());
        db.insert("QuestionDraft", null, values);
    }

    /**
     * 删除问题草稿表里的数据
     *
     * @param memberID
     */
    public void deleteQuestionDraftData(int memberID) {
        // Clears every question draft this member has.
        db.delete("QuestionDraft", "memberId = ?", new String[]{memberID + ""});
    }

    /**
     * 修改问题草稿数据
     *
     * @param questionDraft
     */
    public void updateQuestionDraftData(int memberId, QuestionDraft questionDraft) {
        ContentValues values = new ContentValues();
        values.put("memberId", memberId);
        values.put("questionTitle", questionDraft.getQuestionTitle());
        values.put("DescriptionContent", questionDraft.getDescriptionContent());
        values.put("createTime", questionDraft.getCreateTime());
        // Only this member's QuestionDraft row is overwritten.
        db.update("QuestionDraft", values, "memberId = ?", new String[]{memberId + ""});
    }

    /**
     * 查询一个问题草稿数据
     *
     * @param memberID
     * @return
     */
    public QuestionDraft selectQuestionDraftData(int memberID) {
        QuestionDraft questionDraft = null;
        // Returns the title, description and time of the last matching row, or null if the member
        // has none.
        Cursor cursor = db.query("QuestionDraft", null, "memberID=?", new String[]{memberID + ""}, null, null, null);
        while (cursor.moveToNext()) {
            String questionTitle = cursor.getString(cursor.getColumnIndex("questionTitle"));
            String descriptionContent = cursor.getString(cursor.getColumnIndex("descriptionContent"));
            String createTime = cursor.getString(cursor.getColumnIndex("createTime"));
            questionDraft = new QuestionDraft(questionTitle, descriptionContent, createTime);
            questionDraft.setMemberId(memberID);
        }

        if (cursor != null) {
            cursor.close();
        }
        return questionDraft;
    }
    /**
     * 往留言草稿表里插入一个留言草稿数据
     *
     * @param memberId
     * @param surnameDraft
     */
    public void insertSurnameDraftData(int memberId,SurnameDraft surnameDraft) {
        ContentValues values = new ContentValues();
        values.put("memberId", memberId);
        // The answer id column is spelled anwserID, and every query on this table must use that
        // spelling.
        values.put("anwserID", surnameDraft.getAnwserID());
        values.put("surnameContent", surnameDraft.getSurnameContent());
        values.put("createTime", surnameDraft.getCreateTime());
        db.insert("SurnameDraft", null, values);
    }

    /**
     * 删除留言草稿表里的数据
     *
     * @param memberID
     * @param anwserID
     */
    public void deleteSurnameDraftData(int memberID,int anwserID) {
        // Both ids must match, so the same member's drafts for other answers are kept.
        db.delete("SurnameDraft", "memberId = ? AND anwserID=?", new String[]{memberID + "",anwserID+""});
    }

    /**
     * 修改留言草稿数据
     *
     * @param memberID
     * @param surnameDraft
     */
    public void updateSurnameDraftData(int memberID,SurnameDraft surnameDraft) {
        ContentValues values = new ContentValues();
        values.put("memberId", memberID);
        values.put("anwserID", surnameDraft.getAnwserID());
        values.put("surnameContent", surnameDraft.getSurnameContent());
        values.put("createTime", surnameDraft.getCreateTime());
        // Only the draft for this member and answer pair is overwritten.
        db.update("SurnameDraft", values, "memberId = ? AND anwserID=?", new String[]{memberID + "", surnameDraft.getAnwserID() + ""});
    }

    /**
     * 查询一个留言草稿数据
     *
     * @param memberID
     * @param answerID
     * @return
     */
    public SurnameDraft selectSurnameDraftData(int memberID,int answerID) {
        SurnameDraft surnameDraft = null;
        Cursor cursor = db.query("SurnameDraft", null, "memberId=? AND anwserID = ?", new String[]{memberID + "", answerID+""}, null, null, null);
        while (cursor.moveToNext()) {
            // anwserID is read back from the row, though the selection already fixes it to
            // answerID.
            int anwserID = cursor.getInt(cursor.getColumnIndex("anwserID"));
            String surnameContent = cursor.getString(cursor.getColumnIndex("surnameContent"));
            String createTime = cursor.getString(cursor.getColumnIndex("createTime"));
            surnameDraft = new SurnameDraft(anwserID,surnameContent, createTime);
            surnameDraft.setMemberId(memberID);
        }
        if (cursor != null) {
            cursor.close();
        }
        return surnameDraft;
    }

    /**
     * 往留言回复草稿表里插入一个留言回复草稿数据
     *
     * @param surnameReplyDraft
     */
    public void insertSurnameReplyDraftData(int memberId,SurnameReplyDraft surnameReplyDraft) {
        ContentValues values = new ContentValues();
        values.put("memberId", memberId);
        values.put("anwserID", surnameReplyDraft.getAnwserID());
        values.put("replyID", surnameReplyDraft.getReplyID());
        values.put("replyContent", surnameReplyDraft.getReplyContent());
        values.put("createTime", surnameReplyDraft.getCreateTime());
        // Identified by three ids, so one member and answer can hold separate drafts for different
        // replyID values.
        db.insert("SurnameReplyDraft", null, values);
    }

    /**
     * 删除留言回复草稿表里的数据
     *
     * @param memberID
     */
    public void deleteSurnameReplyDraftData(int memberID,int anwserID,int replyID) {
        // All three ids must match; drafts for other replyID values under the same answer are left
        // alone.
        db.delete("SurnameReplyDraft", "memberId = ? AND anwserID = ? AND replyID=?", new String[]{memberID + "",anwserID+"",replyID+""});
    }

    /**
     * 修改留言回复草稿数据
     *
     * @param memberID
     * @param surnameReplyDraft
     */
    public void updateSurnameReplyDraftData(int memberID,SurnameReplyDraft surnameReplyDraft) {
        ContentValues values = new ContentValues();
        values.put("memberId", memberID);
        values.put("anwserID", surnameReplyDraft.getAnwserID());
        values.put("replyID", surnameReplyDraft.getReplyID());
        values.put("replyContent", surnameReplyDraft.getReplyContent());
        values.put("createTime", surnameReplyDraft.getCreateTime());
        // Only the draft whose three ids all match is overwritten.
        db.update("SurnameReplyDraft", values, "memberId = ? AND anwserID = ? AND replyID=?", new String[]{memberID + "", surnameReplyDraft.getAnwserID() + "", surnameReplyDraft.getReplyID() + ""});
    }

    /**
     * 查询留言回复草稿数据
     *
     * @param memberID
     * @param answerID
     * @return
     */
    public SurnameReplyDraft selectSurnameReplyDraftData(int memberID,int answerID, int replyID) {
        SurnameReplyDraft surnameReplyDraft = null;
        // Rows are matched on member, answer and reply.
        Cursor cursor = db.query("SurnameReplyDraft", null, "memberId=? AND anwserID = ? AND replyID = ?", new String[]{memberID + "", answerID + "", replyID + ""}, null, null, null);
        while (cursor.moveToNext()) {
            String replyContent = cursor.getString(cursor.getColumnIndex("replyContent"));
            String createTime = cursor.getString(cursor.getColumnIndex("createTime"));
            // answerID and replyID come from the arguments, which the selection already made equal
            // to the row's; only the content and time are read.
            surnameReplyDraft = new SurnameReplyDraft(answerID, replyID,replyContent, createTime);
            surnameReplyDraft.setMemberId(memberID);
        }
        if (cursor != null) {
            cursor.close();
        }
        return surnameReplyDraft;
    }

}
