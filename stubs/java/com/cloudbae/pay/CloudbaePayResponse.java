// Stand-in for Cloudbae pay's response (com.cloudbae.pay, not served): state code (1 paid, 2 failed, 3 cancelled),
// error code and description.
package com.cloudbae.pay;

public class CloudbaePayResponse {
    private final int stateCode;
    private final int errCode;
    private final String reultDes;

    public CloudbaePayResponse(int stateCode, int errCode, String reultDes) {
        this.stateCode = stateCode;
        this.errCode = errCode;
        this.reultDes = reultDes;
    }

    public int getStateCode() {
        return stateCode;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getReultDes() {
        return reultDes;
    }
}
