/*
 * Describes a member's full profile and wallet data, wrapped in a CommonBean subclass whose only
 * own field is a Parcelable ResultBean. ResultBean, its nested GoodAtListBean and the sibling
 * ExpensesBean each implement Parcelable by hand: writeToParcel writes fields in a fixed order and
 * a protected Parcel constructor reads them back in that same order, reached through each class's
 * static CREATOR. ResultBean's parcel embeds its Expenses list by delegating each element to
 * ExpensesBean, so the two formats must stay in step.
 */
package com.telbenix.meimeidu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * MemberInfoBean itself does not implement Parcelable; only the ResultBean it holds can be written
 * to a Parcel.
 */
public class MemberInfoBean extends CommonBean {

    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    /**
     * Declares only the Parcel constructor, so Java supplies no no-argument one and a new
     * ResultBean is normally made from a Parcel through CREATOR.
     */
    public static class ResultBean implements Parcelable {
        private int Adopted;
        private int OrderNum;
        private int AdoptionRate;
        private String GoodAt;
        private int AuthenticationStatus;
        private String DegreeOfEdu;
        private String LastLoginTime;
        private int MemberId;
        private String HxUserName;
        private String HeadPortrait;
        private String NickName;
        private String MobileNo;
        private String Gender;
        private int IdentityType;
        private int Age;
        private boolean AgeSecret;
        private String IndividualitySign;
        private String Introduction;
        private int FocusTargetMemberNum;
        private int TargetMemberFocusNum;
        private int PraiseNum;
        private boolean IsFocusTargetMember;
        private String Birthday;
        private String Province;
        private String City;
        private String County;
        private boolean AreaSecret;
        /**
         * A double, carried through the parcel with writeDouble and readDouble so its value comes
         * back bit for bit.
         */
        private double WalletBalance;
        private boolean HasNonPayment;

        /**
         * Not written by writeToParcel nor read by the Parcel constructor, so a ResultBean
         * recreated from a parcel has this list null.
         */
        private List<GoodAtListBean> GoodAtList;
        /**
         * Carried in the parcel as a string list; a null list is written as a marker and read back
         * as null, while an empty list comes back empty.
         */
        private List<String> AuthenticationErrors;

        /**
         * Holds ExpensesBean from the outer class, not a type nested in ResultBean; its elements
         * are parceled through ExpensesBean.writeToParcel and ExpensesBean.CREATOR.
         */
        private List<ExpensesBean> Expenses;

        /**
         * These accessors drop the Is prefix (isFilledDatum, setFilledDatum), unlike
         * isIsFocusTargetMember further down.
         */
        public boolean isFilledDatum() {
            return IsFilledDatum;
        }

        public void setFilledDatum(boolean filledDatum) {
            IsFilledDatum = filledDatum;
        }

        /**
         * Declared after its accessors, and like IsLoginFromAPP it is not part of the parcel
         * format, so it reads false after unparceling.
         */
        private boolean IsFilledDatum;

        public boolean isLoginFromAPP() {
            return IsLoginFromAPP;
        }

        public void setLoginFromAPP(boolean loginFromAPP) {
            IsLoginFromAPP = loginFromAPP;
        }

        private boolean IsLoginFromAPP;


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

        public String getDegreeOfEdu() {
            return DegreeOfEdu;
        }

        public void setDegreeOfEdu(String degreeOfEdu) {
            DegreeOfEdu = degreeOfEdu;
        }

        public String getLastLoginTime() {
            return LastLoginTime;
        }

        public void setLastLoginTime(String lastLoginTime) {
            LastLoginTime = lastLoginTime;
        }

        public int getMemberId() {
            return MemberId;
        }

        public void setMemberId(int memberId) {
            MemberId = memberId;
        }

        public String getHxUserName() {
            return HxUserName;
        }

        public void setHxUserName(String hxUserName) {
            HxUserName = hxUserName;
        }

