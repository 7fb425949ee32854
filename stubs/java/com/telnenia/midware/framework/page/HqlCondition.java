// Stand-in for the maker's midware RPC client: one condition of a list query,
// key / condition ("=", "like", ...) / value.
package com.telnenia.midware.framework.page;

public class HqlCondition {

    private String key;
    private String condition;
    private Object value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
