/*
 * Category tree from the server. Each top-level category carries its id, title, two icon addresses
 * and a nested list of sub-categories, each with an id and title only. FragmentHome shows the
 * titles and large icons in its strip and selects a category by CategoryId.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

//问题分类（大类和它的小类）
public class GetThemeCategoriesBean extends CommonBean {

    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        /**
         * CategoryId : 1
         * Title : 大类名称
         * Icon : 小图标地址
         * IconBig : 大图标地址
         * SubCategories : [{"CategoryId":2,"Title":"小类名称"}]
         */

        private int CategoryId;
        private String Title;
        private String Icon;
        private String IconBig;
        /**
         * Null when the key is missing from the JSON, so check it before iterating.
         */
        private List<SubCategoriesBean> SubCategories;

        public int getCategoryId() {
            return CategoryId;
        }

        public String getTitle() {
            return Title;
        }

        public String getIcon() {
            return Icon;
        }

        public String getIconBig() {
            return IconBig;
        }

        public List<SubCategoriesBean> getSubCategories() {
            return SubCategories;
        }

        public static class SubCategoriesBean {
            private int CategoryId;
            private String Title;

            public int getCategoryId() {
                return CategoryId;
            }

            public String getTitle() {
                return Title;
            }
        }
    }
}
