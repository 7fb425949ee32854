/*
 * ButterKnife view binder for RunStepActivity. The constructor finds ten views in source by id and
 * casts each into the matching activity field. unbind nulls those same fields and drops the
 * target, so it can run only once per binder.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.widget.DoughnutView;
import com.telnenia.nntyj_businessweiyundong.widget.MyListView;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

public class RunStepActivity_ViewBinding<T extends RunStepActivity> implements Unbinder {
  protected T target;

  public RunStepActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarBate.class);
    target.doughnutView = Utils.findRequiredViewAsType(source, R.id.doughnutView, "field 'doughnutView'", DoughnutView.class);
    target.stepNum = Utils.findRequiredViewAsType(source, R.id.stepNum, "field 'stepNum'", TextView.class);
    target.calorie = Utils.findRequiredViewAsType(source, R.id.calorie, "field 'calorie'", TextView.class);
    target.kaluli = Utils.findRequiredViewAsType(source, R.id.kaluli, "field 'kaluli'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.km = Utils.findRequiredViewAsType(source, R.id.km, "field 'km'", TextView.class);
    // The view id is chart1, but the field it fills is lineChart. Renaming either side means
    // updating both this lookup and the description string.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'lineChart'", LineChart.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    // Every lookup is required, so a layout missing any of these ids, or holding a view of another
    // type, fails here with an exception naming the field.
    target.totalSportTime = Utils.findRequiredViewAsType(source, R.id.totalSportTime, "field 'totalSportTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.doughnutView = null;
    target.stepNum = null;
    target.calorie = null;
    target.kaluli = null;
    target.time = null;
    target.km = null;
    target.lineChart = null;
    target.listView = null;
    target.totalSportTime = null;

    // Dropping the target after the field clears is what makes the null check above detect a
    // repeated unbind.
    this.target = null;
  }
}
