// Stand-in for the Maps SDK: a tile layer; the map asks its provider for the tiles it would draw.
package com.google.android.gms.maps.model;

public class TileOverlay {
    private final TileProvider tileProvider;

    public TileOverlay(TileOverlayOptions options) {
        this.tileProvider = options.tileProvider;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }
}
