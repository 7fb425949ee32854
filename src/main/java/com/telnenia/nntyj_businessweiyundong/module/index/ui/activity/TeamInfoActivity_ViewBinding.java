/*
 * Binds every @BindView field of TeamInfoActivity to its view in the layout. Each field is looked
 * up by its id and cast to the field's declared type, and the field name is carried along for the
 * error message. unbind reverses this by setting each field, and then the target, to null.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.widget.UserInfoItem;
import com.telnenia.nntyj_businessweiyundong.widget.CircleImageView;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class TeamInfoActivity_ViewBinding<T extends TeamInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread while the activity's content view exists. Utils.findRequiredViewAsType
   * throws if an id is missing or has the wrong view type, so the layout must contain all nineteen
   * ids.
   */
  @UiThread
  public TeamInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field names are used only in the exception message when a lookup fails.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.teamName, "field 'teamName'", TextView.class);
    target.winPercentage = Utils.findRequiredViewAsType(source, R.id.winPercentage, "field 'winPercentage'", TextView.class);
    target.teamMenbers = Utils.findRequiredViewAsType(source, R.id.teamMenbers, "field 'teamMenbers'", TextView.class);
    target.teamSportType = Utils.findRequiredViewAsType(source, R.id.teamSportType, "field 'teamSportType'", TextView.class);
    target.apply = Utils.findRequiredViewAsType(source, R.id.apply, "field 'apply'", TextView.class);
    target.applyList = Utils.findRequiredViewAsType(source, R.id.applyList, "field 'applyList'", TextView.class);
    target.teamUser = Utils.findRequiredViewAsType(source, R.id.teamUser, "field 'teamUser'", LinearLayout.class);
    target.pk = Utils.findRequiredViewAsType(source, R.id.pk, "field 'pk'", LinearLayout.class);
    target.uese1 = Utils.findRequiredViewAsType(source, R.id.uese1, "field 'uese1'", UserInfoItem.class);
    target.uese2 = Utils.findRequiredViewAsType(source, R.id.uese2, "field 'uese2'", UserInfoItem.class);
    target.uese3 = Utils.findRequiredViewAsType(source, R.id.uese3, "field 'uese3'", UserInfoItem.class);
    target.uese4 = Utils.findRequiredViewAsType(source, R.id.uese4, "field 'uese4'", UserInfoItem.class);
    target.initiatorTeamImage = Utils.findRequiredViewAsType(source, R.id.initiatorTeamImage, "field 'initiatorTeamImage'", CircleImageView.class);
    target.initiatorTeamName = Utils.findRequiredViewAsType(source, R.id.initiatorTeamName, "field 'initiatorTeamName'", TextView.class);
    target.responderTeamImage = Utils.findRequiredViewAsType(source, R.id.responderTeamImage, "field 'responderTeamImage'", CircleImageView.class);
    target.responderTeamName = Utils.findRequiredViewAsType(source, R.id.responderTeamName, "field 'responderTeamName'", TextView.class);
    target.teamDesc = Utils.findRequiredViewAsType(source, R.id.teamDesc, "field 'teamDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.image = null;
    target.teamName = null;
    target.winPercentage = null;
    target.teamMenbers = null;
    target.teamSportType = null;
    target.apply = null;
    target.applyList = null;
    target.teamUser = null;
    target.pk = null;
    target.uese1 = null;
    target.uese2 = null;
    target.uese3 = null;
    target.uese4 = null;
    target.initiatorTeamImage = null;
    target.initiatorTeamName = null;
    target.responderTeamImage = null;
    target.responderTeamName = null;
    target.teamDesc = null;

    // Clearing target last is what lets a repeated unbind be detected by the check above.
    this.target = null;
  }
}
