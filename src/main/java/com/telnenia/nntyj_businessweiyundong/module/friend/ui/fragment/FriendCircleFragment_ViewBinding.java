/*
 * Looks up ten views of a FriendCircleFragment by id in the inflated layout and stores them in its
 * fields, then sets all ten back to null on unbind.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class FriendCircleFragment_ViewBinding<T extends FriendCircleFragment> implements Unbinder {
  protected T target;

  public FriendCircleFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view is not of the named type,
    // so the layout must keep every one of these ids.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.followFriend = Utils.findRequiredViewAsType(source, R.id.followFriend, "field 'followFriend'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    // Field and id names differ here: mEditTextBody comes from editTextBodyLl and mEditText from
    // circleEt, so a renamed id must be changed in these calls.
    target.mEditTextBody = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'mEditTextBody'", LinearLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.circleEt, "field 'mEditText'", EditText.class);
    target.sendIv = Utils.findRequiredViewAsType(source, R.id.sendIv, "field 'sendIv'", TextView.class);
    target.testRela = Utils.findRequiredViewAsType(source, R.id.testRela, "field 'testRela'", RelativeLayout.class);
    target.no_login = Utils.findRequiredViewAsType(source, R.id.no_login, "field 'no_login'", LinearLayout.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a second unbind throw instead of writing to the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.followFriend = null;
    target.listView = null;
    target.mEditTextBody = null;
    target.mEditText = null;
    target.sendIv = null;
    target.testRela = null;
    target.no_login = null;
    target.login = null;
    target.no_data = null;

    this.target = null;
  }
}
