/*
 * Holds one response whose Result is a list of ResultBean entries, each pairing an int ID with a
 * Titles string, next to the success flag, error message and trace.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

public class HotSearchBean {

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    /**
     * Null until setResult is called; the getter returns this same list, so changes made through
     * it affect the bean.
     */
    private List<ResultBean> Result;

    public boolean isIsOperationSuccess() {
        return IsOperationSuccess;
    }

    public void setIsOperationSuccess(boolean IsOperationSuccess) {
        this.IsOperationSuccess = IsOperationSuccess;
    }

    /**
     * Declared to return Object although the field is a String, so callers need a cast or
     * toString() to use the message as text; for a null message, toString() would throw while a
     * cast would not.
     */
    public Object getErrorMessage() {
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

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean {

        private int ID;
        private String Titles;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getTitles() {
            return Titles;
        }

        public void setTitles(String Titles) {
            this.Titles = Titles;
        }
    }
}
