/*
 * Binds the eight views ClubInfoActivity uses into its fields by id: the title bar, two tab labels
 * with their underline views, the club name, the pager and the join button. unbind clears them
 * again. No click listeners are set here, because the activity registers its own in inntEvent, so
 * unbind has only fields to null.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBar;

public class ClubInfoActivity_ViewBinding<T extends ClubInfoActivity> implements Unbinder {
  protected T target;

  public ClubInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.preinfo_info = Utils.findRequiredViewAsType(source, R.id.preinfo_info, "field 'preinfo_info'", TextView.class);
    target.preinfo_pic = Utils.findRequiredViewAsType(source, R.id.preinfo_pic, "field 'preinfo_pic'", TextView.class);
    target.clubName = Utils.findRequiredViewAsType(source, R.id.clubName, "field 'clubName'", TextView.class);
    // The underline fields are plain View, so findRequiredView is used without a cast. If the id
    // is missing, the lookup throws with the quoted field name in its message.
    target.preinfo_info_bottom = Utils.findRequiredView(source, R.id.preinfo_info_bottom, "field 'preinfo_info_bottom'");
    target.preinfo_pic_bottom = Utils.findRequiredView(source, R.id.preinfo_pic_bottom, "field 'preinfo_pic_bottom'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoSlideViewPager.class);
    target.addclub = Utils.findRequiredViewAsType(source, R.id.addclub, "field 'addclub'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.preinfo_info = null;
    target.preinfo_pic = null;
    target.clubName = null;
    target.preinfo_info_bottom = null;
    target.preinfo_pic_bottom = null;
    target.viewpager = null;
    target.addclub = null;

    // The reference is dropped last, so the check above catches any later call.
    this.target = null;
  }
}
