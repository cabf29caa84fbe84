/*
 * Plain mutable holder for a user record inside an outcome envelope: the outer class keeps a
 * success flag, an error message, a trace string and one nested ResultBean, which in turn keeps
 * profile and count fields plus a list of ExpensesBean entries. No method computes or checks
 * anything; each getter returns exactly what its setter last stored, and an unset field keeps the
 * Java default of false, 0, 0.0 or null. Nothing here creates Result or Expenses, so readers must
 * test them for null before walking into them.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

/**
 * Field names start with a capital letter and the accessors follow the is/get/set pattern, so the
 * boolean flag's reader is named isIsOperationSuccess, with the prefix doubled.
 */
public class UserInfoBean {

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    /**
     * Result stays null until setResult is called, and getResult hands back that same reference,
     * so a change made through it is seen by every holder of this bean.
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
     * A static nested class, so it can be created without an outer UserInfoBean; the outer object
     * reaches it only through Result.
     */
    public static class ResultBean {

        private int MemberId;
        private String HeadPortrait;
        private String NickName;
        private String MobileNo;
        private String Gender;
        private int IdentityType;
        private int Age;
        /**
         * AgeSecret and AreaSecret are separate flags kept beside Age and the Province, City and
         * County strings; nothing here hides or clears those values when a flag is true, so any
         * masking is up to whoever reads the bean.
         */
        private boolean AgeSecret;
        private String IndividualitySign;
        private String Introduction;
        private int FocusTargetMemberNum;
        private int TargetMemberFocusNum;
        private int PraiseNum;
        private boolean IsFocusTargetMember;
        /**
         * Birthday is held as a String, so this class does no date parsing or checking.
         */
        private String Birthday;
        private String Province;
        private String City;
        private String County;
        private boolean AreaSecret;
        /**
         * WalletBalance is a double while ExpensesBean.Price is an int, so the two amounts use
         * different numeric types.
         */
        private double WalletBalance;
        private boolean HasNonPayment;
        /**
         * Expenses holds whatever list reference was passed to setExpenses, with no copy made; it
         * is null until set, so callers must check it before iterating.
         */
        private List<ExpensesBean> Expenses;
        /**
         * Adopted, OrderNum and AdoptionRate are independent ints, and AdoptionRate is not
         * computed from the other two here; as an int it holds only whole numbers, so a stored 66
         * cannot become 66.7.
         */
        private int Adopted;//：采纳数
        private int OrderNum;//：订单数
        private int AdoptionRate;//：采纳率
        private String GoodAt;//”广告语”，
        /**
         * AuthenticationStatus is a bare int with no named constants in this class, so its meaning
         * rests on the code that sets it.
         */
        private int AuthenticationStatus;//：认证状态（）

        /**
         * The accessors for these five fields take lower-case parameter names and assign without
         * this., which works because the capitalised fields do not clash with the parameters.
         */
        public int getAdopted() {
            return Adopted;
        }

        public void setAdopted(int adopted) {
            Adopted = adopted;
        }

        public int getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(int orderNum) {
            OrderNum = orderNum;
        }

        public int getAdoptionRate() {
            return AdoptionRate;
        }

        public void setAdoptionRate(int adoptionRate) {
            AdoptionRate = adoptionRate;
        }

        public String getGoodAt() {
            return GoodAt;
        }

        public void setGoodAt(String goodAt) {
            GoodAt = goodAt;
        }

        public int getAuthenticationStatus() {
            return AuthenticationStatus;
        }

        public void setAuthenticationStatus(int authenticationStatus) {
            AuthenticationStatus = authenticationStatus;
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

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public void setMobileNo(String MobileNo) {
            this.MobileNo = MobileNo;
        }

        public String getGender() {
            return Gender;
        }

        public void setGender(String Gender) {
            this.Gender = Gender;
        }

        public int getIdentityType() {
            return IdentityType;
        }

        public void setIdentityType(int IdentityType) {
            this.IdentityType = IdentityType;
        }

        public int getAge() {
            return Age;
        }

        public void setAge(int Age) {
            this.Age = Age;
        }

        public boolean isAgeSecret() {
            return AgeSecret;
        }

        public void setAgeSecret(boolean AgeSecret) {
            this.AgeSecret = AgeSecret;
        }

        public String getIndividualitySign() {
            return IndividualitySign;
        }

        public void setIndividualitySign(String IndividualitySign) {
            this.IndividualitySign = IndividualitySign;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String Introduction) {
            this.Introduction = Introduction;
        }

        public int getFocusTargetMemberNum() {
            return FocusTargetMemberNum;
        }

        public void setFocusTargetMemberNum(int FocusTargetMemberNum) {
            this.FocusTargetMemberNum = FocusTargetMemberNum;
        }

        public int getTargetMemberFocusNum() {
            return TargetMemberFocusNum;
        }

        public void setTargetMemberFocusNum(int TargetMemberFocusNum) {
            this.TargetMemberFocusNum = TargetMemberFocusNum;
        }

        public int getPraiseNum() {
            return PraiseNum;
        }

        public void setPraiseNum(int PraiseNum) {
            this.PraiseNum = PraiseNum;
        }

        /**
         * Reader named isIsFocusTargetMember, following the same doubled is-prefix as the outer
         * success flag.
         */
        public boolean isIsFocusTargetMember() {
            return IsFocusTargetMember;
        }

        public void setIsFocusTargetMember(boolean IsFocusTargetMember) {
            this.IsFocusTargetMember = IsFocusTargetMember;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String Birthday) {
            this.Birthday = Birthday;
        }

        public String getProvince() {
            return Province;
        }

        public void setProvince(String Province) {
            this.Province = Province;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public String getCounty() {
            return County;
        }

        public void setCounty(String County) {
            this.County = County;
        }

        public boolean isAreaSecret() {
            return AreaSecret;
        }

        public void setAreaSecret(boolean AreaSecret) {
            this.AreaSecret = AreaSecret;
        }

        public double getWalletBalance() {
            return WalletBalance;
        }

        public void setWalletBalance(double WalletBalance) {
            this.WalletBalance = WalletBalance;
        }

        public boolean isHasNonPayment() {
            return HasNonPayment;
        }

        public void setHasNonPayment(boolean HasNonPayment) {
            this.HasNonPayment = HasNonPayment;
        }

        public List<ExpensesBean> getExpenses() {
            return Expenses;
        }

        public void setExpenses(List<ExpensesBean> Expenses) {
            this.Expenses = Expenses;
        }

        /**
         * Static nested entry type for the Expenses list; each instance pairs an int Mode and an
         * int Price with a Unit string, and nothing checks that Mode or Price falls in any range.
         */
        public static class ExpensesBean {

            private int Mode;
            /**
             * Price is an int, so an amount with a fractional part cannot be held; 0 is both the
             * default and a legal value, so an unset price cannot be told apart from a price of
             * zero.
             */
            private int Price;
            private String Unit;

            public int getMode() {
                return Mode;
            }

            public void setMode(int Mode) {
                this.Mode = Mode;
            }

            public int getPrice() {
                return Price;
            }

            public void setPrice(int Price) {
                this.Price = Price;
            }

            public String getUnit() {
                return Unit;
            }

            public void setUnit(String Unit) {
                this.Unit = Unit;
            }
        }
    }
}
