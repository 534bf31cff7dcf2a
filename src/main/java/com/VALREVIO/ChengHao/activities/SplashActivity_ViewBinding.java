/*
 * Sets SplashActivity's splash_rel field to the RelativeLayout with that id, taken from the window
 * decor view unless a root is given. unbind clears the field again and throws if it is called
 * twice.
 */
package com.VALREVIO.ChengHao.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.agm.spice.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.splash_rel = Utils.findRequiredViewAsType(source, R.id.splash_rel, "field 'splash_rel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splash_rel = null;
  }
}
