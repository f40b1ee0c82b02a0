/*
 * Converts latitude and longitude to pixel positions on one 256-pixel Mercator world tile and
 * back. It also converts slippy-map tile indices to the longitude of a tile's west edge and the
 * latitude of its north edge. The projection constants are static and are set only by the
 * constructor, so an instance must exist before the pixel conversions give meaningful results.
 */
package com.peltemex.weatherapp.utils;

public abstract class BoundFinder {

    private static double OriginX;
    private static double OriginY;
    private static double PixelsPerLonDegree;
    private static double PixelsPerLonRadian;
    protected static int TileSize = 256;
    private static String TAG = BoundFinder.class.getName();

    public BoundFinder() {
        OriginX = TileSize / 2;
        OriginY = TileSize / 2;
        PixelsPerLonDegree = TileSize / 360.0;
        PixelsPerLonRadian = TileSize / (2 * Math.PI);
    }

    private double bound(double value, double min, double max) {
        return Math.max(Math.min(value, max), min);
    }

    protected Coordinate mercator(double lat, double lon) {
        // The sine is clamped to ±0.9999 so the log stays finite near the poles. For example, lat
        // 0 and lon 0 give X = 128 and Y = 128, while lon 180 gives X = 256. Northern points get a
        // smaller Y.
        double siny = bound(Math.sin(degreesToRadians(lat)), -0.9999, 0.9999);
        // Only X and Y get set here; Latitude and Longitude stay 0.
        Coordinate coordinate=new Coordinate(0,0);
        double coordX = OriginX + lon * PixelsPerLonDegree;
        double coordY = OriginY + 0.5 * Math.log((1 + siny) / (1 - siny)) * -PixelsPerLonRadian;
        coordinate.X=coordX;
        coordinate.Y=coordY;
        return coordinate;
    }

    protected Coordinate inverseMercator(double x, double y) {
        Coordinate coordinate=new Coordinate(0,0);
        double lon = (x - OriginX) / PixelsPerLonDegree;
        double lat = radiansToDegrees(Math.atan(Math.sinh((y - OriginY) / -PixelsPerLonRadian)));
        coordinate.Longitude=lon;
        coordinate.Latitude=lat;
        coordinate.X=x;
        coordinate.Y=y;
        return coordinate;
    }

    /**
     * For example, x=0, z=0 gives -180, and x=1, z=1 gives 0.
     */
    protected double tile2long(int x, int z) {
        return (x / Math.pow(2.0, z) * 360.0 - 180);
    }

    protected double tile2lat(int y, int z) {
        // For example, y=0 gives n=π, which is about 85.05°, the map's top edge. y=2^z gives the
        // matching bottom edge.
        double n = Math.PI - (2.0 * Math.PI * y) / Math.pow(2.0, z);
        return (180.0 / Math.PI * Math.atan(0.5 * (Math.exp(n) - Math.exp(-n))));
    }

    private double degreesToRadians(double deg) {
        return (deg * Math.PI / (double) 180);
    }

    private double  radiansToDegrees(double rad) {
        return (rad *  (double) 180 / Math.PI);
    }
}
