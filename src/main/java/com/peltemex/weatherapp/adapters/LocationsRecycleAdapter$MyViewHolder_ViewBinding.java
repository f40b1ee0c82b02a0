/*
 * Binds a saved-location row holder to its name, remove-icon, undo and deleted-label views and
 * later releases them. The constructor finds each view by id in the row view and stores it, cast
 * to its type, in the holder's field. unbind nulls all four fields and throws if called again.
 */
package com.peltemex.weatherapp.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltemex.weatherapp.R;

public class LocationsRecycleAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private LocationsRecycleAdapter.MyViewHolder target;

  public LocationsRecycleAdapter$MyViewHolder_ViewBinding(LocationsRecycleAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.txtLocationName = Utils.findRequiredViewAsType(source, R.id.txt_location_name, "field 'txtLocationName'", TextView.class);
    target.imgRemove = Utils.findRequiredViewAsType(source, R.id.img_remove, "field 'imgRemove'", ImageView.class);
    target.txtUndo = Utils.findRequiredViewAsType(source, R.id.txt_undo, "field 'txtUndo'", TextView.class);
    target.txtDeleted = Utils.findRequiredViewAsType(source, R.id.txt_deleted, "field 'txtDeleted'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationsRecycleAdapter.MyViewHolder target = this.target;
    // A repeated unbind is caught here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLocationName = null;
    target.imgRemove = null;
    target.txtUndo = null;
    target.txtDeleted = null;
  }
}
