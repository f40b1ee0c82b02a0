/*
 * Holds an image's four corners, fixed at construction, together with its pixel width and height
 * and, for a tile, its x and y. The size and tile fields are set separately after construction and
 * stay 0 until they are set. Corners are passed in clockwise order from north-west: nw, ne, se,
 * sw.
 */
package com.peltemex.weatherapp.utils;

/**
 * The corners of an image on the map (clockwise from the north-west one), its size in pixels and,
 * for a map tile, the tile's x and y.
 */
public class ImageBound {
    private final Coordinate nwCoordinate;
    private final Coordinate neCoordinate;
    private final Coordinate seCoordinate;
    private final Coordinate swCoordinate;
    /**
     * Zero until set, since only the corners come through the constructor.
     */
    private int width;
    private int height;
    /**
     * Only meaningful for tiles; other images leave these at 0.
     */
    private int tileX;
    private int tileY;

    public ImageBound(Coordinate nw, Coordinate ne, Coordinate se, Coordinate sw) {
        this.nwCoordinate = nw;
        this.neCoordinate = ne;
        this.seCoordinate = se;
        this.swCoordinate = sw;
    }

    public Coordinate getNwCoordinate() {
        return nwCoordinate;
    }

    public Coordinate getNeCoordinate() {
        return neCoordinate;
    }

    public Coordinate getSeCoordinate() {
        return seCoordinate;
    }

    public Coordinate getSwCoordinate() {
        return swCoordinate;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getTileX() {
        return tileX;
    }

    public void setTileX(int tileX) {
        this.tileX = tileX;
    }

    public int getTileY() {
        return tileY;
    }

    public void setTileY(int tileY) {
        this.tileY = tileY;
    }
}
