/*
 * Extends the base binding for LocationActivity: the base constructor binds rootView, then toolbar
 * and mRecyclerView are bound from the same source view. Unbind clears these two fields first and
 * then delegates, so rootView is cleared as well.
 */
package com.peltemex.weatherapp.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.peltemex.weatherapp.R;

public class LocationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LocationActivity target;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target, View source) {
    // The base binding runs first, so rootView is set before the subclass fields, and both classes
    // keep their own target reference.
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LocationActivity target = this.target;
    // Checking this class's own target first makes a repeated unbind fail before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecyclerView = null;

    // The base class then checks and nulls its own target before clearing rootView.
    super.unbind();
  }
}
