// Stand-in for the maker's midware RPC client (com.telnenia.midware, not served anywhere):
// the public parameters of one call, i.e. the service path such as "/appUser/login".
package com.telnenia.midware.framework;

public class PublicParams {

    private final String path;

    public PublicParams(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
