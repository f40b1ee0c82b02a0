/*
 * Binds the splash fragment's root layout and progress container from an inflated view, on top of
 * the base fragment bindings, and clears them again on unbind.
 */
package com.peltemex.weatherapp.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.peltemex.weatherapp.R;

public class SplashFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SplashFragment target;

  @UiThread
  public SplashFragment_ViewBinding(SplashFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.content_main, "field 'rootView'", RelativeLayout.class);
    target.containerProgress = Utils.findRequiredView(source, R.id.container_progress, "field 'containerProgress'");
  }

  @Override
  public void unbind() {
    SplashFragment target = this.target;
    // A second unbind call fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.containerProgress = null;

    // Own fields are cleared before delegating, reversing the constructor's super-first order.
    super.unbind();
  }
}
