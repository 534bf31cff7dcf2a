/*
 * Binds the three views of a device row holder to its fields by looking each one up by id in the
 * row view, and nulls them again on unbind. Unbind works once only: the second call finds the
 * target already cleared and throws.
 */
package com.VALREVIO.ChengHao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.agm.spice.R;

public class DeviceAdapter$deviceViewHolder_ViewBinding implements Unbinder {
  private DeviceAdapter.deviceViewHolder target;

  public DeviceAdapter$deviceViewHolder_ViewBinding(DeviceAdapter.deviceViewHolder target, View source) {
    this.target = target;

    // A required lookup fails with an error that names the quoted field if the id is missing or
    // the view has another type.
    target.drip = Utils.findRequiredViewAsType(source, R.id.item_iv_device, "field 'drip'", ImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.item_name_device, "field 'name_tv'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.item_iv_next, "field 'next'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceAdapter.deviceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drip = null;
    target.name_tv = null;
    target.next = null;
  }
}
