/*
 * Carries the detail of one answer. CommonBean supplies the shared success, error and trace
 * fields. The Result object gathers the answer text and counters, flags about the viewer and the
 * theme, the author's profile figures and a list of follow-up entries. Values go in and come out
 * unchanged through setters and getters, with no checks or conversion. Follow-ups are nested
 * FollowupListBean objects kept in a List that the bean hands out by reference.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

/**
 * Extending CommonBean gives the isOperationSuccess/setOperationSuccess accessor names, which
 * differ from the isIsOperationSuccess form the standalone beans use.
 */
public class AnswerDetailBean extends CommonBean {

    /**
     * Null until setResult is called; getResult returns the same object, so edits made to it show
     * through this bean.
     */
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    /**
     * Every field is private with one getter and one setter. Primitive fields start at 0 or false,
     * so a value that was never set cannot be told apart from a real zero or false.
     */
    public static class ResultBean {

        private int ThemeId;
        private String ThemeMemberName;
        private int AnswerId;
        private String Content;
        private String Titles;
        /**
         * ViewCount, ReplyCount and PraiseCount are ints stored as given; nothing here keeps them
         * non-negative or in step with FollowupList.
         */
        private int ViewCount;
        private int ReplyCount;
        private int PraiseCount;
        private boolean IsAdopt;
        private String ShareUrl;
        private boolean IsCollected;
        private boolean IsPraised;
        private boolean IsEditable;
        private boolean Hidden;
        private boolean ThemeHidden;
        private int ThemeMemberId;
        /**
         * InputDate and Interval are kept as plain strings; nothing here parses or checks their
         * format.
         */
        private String InputDate;
        private String Interval;
        private boolean ThemeExpired;
        private int AdoptedCount;
        /**
         * AdoptionRate is a double here, while ConcernMyOfMember holds a field of the same name as
         * an int.
         */
        private double AdoptionRate;
        private String GoodAt;
        private int MemberId;
        private String Name;
        private int IdentityType;
        private String HeadPortrait;
        private int AuthenticationStatus;
        /**
         * Null until set; the list is stored and returned as the same reference and is never
         * copied.
         */
        private List<FollowupListBean> FollowupList;
        /**
         * A float, so fractional amounts keep only about seven significant digits;
         * getFollowUpNoney and setFollowUpNoney use the name as it stands.
         */
        private float FollowUpNoney;
        private int MemberReplyNum;

        public String getTitles() {
            return Titles;
        }

        /**
         * The parameter differs from the field only in case, so the plain assignment reaches the
         * field without a this qualifier; several setters below follow the same pattern.
         */
        public void setTitles(String titles) {
            Titles = titles;
        }

        public int getMemberReplyNum() {
            return MemberReplyNum;
        }

        public void setMemberReplyNum(int memberReplyNum) {
            MemberReplyNum = memberReplyNum;
        }

        public float getFollowUpNoney() {
            return FollowUpNoney;
        }

        public void setFollowUpNoney(float followUpNoney) {
            FollowUpNoney = followUpNoney;
        }

        public boolean isThemeHidden() {
            return ThemeHidden;
        }

        public void setThemeHidden(boolean themeHidden) {
            ThemeHidden = themeHidden;
        }

        public String getThemeMemberName() {
            return ThemeMemberName;
        }

        public void setThemeMemberName(String themeMemberName) {
            ThemeMemberName = themeMemberName;
        }

        public int getAnswerId() {
            return AnswerId;
        }

        public void setAnswerId(int AnswerId) {
            this.AnswerId = AnswerId;
        }

        public int getThemeId() {
            return ThemeId;
        }

