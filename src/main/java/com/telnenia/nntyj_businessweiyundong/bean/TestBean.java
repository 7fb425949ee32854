/*
 * Three-level data holder built from plain getters and setters. The top level carries an int
 * status, a message and one DatasBean. DatasBean holds a list of ListBean entries, and each entry
 * has an ID, a parent code, a name and its own list of BusinessCategoryBean entries, each with an
 * ID, a code and a name. Lists are stored and returned as the same reference, so changing a list
 * obtained from a getter changes the bean's content.
 */
package com.telnenia.nntyj_businessweiyundong.bean;

import java.util.List;

public class TestBean {

    private int Status;
    private String Msg;
    /**
     * Null until setDatas runs, so reaching the lists means checking each level for null first.
     */
    private DatasBean Datas;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public DatasBean getDatas() {
        return Datas;
    }

    public void setDatas(DatasBean Datas) {
        this.Datas = Datas;
    }

    /**
     * Static nested, so it can be created on its own without a TestBean instance.
     */
    public static class DatasBean {
        private List<ListBean> list;

        /**
         * Returns the stored list itself, not a copy; null if setList was never called.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * A separate field from the ID in BusinessCategoryBean; neither value is read or
             * checked against the other here.
             */
            private int ID;
            private String ParentCode;
            private String ParentCategoryName;
            /**
             * Each parent entry owns its own category list; it stays null until set, which is
             * distinct from an empty list.
             */
            private List<BusinessCategoryBean> BusinessCategory;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getParentCode() {
                return ParentCode;
            }

            public void setParentCode(String ParentCode) {
                this.ParentCode = ParentCode;
            }

            public String getParentCategoryName() {
                return ParentCategoryName;
            }

            public void setParentCategoryName(String ParentCategoryName) {
                this.ParentCategoryName = ParentCategoryName;
            }

            public List<BusinessCategoryBean> getBusinessCategory() {
                return BusinessCategory;
            }

            /**
             * Keeps the reference passed in, so later edits to that list show through
             * getBusinessCategory.
             */
            public void setBusinessCategory(List<BusinessCategoryBean> BusinessCategory) {
                this.BusinessCategory = BusinessCategory;
            }

            public static class BusinessCategoryBean {

                private int ID;
                private String Code;
                private String CategoryName;

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public String getCode() {
                    return Code;
                }

                public void setCode(String Code) {
                    this.Code = Code;
                }

                public String getCategoryName() {
                    return CategoryName;
                }

                public void setCategoryName(String CategoryName) {
                    this.CategoryName = CategoryName;
                }
            }
        }
    }
}
