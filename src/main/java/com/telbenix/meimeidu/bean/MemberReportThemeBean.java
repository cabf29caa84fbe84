/*
 * Holds a report operation's outcome as a success flag, an error message, a trace and a plain
 * String Result.
 */
package com.telbenix.meimeidu.bean;

public class MemberReportThemeBean {

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    private String Result;

    /**
     * Named isOperationSuccess, without the doubled Is used by the sibling beans, even though the
     * field keeps its Is prefix.
     */
    public boolean isOperationSuccess() {
        return IsOperationSuccess;
    }

    public void setOperationSuccess(boolean operationSuccess) {
        IsOperationSuccess = operationSuccess;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String getTrace() {
        return Trace;
    }

    public void setTrace(String trace) {
        Trace = trace;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }
}
