// Stand-in for Banner 1.4's DefaultTransformer (com.youth.banner, not served): pages slide side by side unchanged.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // Resets only scale and translation, while Banner's transformers also reset rotation,
        // pivot and alpha first.
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setTranslationX(0f);
    }
}
