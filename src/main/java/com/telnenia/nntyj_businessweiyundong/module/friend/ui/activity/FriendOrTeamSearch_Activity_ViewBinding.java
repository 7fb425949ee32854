/*
 * Connects FriendOrTeamSearch_Activity's title bar and view pager fields to views found in the
 * inflated layout. The constructor looks up the titleBar and viewpager ids and casts them to their
 * field types; unbind sets both fields to null and releases the target.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class FriendOrTeamSearch_Activity_ViewBinding<T extends FriendOrTeamSearch_Activity> implements Unbinder {
  protected T target;

  public FriendOrTeamSearch_Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoSlideViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: once target has been cleared, calling again throws instead
    // of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.viewPager = null;

    this.target = null;
  }
}
