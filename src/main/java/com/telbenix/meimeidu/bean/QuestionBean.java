/*
 * Question detail response. A wrapper with a success flag, error message and trace surrounds a
 * result describing one question: its author, title, content, counters, reward, category, adoption
 * and edit state. The result also holds a list of answers, each with its own author, counters and
 * adoption flag. Data only flows in through setters and out through getters; no method computes a
 * value or checks one field against another.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

/**
 * Outer wrapper shaped like the other response beans in this package. IsOperationSuccess reads
 * false until set, and Result stays null when nothing is assigned. Check both the flag and Result
 * for null before reading any question field.
 */
public class QuestionBean {

    /**
     * IsOperationSuccess : true
     * ErrorMessage : !message
     * Trace : !trace
     * Result : {"MemberId":"用户ID","HeadPortrait":"用户头像","Name":"用户名","ThemeId":"主题ID","Title":"标题","Content":"内容","ViewCount":"浏览数","ReplyCount":"回复数","IsReward":"true（有打赏）","Reward":"100（打赏金额）","ShareUrl":"分享地址","Answers":[{"AnswerId":"回复ID","Content":"回复内容","ViewCount":"浏览数","ReplyCount":"跟贴数量","PraiseCount":"点赞数","InputDate":"发布时间","IsAdopt":"是否采纳","Interval":"40天","AuthenticationStatus":0}],"CategoryId":0,"CategoryName":"分类名称","SubCategoryId":0,"SubCategoryName":"","ResidualAdoptionTime":"(未)剩余采纳时间（仅对未截止问题）,","IsAnonymous":"是否匿名","RewardMoney":"20","Editable":"是否可编辑","IsCollected":true,"Interval":"23小时","InputDate":"1212","AuthenticationStatus":1,"ThemeIsOverDate":false编辑权限,"Editable":false}
     */

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    private ResultBean Result;

    public boolean isIsOperationSuccess() {
        return IsOperationSuccess;
    }

