/*
 * Holds an operation result whose payload is a single authStatus int, wrapped with a success flag
 * and untyped error and trace values.
 */
package com.telbenix.meimeidu.bean;

public class MemberAuthenticationIsOkBean {

    private boolean IsOperationSuccess;
    /**
     * Typed Object, unlike the String fields in LoadingBean, so callers must check the runtime
     * type before using it as text.
     */
    private Object ErrorMessage;
    private Object Trace;
    private ResultBean Result;

    public boolean isIsOperationSuccess() {
        return IsOperationSuccess;
    }

    public void setIsOperationSuccess(boolean IsOperationSuccess) {
        this.IsOperationSuccess = IsOperationSuccess;
    }

    public Object getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(Object ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public Object getTrace() {
        return Trace;
    }

    public void setTrace(Object Trace) {
        this.Trace = Trace;
    }

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    public static class ResultBean {

        /**
         * Lower-case, unlike the capitalized fields in the other beans; reads 0 until set.
         */
        private int authStatus;

        public int getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(int authStatus) {
            this.authStatus = authStatus;
        }
    }
}
