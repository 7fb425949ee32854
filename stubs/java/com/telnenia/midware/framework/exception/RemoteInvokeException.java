// Stand-in for the maker's midware RPC client: the checked exception of a failed remote call
// (no connection, an HTTP error from the server, or an unreadable reply).
package com.telnenia.midware.framework.exception;

public class RemoteInvokeException extends Exception {

    public RemoteInvokeException(String message) {
        super(message);
    }

    public RemoteInvokeException(String message, Throwable cause) {
        super(message, cause);
    }
}