        public void setThemeId(int ThemeId) {
            this.ThemeId = ThemeId;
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
         * Boolean getters keep the field's Is prefix, giving names such as isIsAdopt; a JavaBeans
         * introspector derives the property name from these method names, not from the field.
         */
        public boolean isIsAdopt() {
            return IsAdopt;
        }

        public void setIsAdopt(boolean IsAdopt) {
            this.IsAdopt = IsAdopt;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public void setShareUrl(String ShareUrl) {
            this.ShareUrl = ShareUrl;
        }

        public boolean isIsCollected() {
            return IsCollected;
        }

        public void setIsCollected(boolean IsCollected) {
            this.IsCollected = IsCollected;
        }

        public boolean isIsPraised() {
            return IsPraised;
        }

        public void setIsPraised(boolean IsPraised) {
            this.IsPraised = IsPraised;
        }

        public boolean isIsEditable() {
            return IsEditable;
        }

        public void setIsEditable(boolean IsEditable) {
            this.IsEditable = IsEditable;
        }

        /**
         * Unlike the Is-prefixed flags, Hidden and ThemeHidden get plain isHidden and
         * isThemeHidden getters.
         */
        public boolean isHidden() {
            return Hidden;
        }

        public void setHidden(boolean Hidden) {
            this.Hidden = Hidden;
        }

        public int getThemeMemberId() {
            return ThemeMemberId;
        }

        public void setThemeMemberId(int ThemeMemberId) {
            this.ThemeMemberId = ThemeMemberId;
        }

        public String getInputDate() {
            return InputDate;
        }

        public void setInputDate(String InputDate) {
            this.InputDate = InputDate;
        }

        public String getInterval() {
            return Interval;
        }

        public void setInterval(String Interval) {
            this.Interval = Interval;
        }

        public boolean isThemeExpired() {
            return ThemeExpired;
        }

        public void setThemeExpired(boolean ThemeExpired) {
            this.ThemeExpired = ThemeExpired;
        }

        public int getAdoptedCount() {
            return AdoptedCount;
        }

        public void setAdoptedCount(int AdoptedCount) {
            this.AdoptedCount = AdoptedCount;
        }

        public double getAdoptionRate() {
            return AdoptionRate;
        }

        public void setAdoptionRate(double AdoptionRate) {
            this.AdoptionRate = AdoptionRate;
        }

        public String getGoodAt() {
            return GoodAt;
        }

        public void setGoodAt(String GoodAt) {
            this.GoodAt = GoodAt;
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

        public int getAuthenticationStatus() {
            return AuthenticationStatus;
        }

        public void setAuthenticationStatus(int AuthenticationStatus) {
            this.AuthenticationStatus = AuthenticationStatus;
        }

        /**
         * Returns the stored list itself, so a caller that adds or removes entries changes this
         * bean's list; the result is null if no list was set.
         */
        public List<FollowupListBean> getFollowupList() {
            return FollowupList;
        }

        /**
         * Keeps the caller's list as is, without copying, so later changes to that list show up
         * here.
         */
        public void setFollowupList(List<FollowupListBean> FollowupList) {
            this.FollowupList = FollowupList;
        }

        /**
         * One follow-up entry, with its own AnswerId, text and timing strings, plus a line count
         * and a questioner flag.
         */
        public static class FollowupListBean {

            private int AnswerId;
            private int RCID;
            private String Content;
            private String InputDate;
            private String Interval;
            /**
             * The only field in this class named in lower camel case, so anything that matches
             * field names to keys sees lineCount rather than a capitalized form.
             */
            private int lineCount;
            private boolean BeQuestioner;

            public int getLineCount() {
                return lineCount;
            }

            public void setLineCount(int lineCount) {
                this.lineCount = lineCount;
            }

            public boolean isBeQuestioner() {
                return BeQuestioner;
            }

            public void setBeQuestioner(boolean BeQuestioner) {
                this.BeQuestioner = BeQuestioner;
            }

            public int getAnswerId() {
                return AnswerId;
            }

            public void setAnswerId(int AnswerId) {
                this.AnswerId = AnswerId;
            }

            public int getRCID() {
                return RCID;
            }

            public void setRCID(int RCID) {
                this.RCID = RCID;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public String getInputDate() {
                return InputDate;
            }

            public void setInputDate(String InputDate) {
                this.InputDate = InputDate;
            }

            public String getInterval() {
                return Interval;
            }

            public void setInterval(String Interval) {
                this.Interval = Interval;
            }
        }
    }
}
