/*
 * Assigns the nine view fields of OutdoorSportStadiumInfoActivity from the inflated layout in its
 * constructor, and nulls them in unbind() so the activity no longer holds the views. Typed lookups
 * throw when an id is missing or the view has another class, so the activity_vanuepreinfo layout
 * and the field types must match. The two underline views use the untyped findRequiredView,
 * because their fields are declared as plain View.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

/**
 * The type parameter T lets the constructor write the activity's package-visible fields without
 * casts.
 */
public class OutdoorSportStadiumInfoActivity_ViewBinding<T extends OutdoorSportStadiumInfoActivity> implements Unbinder {
  protected T target;

  public OutdoorSportStadiumInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.infoline = Utils.findRequiredViewAsType(source, R.id.infoline, "field 'infoline'", LinearLayout.class);
    target.prepic = Utils.findRequiredViewAsType(source, R.id.prepic, "field 'prepic'", ImageView.class);
    target.staName = Utils.findRequiredViewAsType(source, R.id.staName, "field 'staName'", TextView.class);
    target.preinfo_info = Utils.findRequiredViewAsType(source, R.id.preinfo_info, "field 'preinfo_info'", TextView.class);
    target.preinfo_pic = Utils.findRequiredViewAsType(source, R.id.preinfo_pic, "field 'preinfo_pic'", TextView.class);
    // Any view class fits here, since only setBackgroundColor is called on these views.
    target.preinfo_info_bottom = Utils.findRequiredView(source, R.id.preinfo_info_bottom, "field 'preinfo_info_bottom'");
    target.preinfo_pic_bottom = Utils.findRequiredView(source, R.id.preinfo_pic_bottom, "field 'preinfo_pic_bottom'");
    // The field viewPager is bound to the id "viewpager", with a lowercase p, so renaming either
    // one means changing this lookup.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoSlideViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.infoline = null;
    target.prepic = null;
    target.staName = null;
    target.preinfo_info = null;
    target.preinfo_pic = null;
    target.preinfo_info_bottom = null;
    target.preinfo_pic_bottom = null;
    target.viewPager = null;

    this.target = null;
  }
}
