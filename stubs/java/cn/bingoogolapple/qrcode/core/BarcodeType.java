// Stand-in for BGAQRCode's BarcodeType (cn.bingoogolapple.qrcode.core; the ZBar module is not served): which codes
// the scanner looks for.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    /**
     * Only ALL exists in this stub; the library's enum also lists narrower formats.
     */
    ALL
}
