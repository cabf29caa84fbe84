/*
 * Holds a reply list: the success flag, user-facing message, trace string and a list of replies.
 * Each ResultBean is one reply, with its text and the author's member id, name, identity type and
 * portrait path. A reply may also name the member it answers through a nested TalkToBean, which
 * repeats those four author fields. All members are plain accessors, so nothing checks or links
 * the two ids.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

//回复列表
public class TalksBean {

    /**
     * IsOperationSuccess : true
     * ErrorMessage : 【提示语：用户可以看到的】【 不一定是错误 】
     * Trace : C#错误排查用的追踪信息
     */

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    /**
     * Kept in the order the replies arrive; null when the key is missing.
     */
    private List<ResultBean> Result;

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

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean {
        /**
         * Content : json序列化好，还是多层实现ISet<>好？
         * MemberId : 268794
         * IdentityType : 1
         * HeadPortrait : /Static/Images/DefaultPortrait/4.png
         */

        private String Content;
        /**
         * Stays null when the reply omits TalkTo, as the sample does, so callers must check it
         * before reading its fields.
         */
        private TalkToBean TalkTo;
        /**
         * The author's id. Compare it with TalkTo's MemberId to tell the two people apart; the
         * samples show 268794 for the author and 2829699 for the addressee.
         */
        private int MemberId;
        private String Name;
        private int IdentityType;
        private String HeadPortrait;

        public TalkToBean getTalkTo() {
            return TalkTo;
        }

        public void setTalkTo(TalkToBean TalkTo) {
            this.TalkTo = TalkTo;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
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

        /**
         * Mirrors the author fields of ResultBean but is a separate class, so a change to one
         * shape has to be copied to the other by hand.
         */
        public static class TalkToBean {
            /**
             * MemberId : 2829699
             * IdentityType : 1
             * HeadPortrait : /Static/Images/DefaultPortrait/1.png
             */

            private int MemberId;
            private String Name;
            private int IdentityType;
            private String HeadPortrait;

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
        }
    }
}
