/*
 * Connects a LoginActivity's view fields to the views in its layout and sends clicks on four views
 * (line_bg, register, forgot_password, login) to the activity's doClick, then undoes all of it in
 * unbind. The constructor looks up each view with the findRequired helpers, which throw if a view
 * is absent or of the wrong type. It keeps each clicked view in a field so that unbind can detach
 * the listener later. Unbind may run only once, after the constructor.
 */
package com.telnenia.nntyj_businessweiyundong.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the line_bg view only so that unbind can remove its click listener. The next three
   * fields do the same for register, forgot_password and login.
   */
  private View view2131296659;

  private View view2131296922;

  private View view2131296523;

  private View view2131296702;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // titleBar is found by R.id.title here, while the other binders use R.id.titleBar, so the
    // login layout must contain that id.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TitleBarBate.class);
    target.ueser_name = Utils.findRequiredViewAsType(source, R.id.ueser_name, "field 'ueser_name'", EditText.class);
    target.ueser_pawd = Utils.findRequiredViewAsType(source, R.id.ueser_pawd, "field 'ueser_pawd'", EditText.class);
    // line_bg is both stored on the activity and made clickable, so one lookup serves both:
    // findRequiredView gets the View and castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.line_bg, "field 'line_bg' and method 'doClick'");
    target.line_bg = Utils.castView(view, R.id.line_bg, "field 'line_bg'", LinearLayout.class);
    view2131296659 = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so rapid taps
    // reach target.doClick once. doClick gets the clicked view and has to tell the four views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'doClick'");
    view2131296922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password, "method 'doClick'");
    view2131296523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'doClick'");
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.ueser_name = null;
    target.ueser_pawd = null;
    target.line_bg = null;

    // Each listener is removed because it captures target, and a view that still held it would
    // keep the activity reachable.
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131296922.setOnClickListener(null);
    view2131296922 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;

    // Cleared last, because this null is what makes any later unbind throw.
    this.target = null;
  }
}
