/*
 * Looks up each of WeatherActivity's bound views in source by resource ID and assigns it to the
 * matching field, then clears them again on unbind. No click handlers are bound here, so unbind
 * only has fields to null. The constructor throws when a required view is missing or has another
 * type, and unbind throws if it is called a second time.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class WeatherActivity_ViewBinding<T extends WeatherActivity> implements Unbinder {
  protected T target;

  /**
   * All thirteen views must exist under source. Lookup stops at the first one that is missing.
   */
  public WeatherActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.tmp = Utils.findRequiredViewAsType(source, R.id.tmp, "field 'tmp'", TextView.class);
    target.cond_code = Utils.findRequiredViewAsType(source, R.id.cond_code, "field 'cond_code'", ImageView.class);
    target.cond_txt = Utils.findRequiredViewAsType(source, R.id.cond_txt, "field 'cond_txt'", TextView.class);
    target.wind_sc = Utils.findRequiredViewAsType(source, R.id.wind_sc, "field 'wind_sc'", TextView.class);
    target.vis = Utils.findRequiredViewAsType(source, R.id.vis, "field 'vis'", TextView.class);
    target.sr = Utils.findRequiredViewAsType(source, R.id.sr, "field 'sr'", TextView.class);
    target.ss = Utils.findRequiredViewAsType(source, R.id.ss, "field 'ss'", TextView.class);
    target.tmp_max = Utils.findRequiredViewAsType(source, R.id.tmp_max, "field 'tmp_max'", TextView.class);
    target.tmp_min = Utils.findRequiredViewAsType(source, R.id.tmp_min, "field 'tmp_min'", TextView.class);
    target.pop = Utils.findRequiredViewAsType(source, R.id.pop, "field 'pop'", TextView.class);
    target.hum = Utils.findRequiredViewAsType(source, R.id.hum, "field 'hum'", TextView.class);
    target.sport = Utils.findRequiredViewAsType(source, R.id.sport, "field 'sport'", TextView.class);
  }

  @Override
  public void unbind() {
    // this.target is cleared before the fields, so a repeat call hits the check and throws instead
    // of running twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code that runs later must not touch them.
    target.titleBar = null;
    target.tmp = null;
    target.cond_code = null;
    target.cond_txt = null;
    target.wind_sc = null;
    target.vis = null;
    target.sr = null;
    target.ss = null;
    target.tmp_max = null;
    target.tmp_min = null;
    target.pop = null;
    target.hum = null;
    target.sport = null;
  }
}
