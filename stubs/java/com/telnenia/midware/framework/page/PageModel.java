// Stand-in for the maker's midware RPC client: the page asked for (1-based page, rows per page).
package com.telnenia.midware.framework.page;

public class PageModel {

    private int page;
    private int rows;

    public PageModel() {
    }

    public PageModel(int page, int rows) {
        this.page = page;
        this.rows = rows;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }
}
