/*
 * One flat record used for theme categories and related data, with every field public and marked
 * with Gson's @Expose. The lists Members, Themes, DomainSuperClasses and SubCategories hold
 * further ThemeCategories, so this single class models a tree of any depth. Fields that a given
 * node's JSON lacks keep their Java defaults of 0, false or null.
 */
package com.telbenix.meimeidu.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Key : 0
 * Contents : ...
 * Themes : []
 */

public class ThemeCategories {

    @Expose
    public int ID;
    @Expose
    public int Num;
    @Expose
    public int LookNum;
    @Expose
    public String Resume;
    @Expose
    public String Names;
    @Expose
    public int ReplyNum;
    @Expose
    public String ImageUrl;
    @Expose
    public int Age;
    @Expose
    public boolean IsVerify;
    @Expose
    public boolean IsSecretSex;
    @Expose
    public int MemberID;
    @Expose
    public int PageIndex;
    @Expose
    public List<ThemeCategories> Members;
    @Expose
    public int Tag;
    @Expose
    public String Key;
    @Expose
    public int PraiseCount;
    @Expose
    public int MyAttentionCount;
    @Expose
    public String Titles;
    @Expose
    public String SuperClassID;
    @Expose
    public List<ThemeCategories> Themes;
    @Expose
    public int AdoptionNum;
    @Expose
    public String Img;
    @Expose
    public int PageSize;
    @Expose
    public String Contents;
    @Expose
    public int Sort;
    @Expose
    public List<ThemeCategories> DomainSuperClasses;
    @Expose
    public String City;
    @Expose
    public String Sex;
    @Expose
    public String RecordCount;
    @Expose
    public String County;
    @Expose
    public boolean IsSecretAdress;
    @Expose
    public int AttentionForMeCount;
    @Expose
    public List<ThemeCategories> SubCategories;
    @Expose
    public String Province;
    @Expose
    public String NickName;
}
