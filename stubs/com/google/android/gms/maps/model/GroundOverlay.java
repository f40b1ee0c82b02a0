// Stand-in for the Maps SDK: an image laid on the map within its bounds.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class GroundOverlay {
    private BitmapDescriptor image;
    private final LatLngBounds bounds;

    public GroundOverlay(GroundOverlayOptions options) {
        this.image = options.image;
        this.bounds = options.bounds;
    }

    public void setImage(BitmapDescriptor image) {
        this.image = image;
    }

    public Bitmap getBitmap() {
        return image.bitmap;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public void remove() {
    }
}
