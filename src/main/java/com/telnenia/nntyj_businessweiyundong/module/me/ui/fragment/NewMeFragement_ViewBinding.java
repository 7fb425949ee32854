/*
 * Binds a NewMeFragement's views from a given root view and routes their clicks back to it. The
 * constructor looks each view up by resource id and stores six of them in the fragment's fields.
 * It gives fifteen views a debounced listener that calls the fragment's onClick with the clicked
 * view, and it keeps each of those fifteen in its own field. unbind may run once: it clears the
 * fragment's fields and those listeners, and a second call throws.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class NewMeFragement_ViewBinding<T extends NewMeFragement> implements Unbinder {
  /**
   * The bound fragment; it becomes null in unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of the private view fields below holds one clickable view set in the constructor, kept
   * only so unbind can remove its listener.
   */
  private View view2131296756;

  private View view2131297037;

  private View view2131297274;

  private View view2131296758;

  private View view2131296489;

  private View view2131296412;

  private View view2131296728;

  private View view2131296754;

  private View view2131296760;

  private View view2131296755;

  private View view2131296950;

  private View view2131296757;

  private View view2131297036;

  private View view2131296408;

  private View view2131296816;

  /**
   * Every lookup is required: a missing id makes Utils throw, with the quoted text naming the
   * field or method in the message. The layout under source must therefore contain all twenty ids.
   */
  public NewMeFragement_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts the view, so each id's element in the layout must be of
    // the stated class, e.g. titleBar a TitleBarBate.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.mesg_pic = Utils.findRequiredViewAsType(source, R.id.mesg_pic, "field 'mesg_pic'", TextView.class);
    target.upUserInfo = Utils.findRequiredViewAsType(source, R.id.upUserInfo, "field 'upUserInfo'", ImageView.class);
    // my_coupon is the one view that is both stored on the fragment and given a click listener, so
    // it is assigned to the fragment field and to its own field.
    view = Utils.findRequiredView(source, R.id.my_coupon, "field 'my_coupon' and method 'onClick'");
    target.my_coupon = view;
    view2131296756 = view;
    // The anonymous listener captures the final target. All fifteen listeners call the same
    // target.onClick, which can tell the views apart only by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are only wired for clicks and are not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.sport_secretary, "method 'onClick'");
    view2131297037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weather_query, "method 'onClick'");
    view2131297274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_ord, "method 'onClick'");
    view2131296758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.event_reminding, "method 'onClick'");
    view2131296489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constitution_data, "method 'onClick'");
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mesg, "method 'onClick'");
    view2131296728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myPk, "method 'onClick'");
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_team, "method 'onClick'");
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_collection, "method 'onClick'");
    view2131296755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.runStep, "method 'onClick'");
    view2131296950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_integral, "method 'onClick'");
    view2131296757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_report, "method 'onClick'");
    view2131297036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.competitioncPerformance, "method 'onClick'");
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pathofparticle, "method 'onClick'");
    view2131296816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local first, so the null check and the clearing below use one value;
    // calling unbind a second time throws here.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.userImage = null;
    target.nickName = null;
    target.mesg_pic = null;
    target.upUserInfo = null;
    target.my_coupon = null;

    // Removing each listener drops the anonymous listener and the fragment it captured, so a view
    // that outlives the binding no longer calls into the fragment.
    view2131296756.setOnClickListener(null);
    view2131296756 = null;
    view2131297037.setOnClickListener(null);
    view2131297037 = null;
    view2131297274.setOnClickListener(null);
    view2131297274 = null;
    view2131296758.setOnClickListener(null);
    view2131296758 = null;
    view2131296489.setOnClickListener(null);
    view2131296489 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
    view2131296755.setOnClickListener(null);
    view2131296755 = null;
    view2131296950.setOnClickListener(null);
    view2131296950 = null;
    view2131296757.setOnClickListener(null);
    view2131296757 = null;
    view2131297036.setOnClickListener(null);
    view2131297036 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296816.setOnClickListener(null);
    view2131296816 = null;

    // Cleared last, so any later unbind fails the check above.
    this.target = null;
  }
}
