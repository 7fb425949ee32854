// Stand-in for the maker's midware RPC client: a typed reply, the envelope
// {returnCode, message, data, freeParam} with data read as T.
package com.telnenia.midware.framework;

import java.util.Map;

public class RMIResult<T> {

    private final int returnCode;
    private final String message;
    private final T data;
    private final Map<String, Object> freeParam;

    public RMIResult(int returnCode, String message, T data, Map<String, Object> freeParam) {
        this.returnCode = returnCode;
        this.message = message;
        this.data = data;
        this.freeParam = freeParam;
    }

    public T getData() {
        return data;
    }

    /** Extra values of the reply beside data (never null); whole numbers come back as Long. */
    public Map<String, Object> getFreeParam() {
        return freeParam;
    }
}
