/*
 * Fills the five view fields of an alarm row holder (time, days, grade, on/off switch and delete
 * icon) by looking each one up by id in the row view. On unbind it nulls them, so the holder stops
 * referring to those views.
 */
package com.VALREVIO.ChengHao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.agm.spice.R;

public class SetAdapter$SetVeiwHolder_ViewBinding implements Unbinder {
  private SetAdapter.SetVeiwHolder target;

  public SetAdapter$SetVeiwHolder_ViewBinding(SetAdapter.SetVeiwHolder target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.set_time, "field 'time'", TextView.class);
    target.days = Utils.findRequiredViewAsType(source, R.id.set_days, "field 'days'", TextView.class);
    target.grade = Utils.findRequiredViewAsType(source, R.id.set_grade, "field 'grade'", TextView.class);
    target.tog = Utils.findRequiredViewAsType(source, R.id.set_switch, "field 'tog'", ToggleButton.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    SetAdapter.SetVeiwHolder target = this.target;
    // Reading and clearing the target before touching the fields makes a second unbind throw
    // instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.days = null;
    target.grade = null;
    target.tog = null;
    target.delete = null;
  }
}
