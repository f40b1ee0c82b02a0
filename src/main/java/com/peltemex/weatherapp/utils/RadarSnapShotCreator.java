/*
 * Builds a composite map picture in an ImageView through a chain of asynchronous Glide loads.
 * create() fetches a static map centred on the weather station. Its callback stores that bitmap
 * and its geographic bound, then downloads the zoom-5 overlay tiles under its corners and, for
 * stations judged to be in the US, the nearest radar image. Each overlay arrives on its own, is
 * cut to the static map's area by calculateRect() and painted over the current composite, so
 * bitmapStaticImg and imageBoundStatic must be set before any overlay is drawn. Placing the radar
 * image also needs its world file, fetched by RadarLocationLoaderTask, which calls back
 * onRadarLocationLoaded().
 */
package com.peltemex.weatherapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.maps.model.LatLng;
import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.apiutils.RadarLocationLoaderTask;
import com.peltemex.weatherapp.apiutils.Urls;
import com.peltemex.weatherapp.converter.Converter;
import com.peltemex.weatherapp.datamodel.RadarStation;
import com.peltemex.weatherapp.datamodel.WeatherStation;
import com.peltemex.weatherapp.interfaces.api_interfaces.RadarPreLoadedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class RadarSnapShotCreator implements RadarPreLoadedListener {
    private static final String TAG = RadarSnapShotCreator.class.getName();
    private Context mContext;
    private ImageView mImageView;
    private View mProgressMap;

    /**
     * These stay null until the static image loads. Each overlay then replaces bitmapStaticImg
     * with a new bitmap holding every layer drawn so far.
     */
    private Bitmap bitmapStaticImg = null, bitmapRadarImg = null;
    private ImageBound imageBoundStatic = null;
    /**
     * The static map is requested at zoom 8 but tiles at zoom 5, where one tile spans 360 / 32 =
     * 11.25 degrees of longitude. A tile therefore covers far more than the map, and only the
     * slice under the map is drawn.
     */
    private static final int MAP_DEFAULT_ZOOM_LEVEL = 8, TILE_DEFAULT_ZOOM_LEVEL = 5;
    private static final int MAP_DEFAULT_WIDTH = 600;
    private static final int MAP_DEFAULT_HEIGHT = 300;

    /**
     * Set by create() and read later by the asynchronous radar steps, so a second create() before
     * the first chain ends changes what the earlier callbacks see.
     */
    private String weatherStationName = "";
    private Converter.RADAR_TYPE radarType = null;
    private LatLng weatherStationLocation = null;

    public RadarSnapShotCreator(Context context, ImageView mImageView, View progressMap) {
        this.mContext = context;
        this.mImageView = mImageView;
        this.mProgressMap = progressMap;
    }

    public void create(WeatherStation weatherStation, Converter.MAP_TYPE mapType, Converter.RADAR_TYPE radarType) {
        // Without a station location nothing is requested and the view keeps its current image.
        if (weatherStation == null || weatherStation.getLatLng() == null) return;
        weatherStationName = weatherStation.getName();
        weatherStationLocation = weatherStation.getLatLng();
        this.radarType = radarType;
        String staticImageUrl = createStaticImageUrl(weatherStation.getLatLng(), mapType);
        Coordinate coordinate = new Coordinate(weatherStation.getLatitude(), weatherStation.getLongitude());
        // The bound is computed locally from the same centre, zoom and size sent in the URL, and
        // relies on the returned picture matching them.
        ImageBound imageBound = new StaticImageBoundFinder().getBounds(coordinate, MAP_DEFAULT_ZOOM_LEVEL, MAP_DEFAULT_WIDTH, MAP_DEFAULT_HEIGHT);
        downloadStaticImage(staticImageUrl, imageBound);
    }

    private void downloadStaticImage(String staticImageUrl, final ImageBound imageBound) {
        Glide.with(mContext).load(staticImageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                Log.d(TAG, "onResourceReady: invoked");
                // The static image is stored before tiles are requested, because showTileImage()
                // and calculateRect() do nothing while it is null.
                showStaticImage(resource, imageBound);
                downloadTileImages(imageBound);
            }
        });
    }

    private void showStaticImage(Bitmap bitmap, ImageBound imageBound) {
        this.bitmapStaticImg = bitmap;
        this.imageBoundStatic = imageBound;
        mImageView.setImageBitmap(bitmap);
    }

    private void downloadTileImages(ImageBound imageBound) {
        List<ImageBound> imageBounds = calculateRequiredTiles(imageBound);
        // Tiles load concurrently and are painted onto the composite in whatever order they
        // arrive.
        for (ImageBound item : imageBounds) downloadTileImage(item);
        // The radar lookup starts right after the tile requests are issued, without waiting for
        // them to finish.
        checkForRadarImage();
    }

    private void downloadTileImage(final ImageBound imageBoundTile) {
        String tileImageUrl = createTileImageUrl(imageBoundTile);
        Glide.with(mContext).load(tileImageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                showTileImage(resource, imageBoundTile);
            }
        });
    }

    private void showTileImage(Bitmap bitmap, ImageBound imageBoundTile) {
        // Tiles arriving before the static map would be dropped, but in this flow tiles are only
        // requested after it is stored.
        if (bitmapStaticImg != null) {
            Rect rect = calculateRect(imageBoundTile);
            if (rect != null) {
                bitmapStaticImg = overlay(this.bitmapStaticImg, bitmap, rect);
                mImageView.setImageBitmap(bitmapStaticImg);
            }
        }
    }

    private void checkForRadarImage() {
        if (isUsStation()) {
            // A null result ends the chain without a radar layer.
            RadarStation radarStation = new NearestStationFinder().getNearestStation(mContext, weatherStationLocation);
            Log.d(TAG, "checkForRadarImage: station name: "+weatherStationName+" radar station: "+radarStation);
            if (radarStation != null) downloadRadarImage(radarStation.getCode());
        }
    }

    private void downloadRadarImage(final String weatherStationCode) {
        // The progress view stays visible until onLoadFailed() or the end of showRadarImage()
        // hides it again.
        showProgress(true);
        String radarUrl = createRadarImageUrl(radarType, weatherStationCode);
        Log.d(TAG, "downloadRadarImage: radar image url: "+radarUrl);
        Glide.with(mContext).load(radarUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                Log.d(TAG, "onResourceReady: radar image");
                // The bitmap is kept because its width and height are needed once the world file
                // arrives. The world file is fetched only after the image itself has loaded.
                bitmapRadarImg = resource;
                fetchRadarBounds(weatherStationCode);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                Log.d(TAG, "onLoadFailed: rader image: "+e);
                showProgress(false);
            }
        });
    }

    private void showRadarImage(ArrayList<String> radarLocation) {
        Log.d(TAG, "showRadarImage: radar location size: "+radarLocation.size()+" data: "+radarLocation);
        // A world file needs six values. With fewer, the radar layer is skipped and only the
        // progress view is hidden.
        if (radarLocation.size() < 6) {showProgress(false);return;}
        RadarImageBoundFinder boundFinder = new RadarImageBoundFinder();
        // Bounds use the downloaded bitmap's actual pixel size rather than a fixed constant.
        ImageBound imageBoundRadar = boundFinder.getBounds(radarLocation, bitmapRadarImg.getWidth(), bitmapRadarImg.getHeight());
        Rect rect = calculateRect(imageBoundRadar);
        Log.d(TAG, "showRadarImage: invoked: "+rect);
        if (rect != null) {
            bitmapStaticImg = overlay(this.bitmapStaticImg, bitmapRadarImg, rect);
            mImageView.setImageBitmap(bitmapStaticImg);
        }
        showProgress(false);
    }

    private void fetchRadarBounds(String weatherStationCode) {
        // Uses the same path as the radar image URL but with the .gfw extension, the world file
        // that places that image on the map.
        String fileUrl = String.valueOf(Urls.getRadarBaseUrl() + radarType + "/" + weatherStationCode + "_" + radarType + "_0.gfw");
        new RadarLocationLoaderTask(fileUrl, this).execute();
    }

    /**
     * Finds the tile under each of the static map's corners in the order nw, ne, se, sw and keeps
     * only distinct ones. A map inside one tile yields one entry, and a map straddling a tile
     * corner yields four.
     */
    private List<ImageBound> calculateRequiredTiles(ImageBound imageBound) {
        TileBoundFinder tileBoundFinder = new TileBoundFinder();
        List<ImageBound> imageBounds = new ArrayList<>();
        imageBounds.add(tileBoundFinder.getBounds(imageBound.getNwCoordinate().Latitude, imageBound.getNwCoordinate().Longitude, TILE_DEFAULT_ZOOM_LEVEL));

        ImageBound neBound = tileBoundFinder.getBounds(imageBound.getNeCoordinate().Latitude, imageBound.getNeCoordinate().Longitude, TILE_DEFAULT_ZOOM_LEVEL);
        if (!checkForDuplicateTile(imageBounds, neBound)) imageBounds.add(neBound);

        ImageBound seBound = tileBoundFinder.getBounds(imageBound.getSeCoordinate().Latitude, imageBound.getSeCoordinate().Longitude, TILE_DEFAULT_ZOOM_LEVEL);
        if (!checkForDuplicateTile(imageBounds, seBound)) imageBounds.add(seBound);

        ImageBound swBound = tileBoundFinder.getBounds(imageBound.getSwCoordinate().Latitude, imageBound.getSwCoordinate().Longitude, TILE_DEFAULT_ZOOM_LEVEL);
        if (!checkForDuplicateTile(imageBounds, swBound)) imageBounds.add(swBound);
        return imageBounds;
    }

    /**
     * Tiles count as equal when their x and y indexes match. Zoom is not compared because every
     * tile here uses TILE_DEFAULT_ZOOM_LEVEL.
     */
    private boolean checkForDuplicateTile(List<ImageBound> allTile, ImageBound currentTile) {
        for (ImageBound item : allTile) {
            if (item.getTileX() == currentTile.getTileX() && item.getTileY() == currentTile.getTileY())
                return true;
        }
        return false;
    }

    /**
     * Maps the static map's north-west and south-east corners into the overlay's pixel space: the
     * fraction of the overlay's projected X or Y span, times its width or height. Example: overlay
     * X from 10 to 20, width 256 and static nw X 12.5 give (2.5 / 10) * 256 = 64. The rectangle
     * can run past the overlay's edges when the map reaches beyond it, and the casts truncate
     * toward zero.
     */
    private Rect calculateRect(ImageBound tileImageBound) {
        if (imageBoundStatic == null) return null;
        double localnwX = (imageBoundStatic.getNwCoordinate().X - tileImageBound.getNwCoordinate().X) / (tileImageBound.getSeCoordinate().X - tileImageBound.getNwCoordinate().X) * tileImageBound.getWidth();
        double localnwY = (imageBoundStatic.getNwCoordinate().Y - tileImageBound.getNwCoordinate().Y) / (tileImageBound.getSeCoordinate().Y - tileImageBound.getNwCoordinate().Y) * tileImageBound.getHeight();
        double localseX = (imageBoundStatic.getSeCoordinate().X - tileImageBound.getNwCoordinate().X) / (tileImageBound.getSeCoordinate().X - tileImageBound.getNwCoordinate().X) * tileImageBound.getWidth();
        double localseY = (imageBoundStatic.getSeCoordinate().Y - tileImageBound.getNwCoordinate().Y) / (tileImageBound.getSeCoordinate().Y - tileImageBound.getNwCoordinate().Y) * tileImageBound.getHeight();
        return new Rect((int) localnwX, (int) localnwY, (int) localseX, (int) localseY);
    }

    /**
     * Returns a new bitmap rather than drawing into bmp1. It copies bmp1 unchanged, then stretches
     * the rect part of bmp2 over a destination sized by bitmapStaticImg. Callers pass
     * bitmapStaticImg as bmp1, so the two sizes agree.
     */
    private Bitmap overlay(Bitmap bmp1, Bitmap bmp2, Rect rect) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, rect, new Rect(0, 0, bitmapStaticImg.getWidth(), bitmapStaticImg.getHeight()), null);
        return bmOverlay;
    }

    private String createStaticImageUrl(LatLng latLong, Converter.MAP_TYPE mapType) {
        // The format template from Urls consumes these arguments in this order, alternating
        // parameter names and values. The key comes from the map_api_key string resource.
        return String.format(Urls.getStaticImageUrl(),
                "center", latLong.latitude, latLong.longitude,
                "zoom", MAP_DEFAULT_ZOOM_LEVEL,
                "size", MAP_DEFAULT_WIDTH, MAP_DEFAULT_HEIGHT,
                "maptype", mapType.toString(),
                "key", mContext.getResources().getString(R.string.map_api_key));
    }

    private String createTileImageUrl(ImageBound imageBound) {
        // Fills zoom, x and y into the template in that order.
        return String.format(Urls.getRainRadarUrl(), TILE_DEFAULT_ZOOM_LEVEL, imageBound.getTileX(), imageBound.getTileY());
    }

    private String createRadarImageUrl(Converter.RADAR_TYPE radarType, String weatherStationCode){
        // Radar images are addressed by radar type and station code; fetchRadarBounds() uses the
        // same pattern with .gfw.
        return Urls.getRadarBaseUrl()+radarType.toString()+"/"+weatherStationCode+"_"+radarType+"_0.gif";
    }

    private boolean isUsStation() {
        if (TextUtils.isEmpty(weatherStationName)) return false;
        // Both resource strings are quoted, so any regex characters in them match literally. The
        // first matches anywhere in the name, ignoring case. The abbreviation check below needs
        // word boundaries, so it does not match inside longer words.
        if (Pattern.compile(Pattern.quote(mContext.getResources().getString(R.string.united_states)), Pattern.CASE_INSENSITIVE).matcher(weatherStationName).find())
            return true;
        else if (Pattern.compile("\\b" + Pattern.quote(mContext.getResources().getString(R.string.usa)) + "\\b", Pattern.CASE_INSENSITIVE).matcher(weatherStationName).find())
            return true;
        return false;
    }

    private void showProgress(boolean show){
        // INVISIBLE rather than GONE keeps the view's space in the layout.
        if(mProgressMap != null) mProgressMap.setVisibility(show?View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onRadarUrlsLoaded(ArrayList<String> urls) {

    }

    @Override
    public void onRadarLocationLoaded(ArrayList<String> radarLocation) {
        // RadarLocationLoaderTask calls this with the parsed world-file lines. Drawing needs
        // bitmapRadarImg, which is set before that task starts.
        Log.d(TAG, "onRadarLocationLoaded: radarLocation: " + radarLocation.size());
        showRadarImage(radarLocation);
    }
}
