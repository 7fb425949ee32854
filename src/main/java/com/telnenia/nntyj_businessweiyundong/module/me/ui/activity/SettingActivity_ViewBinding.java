/*
 * ButterKnife binding for SettingActivity. The constructor fills five view fields of the target
 * and routes clicks on six views to target.onClick; unbind undoes all of it. The six clickable
 * views are kept in private fields only so that unbind can detach their listeners. Construction
 * must happen after the target's layout is inflated under source, and unbind may be called only
 * once.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;
import com.telnenia.nntyj_businessweiyundong.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Null after unbind; a non-null value means the bindings are live.
   */
  protected T target;

  private View view_back_login;
  private View view_modify_phone;
  private View view_modify_psw;
  private View view_clear_cache;
  private View view_feed;
  private View view_about;

  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.cacheon_tv = Utils.findRequiredViewAsType(source, R.id.cacheon_tv, "field 'cacheon_tv'", TextView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", Switch.class);
    target.isOpen = Utils.findRequiredViewAsType(source, R.id.isOpen, "field 'isOpen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_login, "method 'onClick'");
    view_back_login = view;
    // Each listener is a DebouncingOnClickListener, which drops rapid repeat clicks. All six
    // forward the clicked view to the same target.onClick, so one handler serves every row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_phone, "method 'onClick'");
    view_modify_phone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_psw, "method 'onClick'");
    view_modify_psw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache, "method 'onClick'");
    view_clear_cache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed, "method 'onClick'");
    view_feed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "method 'onClick'");
    view_about = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.version = null;
    target.cacheon_tv = null;
    target.switchView = null;
    target.isOpen = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the target.
    view_back_login.setOnClickListener(null);
    view_back_login = null;
    view_modify_phone.setOnClickListener(null);
    view_modify_phone = null;
    view_modify_psw.setOnClickListener(null);
    view_modify_psw = null;
    view_clear_cache.setOnClickListener(null);
    view_clear_cache = null;
    view_feed.setOnClickListener(null);
    view_feed = null;
    view_about.setOnClickListener(null);
    view_about = null;

    // Cleared last, which is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
