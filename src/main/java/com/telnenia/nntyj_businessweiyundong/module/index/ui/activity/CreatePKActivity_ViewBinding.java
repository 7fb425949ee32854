/*
 * Binds CreatePKActivity's view fields to a layout and sends clicks on eight of them to the
 * activity's single onClick method, passing the clicked view so that one handler receives every
 * click. Clickable views are also kept in private fields so that unbind can detach their listeners
 * as well as nulling the activity's fields. The constructor is marked for the UI thread; unbind
 * may run once, after which target is null and a further call throws.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class CreatePKActivity_ViewBinding<T extends CreatePKActivity> implements Unbinder {
  protected T target;

  /**
   * Each holds a view that received a click listener, kept only so unbind can detach it; the
   * activity's own fields for the same views are nulled separately.
   */
  private View pkTypeClickView;
  private View selectIsPreStaClickView;
  private View levelClickView;
  private View timeClickView;
  private View submitEnterClickView;
  private View challengepeopleClickView;
  private View battleTeamClickView;
  private View challengeTeamClickView;

  @UiThread
  public CreatePKActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable lookup: findRequiredView fetches the view untyped so a listener
    // can be set on it, and castView then checks it against the field's type.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pkName = Utils.findRequiredViewAsType(source, R.id.pkName, "field 'pkName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pkType, "field 'pkType' and method 'onClick'");
    target.pkType = Utils.castView(view, R.id.pkType, "field 'pkType'", TextView.class);
    pkTypeClickView = view;
    // DebouncingOnClickListener ignores clicks that follow one it has just handled, so a quick
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_isPreSta, "field 'select_isPreSta' and method 'onClick'");
    target.select_isPreSta = Utils.castView(view, R.id.select_isPreSta, "field 'select_isPreSta'", TextView.class);
    selectIsPreStaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.level, "field 'level' and method 'onClick'");
    target.level = Utils.castView(view, R.id.level, "field 'level'", TextView.class);
    levelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id time is bound to the field time_tv, so id and field name differ here; the
    // description string uses the field name.
    view = Utils.findRequiredView(source, R.id.time, "field 'time_tv' and method 'onClick'");
    target.time_tv = Utils.castView(view, R.id.time, "field 'time_tv'", TextView.class);
    timeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.pkPeopleNum = Utils.findRequiredViewAsType(source, R.id.pkPeopleNum, "field 'pkPeopleNum'", EditText.class);
    target.pkMsg = Utils.findRequiredViewAsType(source, R.id.pkMsg, "field 'pkMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_enter, "field 'submit_enter' and method 'onClick'");
    target.submit_enter = Utils.castView(view, R.id.submit_enter, "field 'submit_enter'", TextView.class);
    submitEnterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.challengepeople, "field 'challengepeople' and method 'onClick'");
    target.challengepeople = Utils.castView(view, R.id.challengepeople, "field 'challengepeople'", TextView.class);
    challengepeopleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.battleTeam, "field 'battleTeam' and method 'onClick'");
    target.battleTeam = Utils.castView(view, R.id.battleTeam, "field 'battleTeam'", TextView.class);
    battleTeamClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.challengeTeam, "field 'challengeTeam' and method 'onClick'");
    target.challengeTeam = Utils.castView(view, R.id.challengeTeam, "field 'challengeTeam'", TextView.class);
    challengeTeamClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These six views, a Switch, a RadioGroup and four LinearLayouts, are bound without listeners,
    // so any handling of them lives in the activity.
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", Switch.class);
    target.pkCostTypeGroup = Utils.findRequiredViewAsType(source, R.id.pkCostTypeGroup, "field 'pkCostTypeGroup'", RadioGroup.class);
    target.line_battleTeam = Utils.findRequiredViewAsType(source, R.id.line_battleTeam, "field 'line_battleTeam'", LinearLayout.class);
    target.line_challengeTeam = Utils.findRequiredViewAsType(source, R.id.line_challengeTeam, "field 'line_challengeTeam'", LinearLayout.class);
    target.line_challengepeople = Utils.findRequiredViewAsType(source, R.id.line_challengepeople, "field 'line_challengepeople'", LinearLayout.class);
    target.line_isExamine = Utils.findRequiredViewAsType(source, R.id.line_isExamine, "field 'line_isExamine'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.recyclerView = null;
    target.pkName = null;
    target.pkType = null;
    target.select_isPreSta = null;
    target.level = null;
    target.time_tv = null;
    target.address = null;
    target.pkPeopleNum = null;
    target.pkMsg = null;
    target.submit_enter = null;
    target.challengepeople = null;
    target.battleTeam = null;
    target.challengeTeam = null;
    target.switchView = null;
    target.pkCostTypeGroup = null;
    target.line_battleTeam = null;
    target.line_challengeTeam = null;
    target.line_challengepeople = null;
    target.line_isExamine = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners, each of which holds target.
    pkTypeClickView.setOnClickListener(null);
    pkTypeClickView = null;
    selectIsPreStaClickView.setOnClickListener(null);
    selectIsPreStaClickView = null;
    levelClickView.setOnClickListener(null);
    levelClickView = null;
    timeClickView.setOnClickListener(null);
    timeClickView = null;
    submitEnterClickView.setOnClickListener(null);
    submitEnterClickView = null;
    challengepeopleClickView.setOnClickListener(null);
    challengepeopleClickView = null;
    battleTeamClickView.setOnClickListener(null);
    battleTeamClickView = null;
    challengeTeamClickView.setOnClickListener(null);
    challengeTeamClickView = null;

    // Clearing target last is what makes a repeated call hit the check at the top.
    this.target = null;
  }
}
