/*
 * Hands a tapped theme subcategory from GetThemeCategoriesBean to whoever listens.
 */
package com.telbenix.meimeidu.listener;

import com.telbenix.meimeidu.bean.GetThemeCategoriesBean;

public interface AskQuestionIssue {
    void getOnClickItem(GetThemeCategoriesBean.ResultBean.SubCategoriesBean onClickItem);
}