        public String getHeadPortrait() {
            return HeadPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            HeadPortrait = headPortrait;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public void setMobileNo(String mobileNo) {
            MobileNo = mobileNo;
        }

        public String getGender() {
            return Gender;
        }

        public void setGender(String gender) {
            Gender = gender;
        }

        public int getIdentityType() {
            return IdentityType;
        }

        public void setIdentityType(int identityType) {
            IdentityType = identityType;
        }

        public int getAge() {
            return Age;
        }

        public void setAge(int age) {
            Age = age;
        }

        public boolean isAgeSecret() {
            return AgeSecret;
        }

        public void setAgeSecret(boolean ageSecret) {
            AgeSecret = ageSecret;
        }

        public String getIndividualitySign() {
            return IndividualitySign;
        }

        public void setIndividualitySign(String individualitySign) {
            IndividualitySign = individualitySign;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String introduction) {
            Introduction = introduction;
        }

        public int getFocusTargetMemberNum() {
            return FocusTargetMemberNum;
        }

        public void setFocusTargetMemberNum(int focusTargetMemberNum) {
            FocusTargetMemberNum = focusTargetMemberNum;
        }

        public int getTargetMemberFocusNum() {
            return TargetMemberFocusNum;
        }

        public void setTargetMemberFocusNum(int targetMemberFocusNum) {
            TargetMemberFocusNum = targetMemberFocusNum;
        }

        public int getPraiseNum() {
            return PraiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            PraiseNum = praiseNum;
        }

        public boolean isIsFocusTargetMember() {
            return IsFocusTargetMember;
        }

        public void setIsFocusTargetMember(boolean isFocusTargetMember) {
            IsFocusTargetMember = isFocusTargetMember;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String birthday) {
            Birthday = birthday;
        }

        public String getProvince() {
            return Province;
        }

        public void setProvince(String province) {
            Province = province;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }

        public String getCounty() {
            return County;
        }

        public void setCounty(String county) {
            County = county;
        }

        public boolean isAreaSecret() {
            return AreaSecret;
        }

        public void setAreaSecret(boolean areaSecret) {
            AreaSecret = areaSecret;
        }

        public double getWalletBalance() {
            return WalletBalance;
        }

        public void setWalletBalance(double walletBalance) {
            WalletBalance = walletBalance;
        }

        public boolean isHasNonPayment() {
            return HasNonPayment;
        }

        public void setHasNonPayment(boolean hasNonPayment) {
            HasNonPayment = hasNonPayment;
        }

        public List<GoodAtListBean> getGoodAtList() {
            return GoodAtList;
        }

        public void setGoodAtList(List<GoodAtListBean> goodAtList) {
            GoodAtList = goodAtList;
        }

        public List<String> getAuthenticationErrors() {
            return AuthenticationErrors;
        }

        public void setAuthenticationErrors(List<String> authenticationErrors) {
            AuthenticationErrors = authenticationErrors;
        }

        public List<ExpensesBean> getExpenses() {
            return Expenses;
        }

        public void setExpenses(List<ExpensesBean> expenses) {
            Expenses = expenses;
        }

        /**
         * Reads in exactly the order writeToParcel writes, because a Parcel stores values by
         * position with no names. Moving, adding or removing a read without the matching write
         * shifts every later field. For example, if GoodAt were read before AdoptionRate,
         * AdoptionRate would receive bytes written for the string.
         */
        protected ResultBean(Parcel in) {
            Adopted = in.readInt();
            OrderNum = in.readInt();
            AdoptionRate = in.readInt();
            GoodAt = in.readString();
            AuthenticationStatus = in.readInt();
            DegreeOfEdu = in.readString();
            LastLoginTime = in.readString();
            MemberId = in.readInt();
            HxUserName = in.readString();
            HeadPortrait = in.readString();
            NickName = in.readString();
            MobileNo = in.readString();
            Gender = in.readString();
            IdentityType = in.readInt();
            Age = in.readInt();
            // Any non-zero byte reads as true, not just 1.
            AgeSecret = in.readByte() != 0;
            IndividualitySign = in.readString();
            Introduction = in.readString();
            FocusTargetMemberNum = in.readInt();
            TargetMemberFocusNum = in.readInt();
            PraiseNum = in.readInt();
            IsFocusTargetMember = in.readByte() != 0;
            Birthday = in.readString();
            Province = in.readString();
            City = in.readString();
            County = in.readString();
            AreaSecret = in.readByte() != 0;
            WalletBalance = in.readDouble();
            HasNonPayment = in.readByte() != 0;
            // createStringArrayList and createTypedArrayList both return null when the writer
            // passed a null list, so these two fields can be null after reading.
            AuthenticationErrors = in.createStringArrayList();
            // Each element is built by ExpensesBean.CREATOR, so this line depends on
            // ExpensesBean's read order matching its own writeToParcel.
            Expenses = in.createTypedArrayList(ExpensesBean.CREATOR);
        }

        /**
         * 0 means the flattened data holds no file descriptors that need special handling.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(Adopted);
            dest.writeInt(OrderNum);
            dest.writeInt(AdoptionRate);
            dest.writeString(GoodAt);
            dest.writeInt(AuthenticationStatus);
            dest.writeString(DegreeOfEdu);
            dest.writeString(LastLoginTime);
            dest.writeInt(MemberId);
            dest.writeString(HxUserName);
            dest.writeString(HeadPortrait);
            dest.writeString(NickName);
            dest.writeString(MobileNo);
            dest.writeString(Gender);
            dest.writeInt(IdentityType);
            dest.writeInt(Age);
            // Example: AgeSecret true writes byte 1, and the constructor's != 0 check turns it
            // back into true; false writes 0 and reads back false.
            dest.writeByte((byte) (AgeSecret ? 1 : 0));
            dest.writeString(IndividualitySign);
            dest.writeString(Introduction);
            dest.writeInt(FocusTargetMemberNum);
            dest.writeInt(TargetMemberFocusNum);
            dest.writeInt(PraiseNum);
            dest.writeByte((byte) (IsFocusTargetMember ? 1 : 0));
            dest.writeString(Birthday);
            dest.writeString(Province);
            dest.writeString(City);
            dest.writeString(County);
            dest.writeByte((byte) (AreaSecret ? 1 : 0));
            dest.writeDouble(WalletBalance);
            dest.writeByte((byte) (HasNonPayment ? 1 : 0));
            // Lists go last; a null list is written as a length marker so the reader returns null
            // rather than an empty list.
            dest.writeStringList(AuthenticationErrors);
            // writeTypedList calls each ExpensesBean's writeToParcel in turn, and a null element
            // in the list is written as a null marker that reads back as null.
            dest.writeTypedList(Expenses);
        }


        /**
         * Nested inside ResultBean yet not written into its parcel; it has its own two-field
         * format, ID then Names, read back in the same order.
         */
        public static class GoodAtListBean implements Parcelable {
            private int ID;
            private String Names;

            /**
             * Reading ID before Names mirrors writeToParcel below; swapping either side alone
             * garbles both values.
             */
            protected GoodAtListBean(Parcel in) {
                ID = in.readInt();
                Names = in.readString();
            }

            /**
             * Parcel reads look up this static CREATOR field to rebuild the type; newArray only
             * allocates an array of nulls of the given size.
             */
            public static final Creator<GoodAtListBean> CREATOR = new Creator<GoodAtListBean>() {
                @Override
                public GoodAtListBean createFromParcel(Parcel in) {
                    return new GoodAtListBean(in);
                }

                @Override
                public GoodAtListBean[] newArray(int size) {
                    return new GoodAtListBean[size];
                }
            };

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getNames() {
                return Names;
            }

            public void setNames(String Names) {
                this.Names = Names;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(ID);
                dest.writeString(Names);
            }
        }

        /**
         * Used by any Parcel read of a ResultBean; createFromParcel returns a new instance per
         * call and newArray leaves every slot null.
         */
        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel in) {
                return new ResultBean(in);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };


    }

    /**
     * A sibling of ResultBean inside MemberInfoBean rather than nested in it, yet ResultBean's
     * parcel format embeds a list of these, so changing its fields changes ResultBean's format
     * too.
     */
    public static class ExpensesBean implements Parcelable {
        private int Mode;
        /**
         * Price is an int, so it cannot hold a fractional amount.
         */
        private int Price;
        private String Unit;

        /**
         * Reads Mode, Price, then Unit; writeToParcel must keep the same sequence.
         */
        protected ExpensesBean(Parcel in) {
            Mode = in.readInt();
            Price = in.readInt();
            Unit = in.readString();
        }

        /**
         * Referenced from ResultBean's Parcel constructor when it rebuilds the Expenses list.
         */
        public static final Creator<ExpensesBean> CREATOR = new Creator<ExpensesBean>() {
            @Override
            public ExpensesBean createFromParcel(Parcel in) {
                return new ExpensesBean(in);
            }

            @Override
            public ExpensesBean[] newArray(int size) {
                return new ExpensesBean[size];
            }
        };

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(Mode);
            dest.writeInt(Price);
            dest.writeString(Unit);
        }
    }
}
