// Stand-in for the maker's midware RPC client: a list query sent as the call's parameters
// (conditions, page, order columns and directions).
package com.telnenia.midware.framework.page;

import java.util.List;

public class HibernateQueryModel {

    private List<HqlCondition> conditions;
    private PageModel pageModel;
    private String[] orderColumn;
    private String[] orderType;

    public void setConditions(List<HqlCondition> conditions) {
        this.conditions = conditions;
    }

    public void setPageModel(PageModel pageModel) {
        this.pageModel = pageModel;
    }

    public void setOrderColumn(String[] orderColumn) {
        this.orderColumn = orderColumn;
    }

    public void setOrderType(String[] orderType) {
        this.orderType = orderType;
    }
}
