/*
 * Computes the geographic corners of a static map image from its centre, zoom and pixel size,
 * using the inherited mercator() and inverseMercator().
 */
package com.peltemex.weatherapp.utils;

public class StaticImageBoundFinder extends BoundFinder {
    private static String TAG = StaticImageBoundFinder.class.getName();
    public ImageBound getBounds(Coordinate coordinate, int zoom, int width, int height){
        // Mercator X/Y are treated as zoom-0 units, so multiplying by 2^zoom gives pixels at the
        // requested zoom; at zoom 8 the scale is 256.
        double scale = Math.pow(2, zoom);
        Coordinate mercator = mercator(coordinate.Latitude, coordinate.Longitude);
        Coordinate centerPixel = new Coordinate(0, 0);
        centerPixel.X = (mercator.X) * scale;
        centerPixel.Y = (mercator.Y) * scale;

        // Each corner is the centre moved by half the width and height, then divided back to
        // zoom-0 units. Y grows downward, so adding half the height gives the southern corners.
        // Example: width 600 at zoom 8 moves X by 300 / 256 ≈ 1.17 units.
        double pixelX0 = (centerPixel.X - width / 2.0) / scale;
        double pixelY0 = (centerPixel.Y + height / 2.0) / scale;
        double pixelX1 = (centerPixel.X - width / 2.0) / scale;
        double pixelY1 = (centerPixel.Y - height / 2.0) / scale;
        double pixelX2 = (centerPixel.X + width / 2.0) / scale;
        double pixelY2 = (centerPixel.Y + height / 2.0) / scale;
        double pixelX3 = (centerPixel.X + width / 2.0) / scale;
        double pixelY3 = (centerPixel.Y - height / 2.0) / scale;

        Coordinate nw, se, sw, ne;
        ne = inverseMercator(pixelX3, pixelY3);
        sw = inverseMercator(pixelX0, pixelY0);
        nw = inverseMercator(pixelX1, pixelY1);
        se = inverseMercator(pixelX2, pixelY2);

        ImageBound bound = new ImageBound(nw, ne, se, sw);
        bound.setHeight(height);
        bound.setWidth(width);
        return bound;
    }
}
