/*
 * Report request body. It holds the reporting member, the reported object, a report type, extra
 * report information and free-text contents, all as Strings.
 */
package com.telbenix.meimeidu.bean;

/**
 * 举报用户的真实数据
 */

public class ReqMemberReportTheme {

    /**
     * MemberId : !memberId
     * ObjectID : !objectId
     * ReportInformation : !reportInformation
     * ReportType : !reportType
     * Contents : 内容
     */

    private String MemberId;
    /**
     * The ids and the report type are Strings, so numeric values must be turned into text before
     * being set. Fields left unset stay null.
     */
    private String ObjectID;
    private String ReportInformation;
    private String ReportType;
    private String Contents;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

    public String getObjectID() {
        return ObjectID;
    }

    public void setObjectID(String ObjectID) {
        this.ObjectID = ObjectID;
    }

    public String getReportInformation() {
        return ReportInformation;
    }

    public void setReportInformation(String ReportInformation) {
        this.ReportInformation = ReportInformation;
    }

    public String getReportType() {
        return ReportType;
    }

    public void setReportType(String ReportType) {
        this.ReportType = ReportType;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String Contents) {
        this.Contents = Contents;
    }
}
