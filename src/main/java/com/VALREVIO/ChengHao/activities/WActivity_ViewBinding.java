/*
 * Connects WActivity's view fields to the widgets in a given view tree and routes each weekday
 * checkbox's changes to WActivity.checkChange, following ButterKnife's Unbinder pattern. The
 * constructor looks up every required id, failing with an error that names the field if a view is
 * absent or of the wrong type, and keeps the seven weekday views so their listeners can be removed
 * later. unbind clears the target's view fields and those listeners, and may be called only once.
 */
package com.VALREVIO.ChengHao.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.VALREVIO.ChengHao.customview.AmountView;
import com.agm.spice.R;

public class WActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private WActivity target;

  /**
   * The weekday views are kept here as well as in the target because unbind nulls the target's
   * fields before it detaches these listeners.
   */
  private View monCheckedView;

  private View tueCheckedView;

  private View wedCheckedView;

  private View thurCheckedView;

  private View friCheckedView;

  private View satCheckedView;

  private View sunCheckedView;

  /**
   * Binds against the activity's window decor view, so the content view must already be set when
   * this runs.
   */
  public WActivity_ViewBinding(WActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WActivity_ViewBinding(final WActivity target, View source) {
    this.target = target;

    // Each findRequired call throws if the id is not found in source; the quoted text names the
    // field in that error.
    target.startTime = Utils.findRequiredViewAsType(source, R.id.working_start_time, "field 'startTime'", TimePicker.class);
    target.stopTime = Utils.findRequiredViewAsType(source, R.id.working_stop_time, "field 'stopTime'", TimePicker.class);
    target.amountView = Utils.findRequiredViewAsType(source, R.id.set_amount, "field 'amountView'", AmountView.class);
    View view;
    // Lookup and cast are split so the untyped view can be kept for unbind and given a listener;
    // castView fails if the view is not a CheckBox.
    view = Utils.findRequiredView(source, R.id.set_mon, "field 'mon' and method 'checkChange'");
    target.mon = Utils.castView(view, R.id.set_mon, "field 'mon'", CheckBox.class);
    monCheckedView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_tue, "field 'tue' and method 'checkChange'");
    target.tue = Utils.castView(view, R.id.set_tue, "field 'tue'", CheckBox.class);
    tueCheckedView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_wed, "field 'wed' and method 'checkChange'");
    target.wed = Utils.castView(view, R.id.set_wed, "field 'wed'", CheckBox.class);
    wedCheckedView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_thur, "field 'thur' and method 'checkChange'");
    target.thur = Utils.castView(view, R.id.set_thur, "field 'thur'", CheckBox.class);
    thurCheckedView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_fri, "field 'fri' and method 'checkChange'");
    target.fri = Utils.castView(view, R.id.set_fri, "field 'fri'", CheckBox.class);
    friCheckedView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_sat, "field 'sat' and method 'checkChange'");
    target.sat = Utils.castView(view, R.id.set_sat, "field 'sat'", CheckBox.class);
    satCheckedView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    // Sunday has no case in checkChange's switch and relies on its default bit 0x01.
    view = Utils.findRequiredView(source, R.id.set_sun, "field 'sun' and method 'checkChange'");
    target.sun = Utils.castView(view, R.id.set_sun, "field 'sun'", CheckBox.class);
    sunCheckedView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    // The remaining widgets are bound as fields only, with no listeners.
    target.set_own_mode = Utils.findRequiredViewAsType(source, R.id.set_own_mode, "field 'set_own_mode'", LinearLayout.class);
    target.set_own_time = Utils.findRequiredViewAsType(source, R.id.set_own_time, "field 'set_own_time'", LinearLayout.class);
    target.rel_set_grade = Utils.findRequiredViewAsType(source, R.id.rel_set_grade, "field 'rel_set_grade'", RelativeLayout.class);
    target.work_time = Utils.findRequiredViewAsType(source, R.id.work_time, "field 'work_time'", NumberPicker.class);
    target.sleep_time = Utils.findRequiredViewAsType(source, R.id.sleep_time, "field 'sleep_time'", NumberPicker.class);
    target.grade_checkbox = Utils.findRequiredViewAsType(source, R.id.grade_checkbox, "field 'grade_checkbox'", CheckBox.class);
    target.customStall = Utils.findRequiredViewAsType(source, R.id.customStall, "field 'customStall'", CheckBox.class);
    target.blank = Utils.findRequiredViewAsType(source, R.id.id_blank, "field 'blank'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references leaves the activity holding no views once unbound.
    target.startTime = null;
    target.stopTime = null;
    target.amountView = null;
    target.mon = null;
    target.tue = null;
    target.wed = null;
    target.thur = null;
    target.fri = null;
    target.sat = null;
    target.sun = null;
    target.set_own_mode = null;
    target.set_own_time = null;
    target.rel_set_grade = null;
    target.work_time = null;
    target.sleep_time = null;
    target.grade_checkbox = null;
    target.customStall = null;
    target.blank = null;

    ((CompoundButton) monCheckedView).setOnCheckedChangeListener(null);
    monCheckedView = null;
    ((CompoundButton) tueCheckedView).setOnCheckedChangeListener(null);
    tueCheckedView = null;
    ((CompoundButton) wedCheckedView).setOnCheckedChangeListener(null);
    wedCheckedView = null;
    ((CompoundButton) thurCheckedView).setOnCheckedChangeListener(null);
    thurCheckedView = null;
    ((CompoundButton) friCheckedView).setOnCheckedChangeListener(null);
    friCheckedView = null;
    ((CompoundButton) satCheckedView).setOnCheckedChangeListener(null);
    satCheckedView = null;
    ((CompoundButton) sunCheckedView).setOnCheckedChangeListener(null);
    sunCheckedView = null;
  }
}
