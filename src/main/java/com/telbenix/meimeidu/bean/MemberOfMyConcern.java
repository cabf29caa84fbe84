/*
 * Holds a list result: the fields inherited from CommonBean plus a List of ResultBean, one entry
 * per member with an id, portrait, nickname, identity code, adoption figures, specialty text and
 * authentication status. The getter hands back the stored list itself, so a caller that changes it
 * changes this bean's list too.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

public class MemberOfMyConcern extends CommonBean {

    /**
     * Null until setResult is called, so a missing list and an empty list are different states
     * that callers must each handle.
     */
    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean {

        private int MemberId;
        private String HeadPortrait;
        private String NickName;
        /**
         * Named Identity, not IdentityType as in LoginBean.ResultBean, so the accessors differ
         * between the two types.
         */
        private int Identity;
        private int Adopted;
        private int AdoptionRate;
        private String GoodAt;
        /**
         * A raw int that reads 0 until set.
         */
        private int AuthenticationStatus;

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

        public int getIdentity() {
            return Identity;
        }

        public void setIdentity(int Identity) {
            this.Identity = Identity;
        }

        public int getAdopted() {
            return Adopted;
        }

        public void setAdopted(int Adopted) {
            this.Adopted = Adopted;
        }

        public int getAdoptionRate() {
            return AdoptionRate;
        }

        public void setAdoptionRate(int AdoptionRate) {
            this.AdoptionRate = AdoptionRate;
        }

        public String getGoodAt() {
            return GoodAt;
        }

        public void setGoodAt(String GoodAt) {
            this.GoodAt = GoodAt;
        }

        public int getAuthenticationStatus() {
            return AuthenticationStatus;
        }

        public void setAuthenticationStatus(int AuthenticationStatus) {
            this.AuthenticationStatus = AuthenticationStatus;
        }
    }
}
