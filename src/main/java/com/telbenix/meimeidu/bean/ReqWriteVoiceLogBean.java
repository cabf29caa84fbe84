/*
 * Voice-log upload body: a member id plus a list of event log entries. Each entry has a numeric
 * event type and text user name, code, content and creation date. Entries only carry data;
 * EventLogBean's toString renders one entry as a single line of text.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

/**
 * 录音bean
 */

public class ReqWriteVoiceLogBean {

    /**
     * memberId : 312213
     * EventLog : [{"EventType":1,"UserName":"张三","EventCode":"3","EventContent":"直流体温枪","CreateDate":"2017-8-31"}]
     */

    private int memberId;
    /**
     * Null until set. The getter returns this same list, so entries added through it become part
     * of the request.
     */
    private List<EventLogBean> EventLog;

    /**
     * memberId is an int and reads 0 until set.
     */
    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public List<EventLogBean> getEventLog() {
        return EventLog;
    }

    public void setEventLog(List<EventLogBean> EventLog) {
        this.EventLog = EventLog;
    }

    public static class EventLogBean {
        /**
         * EventType : 1
         * UserName : 张三
         * EventCode : 3
         * EventContent : 直流体温枪
         * CreateDate : 2017-8-31
         */

        private int EventType;
        private String UserName;
        /**
         * EventCode is a String even though the sample value is numeric, so codes compare as text.
         */
        private String EventCode;
        private String EventContent;
        /**
         * CreateDate is kept as text; nothing here parses or checks its format.
         */
        private String CreateDate;

        public int getEventType() {
            return EventType;
        }

        public void setEventType(int EventType) {
            this.EventType = EventType;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getEventCode() {
            return EventCode;
        }

        public void setEventCode(String EventCode) {
            this.EventCode = EventCode;
        }

        public String getEventContent() {
            return EventContent;
        }

        public void setEventContent(String EventContent) {
            this.EventContent = EventContent;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        @Override
        public String toString() {
            // String concatenation turns null fields into the text null. For example, EventType 1
            // with EventCode "3" and nothing else set gives EventLogBean{EventType=1,
            // UserName='null', EventCode='3', EventContent='null', CreateDate='null'}.
            return "EventLogBean{" +
                    "EventType=" + EventType +
                    ", UserName='" + UserName + '\'' +
                    ", EventCode='" + EventCode + '\'' +
                    ", EventContent='" + EventContent + '\'' +
                    ", CreateDate='" + CreateDate + '\'' +
                    '}';
        }
    }
}