    public void setIsOperationSuccess(boolean IsOperationSuccess) {
        this.IsOperationSuccess = IsOperationSuccess;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public String getTrace() {
        return Trace;
    }

    public void setTrace(String Trace) {
        this.Trace = Trace;
    }

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    /**
     * One question. Ids and counts are ints and read 0 when absent; text fields read null and
     * booleans read false. The sample above shows some values as descriptive text, so the Java
     * types declared here decide what each field can hold.
     */
    public static class ResultBean {
        /**
         * MemberId : 用户ID
         * HeadPortrait : 用户头像
         * Name : 用户名
         * ThemeId : 主题ID
         * Title : 标题
         * Content : 内容
         * ViewCount : 浏览数
         * ReplyCount : 回复数
         * IsReward : true（有打赏）
         * Reward : 100（打赏金额）
         * ShareUrl : 分享地址
         * Answers : [{"AnswerId":"回复ID","Content":"回复内容","ViewCount":"浏览数","ReplyCount":"跟贴数量","PraiseCount":"点赞数","InputDate":"发布时间","IsAdopt":"是否采纳","Interval":"40天","AuthenticationStatus":0}]
         * CategoryId : 0
         * CategoryName : 分类名称
         * SubCategoryId : 0
         * SubCategoryName :
         * ResidualAdoptionTime : (未)剩余采纳时间（仅对未截止问题）,
         * IsAnonymous : 是否匿名
         * RewardMoney : 20
         * Editable : 是否可编辑
         * IsCollected : true
         * Interval : 23小时
         * InputDate : 1212
         * AuthenticationStatus : 1
         * ThemeIsOverDate : false
         * Editable : false
         */

        private int MemberId;
        /**
         * HeadPortrait and Name describe the asker. IsAnonymous is a separate flag, and nothing
         * here blanks these fields when it is true.
         */
        private String HeadPortrait;
        private String Name;
        private int ThemeId;
        private String Title;
        private String Content;
        /**
         * ViewCount and ReplyCount are stored counts. Nothing here keeps ReplyCount equal to the
         * size of Answers.
         */
        private int ViewCount;
        private int ReplyCount;
        /**
         * IsReward flags a reward. Reward holds an amount as text and RewardMoney holds one as an
         * int. The three are set independently, and nothing here keeps them consistent.
         */
        private boolean IsReward;
        private String Reward;
        private String ShareUrl;
        /**
         * CategoryId and SubCategoryId are int ids paired with display names. The sample shows
         * SubCategoryId 0 with an empty SubCategoryName.
         */
        private int CategoryId;
        private String CategoryName;
        private int SubCategoryId;
        private String SubCategoryName;
        /**
         * Held as a String, so it is ready-made text, not a duration the code can compute with.
         */
        private String ResidualAdoptionTime;
        private boolean IsAnonymous;
        private int RewardMoney;
        /**
         * Editable and ThemeIsOverDate are independent flags. Nothing here ties edit permission to
         * whether the theme is past its date.
         */
        private boolean Editable;
        /**
         * Its accessors are isCollected and setCollected, not the isIs form used for IsReward and
         * IsAnonymous.
         */
        private boolean IsCollected;
        /**
         * Interval and InputDate are both Strings. The sample gives Interval as ready-made elapsed
         * text, and nothing here derives it from InputDate.
         */
        private String Interval;
        private String InputDate;
        /**
         * An int code; no constants here name its values. It reads 0 when never set.
         */
        private int AuthenticationStatus;
        private boolean ThemeIsOverDate;
        /**
         * AnswerId : 回复ID
         * Content : 回复内容
         * ViewCount : 浏览数
         * ReplyCount : 跟贴数量
         * PraiseCount : 点赞数
         * InputDate : 发布时间
         * IsAdopt : 是否采纳
         * Interval : 40天
         * AuthenticationStatus : 0
         */

        private List<AnswersBean> Answers;

        /**
         * The setters in this block assign to the capitalized field without this. That works
         * because the lower-case parameter names do not shadow the fields.
         */
        public int getRewardMoney() {
            return RewardMoney;
        }

        public void setRewardMoney(int rewardMoney) {
            RewardMoney = rewardMoney;
        }

        public int getAuthenticationStatus() {
            return AuthenticationStatus;
        }

        public void setAuthenticationStatus(int authenticationStatus) {
            AuthenticationStatus = authenticationStatus;
        }

        public String getInterval() {
            return Interval;
        }

        public void setInterval(String interval) {
            Interval = interval;
        }

        public String getInputDate() {
            return InputDate;
        }

        public void setInputDate(String inputDate) {
            InputDate = inputDate;
        }

        public boolean isThemeIsOverDate() {
            return ThemeIsOverDate;
        }

        public void setThemeIsOverDate(boolean themeIsOverDate) {
            ThemeIsOverDate = themeIsOverDate;
        }

        public boolean isCollected() {
            return IsCollected;
        }

        public void setCollected(boolean collected) {
            IsCollected = collected;
        }

        public int getMemberId() {
            return MemberId;
        }

        public void setMemberId(int MemberId) {
            this.MemberId = MemberId;
        }

        public String getHeadPortrait() {
            return HeadPortrait;
        }

        public void setHeadPortrait(String HeadPortrait) {
            this.HeadPortrait = HeadPortrait;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getThemeId() {
            return ThemeId;
        }

        public void setThemeId(int ThemeId) {
            this.ThemeId = ThemeId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public int getViewCount() {
            return ViewCount;
        }

        public void setViewCount(int ViewCount) {
            this.ViewCount = ViewCount;
        }

        public int getReplyCount() {
            return ReplyCount;
        }

        public void setReplyCount(int ReplyCount) {
            this.ReplyCount = ReplyCount;
        }

        /**
         * Named after the field IsReward, which doubles the prefix.
         */
        public boolean isIsReward() {
            return IsReward;
        }

        public void setIsReward(boolean IsReward) {
            this.IsReward = IsReward;
        }

        public String getReward() {
            return Reward;
        }

        public void setReward(String Reward) {
            this.Reward = Reward;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public void setShareUrl(String ShareUrl) {
            this.ShareUrl = ShareUrl;
        }

        public int getCategoryId() {
            return CategoryId;
        }

        public void setCategoryId(int CategoryId) {
            this.CategoryId = CategoryId;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String CategoryName) {
            this.CategoryName = CategoryName;
        }

        public int getSubCategoryId() {
            return SubCategoryId;
        }

        public void setSubCategoryId(int SubCategoryId) {
            this.SubCategoryId = SubCategoryId;
        }

        public String getSubCategoryName() {
            return SubCategoryName;
        }

        public void setSubCategoryName(String SubCategoryName) {
            this.SubCategoryName = SubCategoryName;
        }

        public String getResidualAdoptionTime() {
            return ResidualAdoptionTime;
        }

        public void setResidualAdoptionTime(String ResidualAdoptionTime) {
            this.ResidualAdoptionTime = ResidualAdoptionTime;
        }

        public boolean isIsAnonymous() {
            return IsAnonymous;
        }

        public void setIsAnonymous(boolean IsAnonymous) {
            this.IsAnonymous = IsAnonymous;
        }

        public boolean isEditable() {
            return Editable;
        }

        public void setEditable(boolean Editable) {
            this.Editable = Editable;
        }

        /**
         * Returns the list field itself, not a copy, so edits through it change this question. It
         * is null until set.
         */
        public List<AnswersBean> getAnswers() {
            return Answers;
        }

        public void setAnswers(List<AnswersBean> Answers) {
            this.Answers = Answers;
        }

        /**
         * One answer. Besides the counters and adoption flag in the sample, it carries the
         * answerer's MemberId, Name, HeadPortrait and IdentityType, so each answer holds its own
         * author details apart from the question's.
         */
        public static class AnswersBean {
            private int AnswerId;
            private String Content;
            private int ViewCount;
            private int ReplyCount;
            /**
             * PraiseCount, like the other counters, is an int that reads 0 when absent.
             */
            private int PraiseCount;
            private String InputDate;
            /**
             * Reads false when absent. Nothing here limits how many answers in the list have it
             * set.
             */
            private boolean IsAdopt;
            private String Interval;
            private int AuthenticationStatus;
            /**
             * The answerer's id. It reads 0 when never set, so 0 does not identify a real member
             * here.
             */
            private int MemberId;

            private String Name;
            private String HeadPortrait;
            private int IdentityType;// 用户身份类型  0普通用户1认证用户2认证医生3认证医院

            public int getAuthenticationStatus() {
                return AuthenticationStatus;
            }

            public void setAuthenticationStatus(int authenticationStatus) {
                AuthenticationStatus = authenticationStatus;
            }

            public String getInterval() {
                return Interval;
            }

            public void setInterval(String interval) {
                Interval = interval;
            }

            public String getInputDate() {
                return InputDate;
            }

            public void setInputDate(String inputDate) {
                InputDate = inputDate;
            }

            public int getMemberId() {
                return MemberId;
            }

            public void setMemberId(int MemberId) {
                this.MemberId = MemberId;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public int getIdentityType() {
                return IdentityType;
            }

            public void setIdentityType(int IdentityType) {
                this.IdentityType = IdentityType;
            }

            public String getHeadPortrait() {
                return HeadPortrait;
            }

            public void setHeadPortrait(String HeadPortrait) {
                this.HeadPortrait = HeadPortrait;
            }

            public int getAnswerId() {
                return AnswerId;
            }

            public void setAnswerId(int AnswerId) {
                this.AnswerId = AnswerId;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public int getViewCount() {
                return ViewCount;
            }

            public void setViewCount(int ViewCount) {
                this.ViewCount = ViewCount;
            }

            public int getReplyCount() {
                return ReplyCount;
            }

            public void setReplyCount(int ReplyCount) {
                this.ReplyCount = ReplyCount;
            }

            public int getPraiseCount() {
                return PraiseCount;
            }

            public void setPraiseCount(int PraiseCount) {
                this.PraiseCount = PraiseCount;
            }

            /**
             * Named after the field IsAdopt, giving the doubled isIs prefix.
             */
            public boolean isIsAdopt() {
                return IsAdopt;
            }

            public void setIsAdopt(boolean IsAdopt) {
                this.IsAdopt = IsAdopt;
            }
        }
    }
}
