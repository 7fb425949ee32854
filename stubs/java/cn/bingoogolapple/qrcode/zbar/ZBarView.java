// Stand-in for BGAQRCode's ZBarView (cn.bingoogolapple.qrcode.zbar; the ZBar module and its native decoder are not
// served): the camera-less QRCodeView that keeps the barcode type it is told to look for.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import java.util.List;

public class ZBarView extends QRCodeView {
    private BarcodeType barcodeType = BarcodeType.ALL;

    public ZBarView(Context context) {
        super(context);
    }

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** customFormats would narrow a CUSTOM type; only ALL is used, so it is not read. */
    public void setType(BarcodeType barcodeType, List<?> customFormats) {
        // Only stored in this stub; the library reconfigures its ZBar decoder for the new type.
        this.barcodeType = barcodeType;
    }
}
