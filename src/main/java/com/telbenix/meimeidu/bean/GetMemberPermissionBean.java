/*
 * Holds one response whose ResultBean carries a single int, RemainderNum, next to the success
 * flag, error message and trace.
 */
package com.telbenix.meimeidu.bean;

public class GetMemberPermissionBean {

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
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
     * Stays null in the outer bean until setResult is called; when present its RemainderNum starts
     * at 0 until set.
     */
    public static class ResultBean {

        private int RemainderNum;

        public int getRemainderNum() {
            return RemainderNum;
        }

        public void setRemainderNum(int RemainderNum) {
            this.RemainderNum = RemainderNum;
        }
    }
}
