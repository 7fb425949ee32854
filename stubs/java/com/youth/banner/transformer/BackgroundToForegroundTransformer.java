// Stand-in for Banner 1.4's BackgroundToForegroundTransformer (com.youth.banner, not served): the coming page grows
// from behind the leaving one to full size.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class BackgroundToForegroundTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float scale = position < 0 ? 1f : 1f - 0.5f * offset;
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        // the coming page stays in place behind the leaving one instead of sliding in
        page.setTranslationX(position > 0 ? -page.getWidth() * offset : 0f);
    }
}
