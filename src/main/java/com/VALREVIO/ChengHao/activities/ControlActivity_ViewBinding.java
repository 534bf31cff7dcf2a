package com.VALREVIO.ChengHao.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.agm.spice.R;

/**
 * Fills ControlActivity's list and delete-toggle fields from the inflated view by id, throwing if
 * either view is missing or of another type, and nulls both on unbind.
 */
public class ControlActivity_ViewBinding implements Unbinder {
  private ControlActivity target;

  public ControlActivity_ViewBinding(ControlActivity target, View source) {
    // Kept so that unbind can later clear the same activity's fields.
    this.target = target;

    target.control_list = Utils.findRequiredViewAsType(source, R.id.control_list, "field 'control_list'", RecyclerView.class);
    target.control_delete = Utils.findRequiredViewAsType(source, R.id.control_delete, "field 'control_delete'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    ControlActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.control_list = null;
    target.control_delete = null;
  }
}
