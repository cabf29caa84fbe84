/*
 * Carries the values of a theme being edited: theme id, title, body, category and subcategory,
 * member id, reward text and two flags. It implements Android's Parcelable so it can be passed
 * between components. writeToParcel flattens the fields, and CREATOR rebuilds them through the
 * Parcel constructor; the two must walk the fields in the same order. The public constructor sets
 * all nine fields at once, and the setters change them one at a time.
 */
package com.telbenix.meimeidu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ThemeEditBean implements Parcelable {


    private String ThemeId;
    private String Title;
    private String Content;
    private int CategoryId;
    private int SubCategoryId;
    private int MemberId;
    private String Reward;
    private boolean IsAnonymous;
    private boolean IsReward;

    /**
     * Reads in exactly the order writeToParcel writes: three strings, three ints, one string, then
     * two bytes. Adding or moving a field on only one side shifts every later read and yields
     * wrong values.
     */
    protected ThemeEditBean(Parcel in) {
        ThemeId = in.readString();
        Title = in.readString();
        Content = in.readString();
        CategoryId = in.readInt();
        SubCategoryId = in.readInt();
        MemberId = in.readInt();
        Reward = in.readString();
        // Any byte other than 0 means true, matching the 1 or 0 that writeToParcel writes for each
        // flag.
        IsAnonymous = in.readByte() != 0;
        IsReward = in.readByte() != 0;
    }

    public ThemeEditBean(String themeId, String title, String content, int categoryId, int subCategoryId, int memberId
            , String reward, boolean isAnonymous, boolean isReward) {
        ThemeId = themeId;
        Title = title;
        Content = content;
        CategoryId = categoryId;
        SubCategoryId = subCategoryId;
        MemberId = memberId;
        Reward = reward;
        IsAnonymous = isAnonymous;
        IsReward = isReward;
    }

    public String getThemeId() {
        return ThemeId;
    }

    public void setThemeId(String themeId) {
        ThemeId = themeId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public int getSubCategoryId() {
        return SubCategoryId;
    }

    public void setSubCategoryId(int subCategoryId) {
        SubCategoryId = subCategoryId;
    }

    public int getMemberId() {
        return MemberId;
    }

    public void setMemberId(int memberId) {
        MemberId = memberId;
    }

    public String getReward() {
        return Reward;
    }

    public void setReward(String reward) {
        Reward = reward;
    }

    public boolean isAnonymous() {
        return IsAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        IsAnonymous = anonymous;
    }

    public boolean isReward() {
        return IsReward;
    }

    public void setIsReward(boolean isReward) {
        IsReward = isReward;
    }

    /**
     * Returns the same instance as the public CREATOR field.
     */
    public static Creator<ThemeEditBean> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ThemeId);
        dest.writeString(Title);
        dest.writeString(Content);
        dest.writeInt(CategoryId);
        dest.writeInt(SubCategoryId);
        dest.writeInt(MemberId);
        dest.writeString(Reward);
        // Each flag goes out as one byte, 1 for true and 0 for false. For example, IsAnonymous
        // true writes 1, which the Parcel constructor reads back as true.
        dest.writeByte((byte) (IsAnonymous ? 1 : 0));
        dest.writeByte((byte) (IsReward ? 1 : 0));
    }

    @Override
    public String toString() {
        return "ThemeEditBean{" +
                "ThemeId='" + ThemeId + '\'' +
                ", Title='" + Title + '\'' +
                ", Content='" + Content + '\'' +
                ", CategoryId=" + CategoryId +
                ", SubCategoryId=" + SubCategoryId +
                ", MemberId=" + MemberId +
                ", Reward='" + Reward + '\'' +
                ", IsAnonymous=" + IsAnonymous +
                ", IsReward=" + IsReward +
                '}';
    }

    /**
     * Android looks up this public static field by name to rebuild the class from a Parcel.
     * Removing or renaming it breaks reading a ThemeEditBean back.
     */
    public static final Creator<ThemeEditBean> CREATOR = new Creator<ThemeEditBean>() {
        @Override
        public ThemeEditBean createFromParcel(Parcel in) {
            return new ThemeEditBean(in);
        }

        @Override
        public ThemeEditBean[] newArray(int size) {
            return new ThemeEditBean[size];
        }
    };

}
