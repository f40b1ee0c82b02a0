/*
 * Finds the map tile that holds a point at a given zoom and returns that tile's projected corners
 * and its x/y indexes as an ImageBound.
 */
package com.peltemex.weatherapp.utils;

public class TileBoundFinder extends BoundFinder {
    private static final String TAG = TileBoundFinder.class.getName();

    public ImageBound getBounds(double latitude, double longitude, int zoomLevel) {
        // There are 2^zoom tiles per side. Example at zoom 5: longitude 0 gives 0.5 * 32 = 16, and
        // latitude 0 gives log(1) = 0, so (1 - 0) / 2 * 32 = 16.
        int xTile = (int) Math.floor((longitude + 180) / 360 * (1 << zoomLevel));
        int yTile = (int) Math.floor((1 - Math.log(Math.tan(Math.toRadians(latitude)) + 1 / Math.cos(Math.toRadians(latitude))) / Math.PI) / 2 * (1 << zoomLevel));
        // Longitude 180 or latitudes past the projection's limit give indexes outside 0 to 2^zoom
        // - 1, so they are clamped to the edge tile.
        if (xTile < 0) xTile = 0;
        if (xTile >= (1 << zoomLevel)) {
            xTile = ((1 << zoomLevel) - 1);
        }
        if (yTile < 0) yTile = 0;
        if (yTile >= (1 << zoomLevel)) {
            yTile = ((1 << zoomLevel) - 1);
        }

        // f is one tile's size in zoom-0 units. latMin and latMax hold projected Y values, with
        // smaller Y at the northern edge, which is why ne and nw use latMin.
        double f = TileSize / Math.pow(2, zoomLevel);
        double lonMin = xTile * f;
        double lonMax = lonMin + f;
        double latMin = yTile * f;
        double latMax = latMin + f;

        Coordinate ne = inverseMercator(lonMax, latMin);
        Coordinate sw = inverseMercator(lonMin, latMax);
        Coordinate nw = inverseMercator(lonMin, latMin);
        Coordinate se = inverseMercator(lonMax, latMax);


        ImageBound bound = new ImageBound(nw, ne, se, sw);
        bound.setHeight(TileSize);
        bound.setWidth(TileSize);
        bound.setTileX(xTile);
        bound.setTileY(yTile);

        return bound;
    }
}
