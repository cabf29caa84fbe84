/*
 * Holds one response made of a success flag, an error message, a trace string and a list of
 * ResultBean entries, each entry describing one consultation with a member. The outer class only
 * stores values through plain getters and setters and checks nothing. ResultBean also implements
 * Android's Parcelable, so single entries can be flattened into a Parcel with writeToParcel and
 * rebuilt through CREATOR, which calls the Parcel constructor. The write order and the read order
 * must stay identical for that round trip to work.
 */
package com.telbenix.meimeidu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetConsultingListBean {

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    /**
     * Stays null until setResult is called, so callers should check for null before iterating.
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

    /**
     * Returns the stored list itself rather than a copy, so adding to or removing from it changes
     * this bean.
     */
    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation: a null String prints as "null", and the list
        // part comes from List.toString, which calls ResultBean.toString on each entry.
        return "GetConsultingListBean{" +
                "IsOperationSuccess=" + IsOperationSuccess +
                ", ErrorMessage='" + ErrorMessage + '\'' +
                ", Trace='" + Trace + '\'' +
                ", Result=" + Result +
                '}';
    }

    /**
     * One consultation entry that can travel inside a Parcel; writeToParcel and the Parcel
     * constructor form a pair that must handle the same fields in the same order.
     */
    public static class ResultBean implements Parcelable {

        private int MemberId;
        private String MemberImg;
        private String TextChatTime;
        private String VoiceTime;
        private String NickName;
        private int TextChatId;
        private int VoiceChatId;
        private String LastComment;
        private String RemainingTime;
        private String HxUserName;
        private int Status;
        private int Type;
        /**
         * Neither this flag nor Tag is written to or read from the Parcel, so an entry rebuilt
         * from a Parcel holds their defaults, false and 0.
         */
        private boolean IsCanVoicePlay;
        private int TextChatSumCount;
        private int VoiceChatDuration;
        private int Tag;

        @Override
        public String toString() {
            // Lists fourteen fields; IsCanVoicePlay and Tag are not included in this text.
            return "ResultBean{" +
                    "MemberId=" + MemberId +
                    ", MemberImg='" + MemberImg + '\'' +
                    ", TextChatTime='" + TextChatTime + '\'' +
                    ", VoiceTime='" + VoiceTime + '\'' +
                    ", NickName='" + NickName + '\'' +
                    ", TextChatId=" + TextChatId +
                    ", VoiceChatId=" + VoiceChatId +
                    ", LastComment='" + LastComment + '\'' +
                    ", RemainingTime='" + RemainingTime + '\'' +
                    ", HxUserName='" + HxUserName + '\'' +
                    ", Status=" + Status +
                    ", Type=" + Type +
                    ", TextChatSumCount=" + TextChatSumCount +
                    ", VoiceChatDuration=" + VoiceChatDuration +
                    '}';
        }

        public boolean isCanVoicePlay() {
            return IsCanVoicePlay;
        }

        public void setCanVoicePlay(boolean canVoicePlay) {
            IsCanVoicePlay = canVoicePlay;
        }

        /**
         * Fills only four fields; the other ints start at 0, the Strings at null and
         * IsCanVoicePlay at false until a setter changes them.
         */
        public ResultBean(String memberImg, String nickName,int voiceChatId ,int memberId) {
            MemberImg = memberImg;
            NickName = nickName;
            VoiceChatId = voiceChatId;
            MemberId = memberId;
        }

        public int getTag() {
            return Tag;
        }

        public void setTag(int tag) {
            Tag = tag;
        }

        /**
         * Reads seven ints and seven Strings in exactly the order writeToParcel writes them, since
         * a Parcel is read back by position, not by name; swapping two reads would put one field's
         * value into another or misalign every later read.
         */
        protected ResultBean(Parcel in) {
            MemberId = in.readInt();
            MemberImg = in.readString();
            TextChatTime = in.readString();
            VoiceTime = in.readString();
            NickName = in.readString();
            TextChatId = in.readInt();
            VoiceChatId = in.readInt();
            LastComment = in.readString();
            RemainingTime = in.readString();
            HxUserName = in.readString();
            Status = in.readInt();
            Type = in.readInt();
            TextChatSumCount = in.readInt();
            VoiceChatDuration = in.readInt();
        }

        /**
         * Android looks up this static CREATOR field by name when rebuilding an entry from a
         * Parcel; createFromParcel hands the Parcel to the protected constructor.
         */
        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel in) {
                return new ResultBean(in);
            }

            @Override
            public ResultBean[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null; the Parcel
                // machinery fills them.
                return new ResultBean[size];
            }
        };

        public int getMemberId() {
            return MemberId;
        }

        public void setMemberId(int MemberId) {
            this.MemberId = MemberId;
        }

        public String getMemberImg() {
            return MemberImg;
        }

        public void setMemberImg(String MemberImg) {
            this.MemberImg = MemberImg;
        }

        public String getTextChatTime() {
            return TextChatTime;
        }

        public void setTextChatTime(String TextChatTime) {
            this.TextChatTime = TextChatTime;
        }

        public String getVoiceTime() {
            return VoiceTime;
        }

        public void setVoiceTime(String VoiceTime) {
            this.VoiceTime = VoiceTime;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public int getTextChatId() {
            return TextChatId;
        }

        public void setTextChatId(int TextChatId) {
            this.TextChatId = TextChatId;
        }

        public int getVoiceChatId() {
            return VoiceChatId;
        }

        public void setVoiceChatId(int VoiceChatId) {
            this.VoiceChatId = VoiceChatId;
        }

        public String getLastComment() {
            return LastComment;
        }

        public void setLastComment(String LastComment) {
            this.LastComment = LastComment;
        }

        public String getRemainingTime() {
            return RemainingTime;
        }

        public void setRemainingTime(String RemainingTime) {
            this.RemainingTime = RemainingTime;
        }

        public String getHxUserName() {
            return HxUserName;
        }

        public void setHxUserName(String HxUserName) {
            this.HxUserName = HxUserName;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public int getTextChatSumCount() {
            return TextChatSumCount;
        }

        public void setTextChatSumCount(int TextChatSumCount) {
            this.TextChatSumCount = TextChatSumCount;
        }

        public int getVoiceChatDuration() {
            return VoiceChatDuration;
        }

        public void setVoiceChatDuration(int VoiceChatDuration) {
            this.VoiceChatDuration = VoiceChatDuration;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(MemberId);
            dest.writeString(MemberImg);
            dest.writeString(TextChatTime);
            dest.writeString(VoiceTime);
            dest.writeString(NickName);
            dest.writeInt(TextChatId);
            dest.writeInt(VoiceChatId);
            dest.writeString(LastComment);
            dest.writeString(RemainingTime);
            dest.writeString(HxUserName);
            dest.writeInt(Status);
            dest.writeInt(Type);
            dest.writeInt(TextChatSumCount);
            dest.writeInt(VoiceChatDuration);
        }
    }
}
