/*
 * Holds the outcome of one operation: a success flag, an error message, a trace string and a
 * nested ResultBean with the member's account and login details. Every getter returns the stored
 * field and every setter stores its argument with no checks, so values are whatever the caller
 * last set. Until they are set, booleans read false, ints 0 and references null. Nothing ties the
 * flag to the other fields, so a caller reads the flag first and treats Result as possibly null.
 */
package com.telbenix.meimeidu.bean;

public class LoadingBean {
    /**
     * Read through isIsOperationSuccess, whose doubled prefix comes from the field name keeping
     * its own Is.
     */
    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    /**
     * Stays null until setResult is called; getResult does not create one.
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

    /**
     * Static nested, so it can be built and filled without a LoadingBean; it carries the same
     * account fields as LoginBean.ResultBean plus LastLoginTime.
     */
    public static class ResultBean {
        private int MemberId;
        private String Mobile;
        private String Email;
        private boolean IsBindMobileNo;
        /**
         * Stored exactly as given; this class neither checks it nor expires it.
         */
        private String Token;
        private int IdentityType;
        private int AuthenticationStatus;

        private String HxUserName;
        private String NickName;
        private String MemberImg;

        /**
         * Kept as text, so any parsing into a date is left to callers.
         */
        private String LastLoginTime;

        public int getMemberId() {
            return MemberId;
        }

        public void setMemberId(int MemberId) {
            this.MemberId = MemberId;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public boolean isIsBindMobileNo() {
            return IsBindMobileNo;
        }

        public void setIsBindMobileNo(boolean IsBindMobileNo) {
            this.IsBindMobileNo = IsBindMobileNo;
        }

        public String getToken() {
            return Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public int getIdentityType() {
            return IdentityType;
        }

        public void setIdentityType(int IdentityType) {
            this.IdentityType = IdentityType;
        }

        public int getAuthenticationStatus() {
            return AuthenticationStatus;
        }

        public void setAuthenticationStatus(int AuthenticationStatus) {
            this.AuthenticationStatus = AuthenticationStatus;
        }

        public String getHxUserName() {
            return HxUserName;
        }

        public void setHxUserName(String HxUserName) {
            this.HxUserName = HxUserName;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getMemberImg() {
            return MemberImg;
        }

        public void setMemberImg(String MemberImg) {
            this.MemberImg = MemberImg;
        }

        public String getLastLoginTime() {
            return LastLoginTime;
        }

        public void setLastLoginTime(String LastLoginTime) {
            this.LastLoginTime = LastLoginTime;
        }
    }
}
