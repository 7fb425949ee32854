// Stand-in for Cloudbae pay's callback (com.cloudbae.pay, not served): the outcome of a payment.
package com.cloudbae.pay;

public interface CloudbaePayCallBack {
    void onCloudbaePayed(CloudbaePayResponse response);
}
