/*
 * Binds the order-detail screen's views onto a MyOrdInfoActivity and routes taps on its cancel and
 * payment images into the activity's doClick. The constructor looks up each required view in the
 * source hierarchy, writes it into the activity's fields and attaches debouncing click listeners
 * to the two images. unbind undoes all of this once: it nulls the fields, detaches the two
 * listeners and drops the target, so a second call throws.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class MyOrdInfoActivity_ViewBinding<T extends MyOrdInfoActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Holds the cancel view so unbind can remove its click listener after the activity field has
   * been cleared.
   */
  private View view2131624245;

  /**
   * Holds the payment view for the same reason as the cancel view above.
   */
  private View view2131624088;

  public MyOrdInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws an exception naming the field when the view is
    // absent or of another type, so a layout missing one of these ids stops binding at that point.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.ordId = Utils.findRequiredViewAsType(source, R.id.ordId, "field 'ordId'", TextView.class);
    target.ordTime = Utils.findRequiredViewAsType(source, R.id.ordTime, "field 'ordTime'", TextView.class);
    target.staName = Utils.findRequiredViewAsType(source, R.id.staName, "field 'staName'", TextView.class);
    target.staAddr = Utils.findRequiredViewAsType(source, R.id.staAddr, "field 'staAddr'", TextView.class);
    target.grdNo = Utils.findRequiredViewAsType(source, R.id.grdNo, "field 'grdNo'", TextView.class);
    target.bookBegin = Utils.findRequiredViewAsType(source, R.id.bookBegin, "field 'bookBegin'", TextView.class);
    target.bookEnd = Utils.findRequiredViewAsType(source, R.id.bookEnd, "field 'bookEnd'", TextView.class);
    target.totalFee1 = Utils.findRequiredViewAsType(source, R.id.totalFee1, "field 'totalFee1'", TextView.class);
    target.totalFee2 = Utils.findRequiredViewAsType(source, R.id.totalFee2, "field 'totalFee2'", TextView.class);
    // Cancel is looked up as a plain View first so that the same instance can be cast into the
    // field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'doClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", ImageView.class);
    view2131624245 = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the main thread re-enables
    // clicks. Both image listeners call the same doClick and pass the tapped view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payment, "field 'payment' and method 'doClick'");
    target.payment = Utils.castView(view, R.id.payment, "field 'payment'", ImageView.class);
    view2131624088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.consumerCode = Utils.findRequiredViewAsType(source, R.id.consumerCode, "field 'consumerCode'", TextView.class);
    target.consumerCodeIv = Utils.findRequiredViewAsType(source, R.id.consumerCodeIv, "field 'consumerCodeIv'", ImageView.class);
    target.orderType = Utils.findRequiredViewAsType(source, R.id.orderType, "field 'orderType'", TextView.class);
    target.bookDate = Utils.findRequiredViewAsType(source, R.id.bookDate, "field 'bookDate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. Throwing here keeps a second call from failing on
    // the field writes below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.ordId = null;
    target.ordTime = null;
    target.staName = null;
    target.staAddr = null;
    target.grdNo = null;
    target.bookBegin = null;
    target.bookEnd = null;
    target.totalFee1 = null;
    target.totalFee2 = null;
    target.cancel = null;
    target.payment = null;
    target.consumerCode = null;
    target.consumerCodeIv = null;
    target.orderType = null;
    target.bookDate = null;

    // Detaching the listeners stops late taps from reaching an activity whose view fields are now
    // null.
    view2131624245.setOnClickListener(null);
    view2131624245 = null;
    view2131624088.setOnClickListener(null);
    view2131624088 = null;

    this.target = null;
  }
}
