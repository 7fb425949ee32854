// Stand-in for MarqueeView (com.sunfusheng.marqueeview, not served): a flipper of text lines; the app only places
// it in the index header, so it holds the views it is given and flips between them.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class MarqueeView extends ViewFlipper {
    public MarqueeView(Context context) {
        super(context);
    }

    /**
     * mv* attributes such as mvInterval are ignored here, unlike the library's view, which reads
     * them.
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
