/*
 * Bundles a label, the Intent to start and an icon resource id. All three are fixed at
 * construction because the class has no setters.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

import android.content.Intent;

/**
 * A tile of a grid of shortcuts: its label, the screen it opens and its icon.
 */
public class HeadBean {

    private String name;
    private Intent intent;
    /**
     * An Android resource id such as a drawable, not a URL or a file path.
     */
    private int res;

    public HeadBean(String name, Intent intent, int res) {
        this.name = name;
        this.intent = intent;
        this.res = res;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getRes() {
        return res;
    }
}
