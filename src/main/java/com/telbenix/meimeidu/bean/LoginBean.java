/*
 * Login result holder: the fields inherited from CommentBean plus a nested ResultBean with the
 * member's id, contact details, token, identity and authentication codes and profile names.
 * Getters and setters only pass values through, so Result stays null until setResult is called and
 * the int fields read 0 until set.
 */
package com.telbenix.meimeidu.bean;

public class LoginBean extends CommentBean {

    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    /**
     * Mirrors LoadingBean.ResultBean field for field except that it has no LastLoginTime, so the
     * two are separate types and one cannot be passed where the other is expected.
     */
    public static class ResultBean {
        private int MemberId;
        private String Mobile;
        private String Email;
        private boolean IsBindMobileNo;
        private String Token;
        /**
         * IdentityType and AuthenticationStatus are raw ints with no range check; any meaning for
         * their values is applied by the code that reads them.
         */
        private int IdentityType;
        private int AuthenticationStatus;

        private String HxUserName;
        private String NickName;
        private String MemberImg;

        public int getMemberId() {
            return MemberId;
        }

        /**
         * Setters in this class take lower-case parameters and assign the capitalized field
         * directly, since the names differ and no this. qualifier is needed.
         */
        public void setMemberId(int memberId) {
            MemberId = memberId;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String email) {
            Email = email;
        }

        public boolean isIsBindMobileNo() {
            return IsBindMobileNo;
        }

        public void setIsBindMobileNo(boolean isBindMobileNo) {
            IsBindMobileNo = isBindMobileNo;
        }

        public String getToken() {
            return Token;
        }

        public void setToken(String token) {
            Token = token;
        }

        public int getIdentityType() {
            return IdentityType;
        }

        public void setIdentityType(int identityType) {
            IdentityType = identityType;
        }

        public int getAuthenticationStatus() {
            return AuthenticationStatus;
        }

        public void setAuthenticationStatus(int authenticationStatus) {
            AuthenticationStatus = authenticationStatus;
        }

        public String getHxUserName() {
            return HxUserName;
        }

        public void setHxUserName(String hxUserName) {
            HxUserName = hxUserName;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getMemberImg() {
            return MemberImg;
        }

        public void setMemberImg(String memberImg) {
            MemberImg = memberImg;
        }
    }
}
