/*
 * Plain holder for a server operation reply: a success flag, an error message, trace text and a
 * result string, each with a getter and setter.
 */
package com.telbenix.meimeidu.base;

public class CollectedOfThemeBean {

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    /**
     * Result is a plain string here, not a nested object.
     */
    private String Result;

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
