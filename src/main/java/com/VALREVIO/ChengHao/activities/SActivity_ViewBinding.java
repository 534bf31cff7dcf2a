/*
 * Links SActivity's view fields and weekday checkbox handlers to views found under a root view,
 * and undoes both in unbind. The one-argument constructor uses the activity window's decor view as
 * that root. Every lookup is required, so a layout that lacks any of these ids makes construction
 * throw. The seven weekday checkboxes are kept in fields so that unbind can detach their
 * listeners. unbind may run only once, because it clears target and a second call throws.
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

public class SActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind clears it to mark them released.
   */
  private SActivity target;

  /**
   * Kept only so unbind can detach this checkbox's listener; the six fields below serve the same
   * purpose.
   */
  private View view2131230877;

  private View view2131230890;

  private View view2131230891;

  private View view2131230888;

  private View view2131230873;

  private View view2131230885;

  private View view2131230886;

  public SActivity_ViewBinding(SActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SActivity_ViewBinding(final SActivity target, View source) {
    this.target = target;

    // Finds the view by id and casts it; if the view is missing or of the wrong type, the quoted
    // field name appears in the exception message.
    target.startTime = Utils.findRequiredViewAsType(source, R.id.working_start_time, "field 'startTime'", TimePicker.class);
    target.stopTime = Utils.findRequiredViewAsType(source, R.id.working_stop_time, "field 'stopTime'", TimePicker.class);
    target.amountView = Utils.findRequiredViewAsType(source, R.id.set_amount, "field 'amountView'", AmountView.class);
    target.set_own_mode = Utils.findRequiredViewAsType(source, R.id.set_own_mode, "field 'set_own_mode'", LinearLayout.class);
    target.set_own_time = Utils.findRequiredViewAsType(source, R.id.set_own_time, "field 'set_own_time'", LinearLayout.class);
    target.rel_set_grade = Utils.findRequiredViewAsType(source, R.id.rel_set_grade, "field 'rel_set_grade'", RelativeLayout.class);
    target.work_time = Utils.findRequiredViewAsType(source, R.id.work_time, "field 'work_time'", NumberPicker.class);
    target.sleep_time = Utils.findRequiredViewAsType(source, R.id.sleep_time, "field 'sleep_time'", NumberPicker.class);
    target.grade_checkbox = Utils.findRequiredViewAsType(source, R.id.grade_checkbox, "field 'grade_checkbox'", CheckBox.class);
    target.customStall = Utils.findRequiredViewAsType(source, R.id.customStall, "field 'customStall'", CheckBox.class);
    target.blank = Utils.findRequiredViewAsType(source, R.id.id_blank, "field 'blank'", FrameLayout.class);
    // All seven weekday boxes forward to the same checkChange, which picks the bit from the box's
    // id.
    view2131230877 = Utils.findRequiredView(source, R.id.set_mon, "method 'checkChange'");
    ((CompoundButton) view2131230877).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view2131230890 = Utils.findRequiredView(source, R.id.set_tue, "method 'checkChange'");
    ((CompoundButton) view2131230890).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view2131230891 = Utils.findRequiredView(source, R.id.set_wed, "method 'checkChange'");
    ((CompoundButton) view2131230891).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view2131230888 = Utils.findRequiredView(source, R.id.set_thur, "method 'checkChange'");
    ((CompoundButton) view2131230888).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view2131230873 = Utils.findRequiredView(source, R.id.set_fri, "method 'checkChange'");
    ((CompoundButton) view2131230873).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view2131230885 = Utils.findRequiredView(source, R.id.set_sat, "method 'checkChange'");
    ((CompoundButton) view2131230885).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    // Sunday's id has no case in checkChange and so falls to its default bit 0x01.
    view2131230886 = Utils.findRequiredView(source, R.id.set_sun, "method 'checkChange'");
    ((CompoundButton) view2131230886).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    SActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even if a later line fails, a repeat call still throws.
    this.target = null;

    // After this the activity's view fields are null, so the activity must not use them once
    // unbound.
    target.startTime = null;
    target.stopTime = null;
    target.amountView = null;
    target.set_own_mode = null;
    target.set_own_time = null;
    target.rel_set_grade = null;
    target.work_time = null;
    target.sleep_time = null;
    target.grade_checkbox = null;
    target.customStall = null;
    target.blank = null;

    ((CompoundButton) view2131230877).setOnCheckedChangeListener(null);
    // The line above detached the listener, so this box can no longer call checkChange on the
    // released activity; each weekday repeats the same pair.
    view2131230877 = null;
    ((CompoundButton) view2131230890).setOnCheckedChangeListener(null);
    view2131230890 = null;
    ((CompoundButton) view2131230891).setOnCheckedChangeListener(null);
    view2131230891 = null;
    ((CompoundButton) view2131230888).setOnCheckedChangeListener(null);
    view2131230888 = null;
    ((CompoundButton) view2131230873).setOnCheckedChangeListener(null);
    view2131230873 = null;
    ((CompoundButton) view2131230885).setOnCheckedChangeListener(null);
    view2131230885 = null;
    ((CompoundButton) view2131230886).setOnCheckedChangeListener(null);
    view2131230886 = null;
  }
}
