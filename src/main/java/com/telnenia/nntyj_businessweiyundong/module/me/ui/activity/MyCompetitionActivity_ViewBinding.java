/*
 * Sets the title bar field and routes clicks on three layout rows to the activity's onClick
 * through debounced listeners, keeping each row so unbind() can detach it. Clicks reach the
 * activity only after this constructor has run. After unbind() the rows and target are dropped,
 * and a second call throws.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

/**
 *个人中心-我的赛事
 */
public class MyCompetitionActivity_ViewBinding<T extends MyCompetitionActivity> implements Unbinder {
  protected T target;

  private View layoutMatchreminderView;

  private View layoutSigninView;

  private View layoutRecordView;

  public MyCompetitionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    View view;
    // The string names the onClick method in the error thrown when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.layout_matchreminder, "method 'onClick'");
    layoutMatchreminderView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, which keeps a
    // double tap from starting the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_signin, "method 'onClick'");
    layoutSigninView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_record, "method 'onClick'");
    layoutRecordView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;

    // Listeners are removed before the references go, so the rows stop calling into the released
    // activity.
    layoutMatchreminderView.setOnClickListener(null);
    layoutMatchreminderView = null;
    layoutSigninView.setOnClickListener(null);
    layoutSigninView = null;
    layoutRecordView.setOnClickListener(null);
    layoutRecordView = null;

    this.target = null;
  }
}
