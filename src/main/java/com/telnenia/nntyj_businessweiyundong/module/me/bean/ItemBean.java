/*
 * Pairs an int icon resource id with an Android Intent and a name, all set through the
 * constructor; getters and setters then expose the icon and the Intent.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.bean;

import android.content.Intent;

public class ItemBean {
    private int res_icon;
    private Intent intent;
    private String name;

    public ItemBean(int res_icon, Intent intent, String name) {
        this.res_icon = res_icon;
        this.intent = intent;
        this.name = name;
    }

    public int getRes_icon() {
        return res_icon;
    }

    public void setRes_icon(int res_icon) {
        this.res_icon = res_icon;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
