/*
 * Looks up a MapFragment's root container after the base binding and nulls it on unbind, with the
 * same single-use guard.
 */
package com.peltemex.weatherapp.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.peltemex.weatherapp.R;

public class MapFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MapFragment target;

  public MapFragment_ViewBinding(MapFragment target, View source) {
    super(target, source);
    this.target = target;

    // The description string names the field in the error raised if the view is missing.
    target.containerRoot = Utils.findRequiredViewAsType(source, R.id.container_root, "field 'containerRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerRoot = null;

    super.unbind();
  }
}
