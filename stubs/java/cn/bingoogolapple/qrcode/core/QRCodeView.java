// Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode.core; the ZBar module is not served; a camera
// stand-in): there is no camera here, so the preview stays a dark box and startCamera/stopCamera only keep state.
// What the camera would decode is handed in through onDecoded, which reports it to the Delegate while spotting is on
// and then stops spotting, as a scanner does after a hit.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x21, 0x21, 0x21));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        // Only sets a flag in this stub; the library opens the device camera and starts its
        // preview here.
        cameraOn = true;
    }

    public void stopCamera() {
        spotting = false;
        cameraOn = false;
    }

    public void startSpotAndShowRect() {
        // Only sets a flag here; the library also draws the scan frame and starts decoding preview
        // frames.
        spotting = true;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** A code read by the camera: reported on the main thread if the camera is on and spotting. */
    public void onDecoded(final String result) {
        if (!cameraOn || !spotting) return;
        spotting = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) delegate.onScanQRCodeSuccess(result);
            }
        });
    }
}
