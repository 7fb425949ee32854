/*
 * Looks up the list, the current-letter overlay text, the side bar and the title bar by id in the
 * root view and writes them into the package-visible fields of a MyFriendActivity, then nulls all
 * four on unbind. Each lookup fails at once if its view is missing or has another type, so the
 * layout must contain all four ids.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.friend.widget.SideBar;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class MyFriendActivity_ViewBinding<T extends MyFriendActivity> implements Unbinder {
  protected T target;

  public MyFriendActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.txtShowCurrentLetter = Utils.findRequiredViewAsType(source, R.id.txt_show_current_letter, "field 'txtShowCurrentLetter'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.txtShowCurrentLetter = null;
    target.sideBar = null;
    target.titleBar = null;

    this.target = null;
  }
}
