// Stand-in for Banner 1.4 (com.youth.banner.Banner, not served): an image pager with titles, an indicator in the
// style asked for, a page transformer, a page turn every few seconds while shown, and a click listener.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    // indicator styles: 0 none, 1 dots, 2 page number, 3 number and title, 4 title above the dots,
    // 5 title and dots on one line; the strip lies over the bottom of the images
    private static final int STYLE_DOTS = 1;
    private static final int STYLE_NUMBER = 2;
    private static final int STYLE_NUMBER_TITLE = 3;
    private static final int STYLE_DOTS_TITLE = 4;
    private static final int STYLE_DOTS_TITLE_INLINE = 5;
    private static final long TURN_DELAY = 3000;

    private final ViewPager pager;
    private final LinearLayout strip;
    private final TextView title;
    private final LinearLayout dots;
    private final TextView number;
    private final List<ImageView> pages = new ArrayList<>();
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private int style = STYLE_DOTS;
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private boolean started;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = pages.size();
            if (count > 1) {
                int next = (pager.getCurrentItem() + 1) % count;
                // Wraps from the last page back to the first with a jump, not a slide, unlike
                // Banner, which loops on by sliding through an extra copy of the first page.
                pager.setCurrentItem(next, next != 0);
                postDelayed(this, TURN_DELAY);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(new PageAdapter());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        strip = new LinearLayout(context);
        strip.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(6);
        strip.setPadding(2 * pad, pad, 2 * pad, pad);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setSingleLine(true);
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        number = new TextView(context);
        number.setTextColor(Color.WHITE);
        strip.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        strip.addView(dots);
        strip.addView(number);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public Banner setBannerStyle(int style) {
        this.style = style;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // A transformer class that cannot be made throws here, unlike Banner, which logs the
            // failure and carries on without a transformer.
            pager.setPageTransformer(true, transformer.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot make " + transformer, e);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * (Re)builds the pages from the images and titles given, shows the first and starts turning.
     */
    public Banner start() {
        pages.clear();
        dots.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            final int position = i;
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(i), page);
            }
            page.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(position);
                }
            });
            pages.add(page);
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            dots.addView(dot, params);
        }
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);

        boolean withTitle = style == STYLE_NUMBER_TITLE || style == STYLE_DOTS_TITLE || style == STYLE_DOTS_TITLE_INLINE;
        boolean withDots = style == STYLE_DOTS || style == STYLE_DOTS_TITLE || style == STYLE_DOTS_TITLE_INLINE;
        boolean withNumber = style == STYLE_NUMBER || style == STYLE_NUMBER_TITLE;
        strip.setOrientation(style == STYLE_DOTS_TITLE ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        title.setLayoutParams(style == STYLE_DOTS_TITLE
                ? new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        title.setVisibility(withTitle ? VISIBLE : GONE);
        dots.setVisibility(withDots ? VISIBLE : GONE);
        number.setVisibility(withNumber ? VISIBLE : GONE);
        strip.setBackgroundColor(withTitle ? 0x66000000 : Color.TRANSPARENT);
        strip.setVisibility(withTitle || withDots || withNumber ? VISIBLE : GONE);
        // dots or number alone sit in the middle
        strip.setGravity(withTitle ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        showIndicator(0);

        started = true;
        removeCallbacks(turn);
        postDelayed(turn, TURN_DELAY);
        return this;
    }

    private void showIndicator(int position) {
        // A missing title shows as empty here, whereas Banner, for the styles that show titles,
        // throws when the numbers of titles and images differ.
        title.setText(position < titles.size() ? titles.get(position) : "");
        number.setText(pages.isEmpty() ? "" : (position + 1) + "/" + pages.size());
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            dots.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // no turning while a finger is on the pages
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(turn);
        } else if (started && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            removeCallbacks(turn);
            postDelayed(turn, TURN_DELAY);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            removeCallbacks(turn);
            postDelayed(turn, TURN_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
