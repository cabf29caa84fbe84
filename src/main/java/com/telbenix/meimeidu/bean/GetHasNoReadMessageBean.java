/*
 * Holds one response whose ResultBean reports unread state for three kinds of messages, each as a
 * boolean flag plus an int count, together with an IsFilledDatum flag.
 */
package com.telbenix.meimeidu.bean;

public class GetHasNoReadMessageBean {

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    /**
     * Null until setResult is called, so callers must check it before reading any unread flag or
     * count.
     */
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

    public static class ResultBean {

        /**
         * The booleans default to false and the counts to 0 until set, so a ResultBean that was
         * never filled reports nothing unread.
         */
        private boolean IsFilledDatum;
        /**
         * Each flag is stored apart from its matching count; setting UnreadPersonalMessageNumber
         * to 3 leaves this flag unchanged, so code showing badges must decide which of the two it
         * trusts.
         */
        private boolean UnreadPersonalMessage;
        private int UnreadPersonalMessageNumber;
        private boolean UnreadNotice;
        private int UnreadNoticeNumber;
        private boolean UnreadPraise;
        private int UnreadPraiseNumber;

        /**
         * The accessor names drop the leading "Is" of the field, giving isFilledDatum and
         * setFilledDatum instead of isIsFilledDatum.
         */
        public boolean isFilledDatum() {
            return IsFilledDatum;
        }

        public void setFilledDatum(boolean filledDatum) {
            IsFilledDatum = filledDatum;
        }

        public boolean isUnreadPersonalMessage() {
            return UnreadPersonalMessage;
        }

        public void setUnreadPersonalMessage(boolean UnreadPersonalMessage) {
            this.UnreadPersonalMessage = UnreadPersonalMessage;
        }

        public int getUnreadPersonalMessageNumber() {
            return UnreadPersonalMessageNumber;
        }

        public void setUnreadPersonalMessageNumber(int UnreadPersonalMessageNumber) {
            this.UnreadPersonalMessageNumber = UnreadPersonalMessageNumber;
        }

        public boolean isUnreadNotice() {
            return UnreadNotice;
        }

        public void setUnreadNotice(boolean UnreadNotice) {
            this.UnreadNotice = UnreadNotice;
        }

        public int getUnreadNoticeNumber() {
            return UnreadNoticeNumber;
        }

        public void setUnreadNoticeNumber(int UnreadNoticeNumber) {
            this.UnreadNoticeNumber = UnreadNoticeNumber;
        }

        public boolean isUnreadPraise() {
            return UnreadPraise;
        }

        public void setUnreadPraise(boolean UnreadPraise) {
            this.UnreadPraise = UnreadPraise;
        }

        public int getUnreadPraiseNumber() {
            return UnreadPraiseNumber;
        }

        public void setUnreadPraiseNumber(int UnreadPraiseNumber) {
            this.UnreadPraiseNumber = UnreadPraiseNumber;
        }
    }
}
