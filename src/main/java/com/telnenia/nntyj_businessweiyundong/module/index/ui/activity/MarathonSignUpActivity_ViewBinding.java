/*
 * Connects MarathonSignUpActivity to its layout. The constructor looks up each required view in
 * source by id, stores it in the matching field of the target, and routes clicks on the
 * submit_enter view to target.doClick through a debouncing listener. unbind reverses this by
 * nulling every bound field and removing the click listener, and it refuses to run a second time.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class MarathonSignUpActivity_ViewBinding<T extends MarathonSignUpActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the clickable view so unbind can detach its listener after the target's fields are
   * cleared.
   */
  private View view2131297077;

  public MarathonSignUpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type. The quoted
    // description names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    // The field name and the layout id differ here: et_name is bound to R.id.realName.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.realName, "field 'et_name'", EditText.class);
    target.rg_project = Utils.findRequiredViewAsType(source, R.id.rg_project, "field 'rg_project'", RadioGroup.class);
    target.rg_sex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rg_sex'", RadioGroup.class);
    target.rb_man = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rb_man'", RadioButton.class);
    target.rb_women = Utils.findRequiredViewAsType(source, R.id.rb_women, "field 'rb_women'", RadioButton.class);
    target.rb_ten = Utils.findRequiredViewAsType(source, R.id.rb_ten, "field 'rb_ten'", RadioButton.class);
    target.rb_half = Utils.findRequiredViewAsType(source, R.id.rb_half, "field 'rb_half'", RadioButton.class);
    target.rb_all = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rb_all'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.submit_enter, "method 'doClick'");
    view2131297077 = view;
    // ButterKnife's debouncing listener ignores further clicks until the next frame, so a rapid
    // double tap calls doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.et_phone = null;
    target.et_email = null;
    target.et_name = null;
    target.rg_project = null;
    target.rg_sex = null;
    target.rb_man = null;
    target.rb_women = null;
    target.rb_ten = null;
    target.rb_half = null;
    target.rb_all = null;

    // Removing the listener drops the view's reference to the target activity.
    view2131297077.setOnClickListener(null);
    view2131297077 = null;
  }
}
