/*
 * A response holder with public fields, each marked with Gson's @Expose so that a Gson instance
 * limited to exposed fields still maps it.
 */
package com.telbenix.meimeidu.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class BeGoodAtBean {

    @Expose
    public boolean IsOperationSuccess;
    @Expose
    public String ErrorMessage;
    @Expose
    public String Trace;
    @Expose
    public List<ThemeCategories> Result;

}
