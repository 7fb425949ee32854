package com.telnenia.nntyj_businessweiyundong.eventbusBean;

/**
 * 由 H5 链接打开应用时发出的粘性事件：type 1 表示进入首页后切到朋友圈。
 */
public class H5OpenEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
