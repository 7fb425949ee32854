/*
 * Binds the venue detail screen's views to the fields of VanuePreInfoActivity. The constructor
 * looks up each id in the given root view and casts it to the field's type. unbind clears every
 * field and the stored target.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class VanuePreInfoActivity_ViewBinding<T extends VanuePreInfoActivity> implements Unbinder {
  protected T target;

  public VanuePreInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's findRequired calls throw if an id is not found in source, naming the field in
    // the message. The layout must therefore contain each of these ids.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.prepic = Utils.findRequiredViewAsType(source, R.id.prepic, "field 'prepic'", ImageView.class);
    target.staName = Utils.findRequiredViewAsType(source, R.id.staName, "field 'staName'", TextView.class);
    target.preinfo_info = Utils.findRequiredViewAsType(source, R.id.preinfo_info, "field 'preinfo_info'", TextView.class);
    target.preinfo_pic = Utils.findRequiredViewAsType(source, R.id.preinfo_pic, "field 'preinfo_pic'", TextView.class);
    target.preinfo_info_bottom = Utils.findRequiredView(source, R.id.preinfo_info_bottom, "field 'preinfo_info_bottom'");
    target.preinfo_pic_bottom = Utils.findRequiredView(source, R.id.preinfo_pic_bottom, "field 'preinfo_pic_bottom'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoSlideViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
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
