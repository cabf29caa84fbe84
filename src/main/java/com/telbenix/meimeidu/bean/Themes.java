/*
 * Wraps the theme reply: a ThemeCategories Result beside the success flag, message and trace, all
 * public and marked @Expose.
 */
package com.telbenix.meimeidu.bean;

import com.google.gson.annotations.Expose;

public class Themes {

    /**
     * Result : {"Num":10,"PageIndex":1,"Titles":"煤矿","Key":"0","Contents":"...","Themes":[]}
     * IsOperationSuccess : true
     * Trace : C#错误排查用的追踪信息
     */

    @Expose
    public ThemeCategories Result;
    @Expose
    public boolean IsOperationSuccess;
    @Expose
    public String ErrorMessage;
    @Expose
    public String Trace;
}
