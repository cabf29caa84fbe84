/*
 * Holds a list of member profiles. CommonBean supplies the success flag, error message and trace.
 * Result holds one ResultBean per member, with a head portrait, nickname, identity, adoption
 * figures, good-at text, a concern flag and an authentication status. Values pass through getters
 * and setters unchanged.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

public class ConcernMyOfMember extends CommonBean {

    /**
     * Null until setResult is called; the stored List itself is returned, not a copy.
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
        private int Identity;
        /**
         * Adopted and AdoptionRate are both ints, so AdoptionRate cannot hold a fraction here,
         * unlike the double field of that name in AnswerDetailBean.
         */
        private int Adopted;
        private int AdoptionRate;
        private String GoodAt;
        /**
         * Defaults to false; exposed as isIsConcernHim and setIsConcernHim.
         */
        private boolean IsConcernHim;
        /**
         * An int code stored as given; nothing here limits its range.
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

        public boolean isIsConcernHim() {
            return IsConcernHim;
        }

        public void setIsConcernHim(boolean IsConcernHim) {
            this.IsConcernHim = IsConcernHim;
        }

        public int getAuthenticationStatus() {
            return AuthenticationStatus;
        }

        public void setAuthenticationStatus(int AuthenticationStatus) {
            this.AuthenticationStatus = AuthenticationStatus;
        }
    }
}
