package com.telnenia.nntyj_businessweiyundong.eventbusBean;

/**
 * EventBus 事件：type 1 表示登录状态或用户信息变了（登录、退出、修改资料）。
 */
public class AnyEventType {
    public int type;
}
