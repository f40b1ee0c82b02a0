/*
 * Shows one weather station's forecast in a fragment with a collapsing header and keeps it
 * current. setWeatherStation supplies the station and page position. onViewCreated binds
 * listeners, derives text-size ranges and calls refreshData, which either fills every section from
 * the station's WeatherData or shows a placeholder and starts a ServiceTask whose callback calls
 * refreshData again. A one-shot layout listener records measured sizes that onOffsetChanged uses
 * to shrink and slide the city and temperature text as the app bar collapses, while onScrollChange
 * fades the host's background and starts the sun animation. Preference changes redraw only the
 * sections that use the changed unit, and an ad view, created unless the pro check passes, follows
 * the fragment's pause, resume and destroy.
 */
package com.peltemex.weatherapp.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.material.appbar.AppBarLayout;
import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.activity.MainActivity;
import com.peltemex.weatherapp.activity.MapActivity;
import com.peltemex.weatherapp.adapters.DailyRecycleAdapter;
import com.peltemex.weatherapp.adapters.HourlyRecycleAdapter;
import com.peltemex.weatherapp.apiutils.ServiceTask;
import com.peltemex.weatherapp.converter.DateConverter;
import com.peltemex.weatherapp.converter.HumidityConverter;
import com.peltemex.weatherapp.converter.PressureConverter;
import com.peltemex.weatherapp.converter.TemperatureConverter;
import com.peltemex.weatherapp.converter.TimeConverter;
import com.peltemex.weatherapp.converter.VisibilityConverter;
import com.peltemex.weatherapp.converter.WindConverter;
import com.peltemex.weatherapp.custom_views.CustomNestedScrollView;
import com.peltemex.weatherapp.custom_views.DividerItemDecoration;
import com.peltemex.weatherapp.custom_views.SunPhaseView;
import com.peltemex.weatherapp.custom_views.WindMillView;
import com.peltemex.weatherapp.datamodel.WeatherStation;
import com.peltemex.weatherapp.datamodel.weather_models.Currently;
import com.peltemex.weatherapp.datamodel.weather_models.WeatherData;
import com.peltemex.weatherapp.interfaces.OnWeatherListener;
import com.peltemex.weatherapp.utils.NetworkUtil;
import com.peltemex.weatherapp.utils.OnSingleClickListener;
import com.peltemex.weatherapp.utils.PreferenceConstants;
import com.peltemex.weatherapp.utils.RadarSnapShotCreator;

import java.util.ArrayList;
import java.util.List;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;

/**
 * The fragment is both the scroll listener and the app bar offset listener, registered in
 * onViewCreated. The host must be a MainActivity, because refreshData and showWindDetails cast
 * getActivity() to it without an instanceof check.
 */
public class WeatherFragment extends BaseFragment implements NestedScrollView.OnScrollChangeListener, AppBarLayout.OnOffsetChangedListener {

    private static final String TAG = WeatherFragment.class.getCanonicalName();
    @BindView(R.id.img_wind_round)
    ImageView imgWindRound;
    @BindView(R.id.img_wind_arrow)
    ImageView imgWindArrow;
    @BindView(R.id.container_weather_main)
    RelativeLayout containerWeatherMain;
    @BindView(R.id.container_current)
    RelativeLayout containerCurrent;
    @BindView(R.id.app_bar_layout)
    SmoothAppBarLayout appBarLayout;
    /**
     * Half of the city text's laid-out size in pixels. Together with diffTextSizeCity it spans
     * collapsed to expanded, so a 40px city text gives 20 here and 20 in the diff.
     */
    float minTextSizeCity = 0f;
    float diffTextSizeCity = 0f;
    @BindView(R.id.txt_current_temp)
    TextView txtCurrentTemp;
    /**
     * Three quarters of the temperature text's laid-out size, so an 80px temperature shrinks to at
     * most 60px, giving a diffTextSizeTemp of 20.
     */
    float minTextSizeTemp = 0f;
    @BindView(R.id.custom_nested_scroll_view)
    CustomNestedScrollView customNestedScroll;
    float diffTextSizeTemp = 0f;
    /**
     * These measured values stay 0 until the global layout listener in getCurrentContainerHeight
     * runs. Until then onOffsetChanged treats the bar as fully expanded.
     */
    int widthContainerCurrent = 0;
    @BindView(R.id.rv_hourly)
    RecyclerView recyclerViewHourly;
    @BindView(R.id.rv_daily)
    RecyclerView recyclerViewDaily;
    int toolBarHeight = 0;
    int appBarHeight = 0;
    int cityHeight = 0;
    @BindView(R.id.sun_phase_view)
    SunPhaseView sunPhaseView;
    @BindView(R.id.txt_summary)
    TextView txtSummary;
    @BindView(R.id.txt_weather_pressure)
    TextView txtPressure;
    @BindView(R.id.txt_weather_humidity)
    TextView txtHumidity;
    @BindView(R.id.txt_weather_visibility)
    TextView txtVisibility;
    @BindView(R.id.txt_weather_precipitation)
    TextView txtPrecipitation;
    @BindView(R.id.txt_weather_dew_point)
    TextView txtDewPoint;
    @BindView(R.id.txt_wind_direction)
    TextView txtWindDirection;
    @BindView(R.id.txt_wind_speed)
    TextView txtWindSpeed;
    @BindView(R.id.txt_current_city)
    TextView txtCurrentCity;
    /**
     * The city text's own LayoutParams object. onOffsetChanged changes its margins in place on
     * every offset to move the city name.
     */
    RelativeLayout.LayoutParams params = null;
    @BindView(R.id.txt_current_temp_summary)
    TextView txtCurrentTempSummary;
    /**
     * Bottom edge of the temperature text, used as the city's top margin when the bar is expanded.
     */
    private int cityNameTopMargin = 0;
    @BindView(R.id.img_map)
    ImageView imgMap;
    @BindView(R.id.img_map_zoom)
    ImageView imgMapZoom;
    /**
     * Last offset seen, so setTitleSection can replay onOffsetChanged after the city text changes
     * width.
     */
    private int mCurrentVerticalOffset = 0;
    NativeExpressAdView adView;
    /**
     * Starting guess in pixels; it is replaced with the measured width of the city name at its
     * collapsed text size.
     */
    private int minimumWidthOfCurrentCity = 160;
    private WeatherStation weatherStation = null;
    @BindView(R.id.container_no_data)
    RelativeLayout containerNoData;
    private HourlyRecycleAdapter hourlyRecycleAdapter;
    DailyRecycleAdapter dailyRecycleAdapter;
    @BindView(R.id.windmill_container)
    LinearLayout windMillContainer;
    /**
     * Joiners used by showSummary to build its three-line text.
     */
    private String wordSeparator = " ";
    private String newLineSeparator = "\n";
    /**
     * Set once and never reset, so the sun animation plays at most once for each fragment
     * instance.
     */
    private boolean isSunPhaseAnimationStarted = false;
    /**
     * Page index. When data is missing, page 0 shows the no-data container and other pages show a
     * progress indicator.
     */
    private int position;
    /**
     * The one pending fetch. loadData cancels it before starting another, and onDestroy cancels
     * it.
     */
    private ServiceTask serviceTask = null;
    @BindView(R.id.moon_phase_imageview)
    ImageView moonPhaseImageView;
    @BindView(R.id.moon_phase_text)
    TextView moonPhaseTextView;
    @BindView(R.id.progress_map)
    View progressMap;
    @BindView(R.id.dateTextView)
    TextView dateTextView;
    @BindView(R.id.toolbar)
    View toolbar;
    /**
     * Ignores the station passed in and re-reads the weatherStation field through refreshData. The
     * callback updates the fields of that same object.
     */
    private OnWeatherListener mWeatherUpdateListener = new OnWeatherListener() {
        @Override
        public void onWeatherUpdate(WeatherStation weatherStation) {
            refreshData();
        }
    };


    public WeatherFragment() {

    }

    /**
     * Has to be called before the view is created for the first refreshData to show data or start
     * a fetch. With a null station, loadData does nothing.
     */
    public void setWeatherStation(WeatherStation weatherStation, int position) {
        this.weatherStation = weatherStation;
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_weather, container, false);
        // The bound views exist only after this binding, so every other method that touches them
        // depends on onCreateView having run.
        ButterKnife.bind(this, view);
        // Both lists stay hidden until showHourly or showDaily finds at least one entry.
        recyclerViewHourly.setVisibility(View.GONE);
        recyclerViewDaily.setVisibility(View.GONE);
        // Nested scrolling is turned off so a vertical drag over the horizontal hourly list still
        // moves the outer scroll view and the app bar.
        recyclerViewHourly.setNestedScrollingEnabled(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appBarLayout.addOnOffsetChangedListener(this);
        customNestedScroll.setOnScrollChangeListener(this);
        // These read the sizes from the layout before onOffsetChanged first changes them. Running
        // them again after a resize would shrink the range further each time.
        minTextSizeCity = txtCurrentCity.getTextSize() / 2;
        diffTextSizeCity = txtCurrentCity.getTextSize() - minTextSizeCity;
        minTextSizeTemp = txtCurrentTemp.getTextSize() * 3f / 4;
        diffTextSizeTemp = txtCurrentTemp.getTextSize() - minTextSizeTemp;
        params = (RelativeLayout.LayoutParams) txtCurrentCity.getLayoutParams();
        // The first refreshData calls onOffsetChanged before any measurement. Both heights are
        // still 0 then, and the equality case makes progress 1, which keeps the full text sizes.
        refreshData();
        // Registers the one-shot listener that fills in the measured widths and heights once
        // layout has happened.
        getCurrentContainerHeight();
        imgMapZoom.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The map screen opens only when a connection is reported. Taps while offline do
                // nothing.
                if (NetworkUtil.isConnected(getContext()))
                    goToMap();
            }
        });
        if (!isProVersion()) {
            createAdd(view);
        }
    }

    /**
     * Builds the ad view only on the first call, then attaches a listener that shows or hides the
     * ad's container. The first load is delayed 3000 milliseconds by posting to the ad view
     * itself.
     */
    private void createAdd(View view) {
        if (adView == null) {
            adView = new NativeExpressAdView(getActivity());
            adView.setAdSize(new AdSize(getResources().getInteger(R.integer.ad_width), getResources().getInteger(R.integer.ad_height)));
            adView.setAdUnitId("YOUR_AD_UNIT_ID");
            ((RelativeLayout) view.findViewById(R.id.container_adView)).addView(adView);
        }
        if (adView != null) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.d(TAG, "onAdFailedToLoad: invoked: " + errorCode);
                    ((RelativeLayout) adView.getParent()).setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d(TAG, "onAdLoaded: ");
                    ((RelativeLayout) adView.getParent()).setVisibility(View.VISIBLE);
                }
            });
            adView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            }, 3000);
        }
    }

    /**
     * Test device ids come from a resource array. If reading them throws, the stack trace is
     * printed and the request is still built and sent without them. Does nothing when no ad view
     * was created.
     */
    private void loadAd() {
        if (adView != null) {
            AdRequest.Builder builder=new AdRequest.Builder();
            try{
                String[] ids=getContext().getResources().getStringArray(R.array.ads_test_ids);
                for(String id:ids){
                    builder.addTestDevice(id);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            adView.loadAd(builder.build());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            // Forwards the fragment's lifecycle to the ad view. It is null when the pro check
            // skipped creation.
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (serviceTask != null) {
            // Passing true asks the task to stop even if it is running, so its callback does not
            // touch views of a fragment being destroyed.
            serviceTask.cancel(true);
        }
    }

    /**
     * Waits for the first global layout of the current-weather container, then removes the
     * listener so the measurements are taken once.
     */
    private void getCurrentContainerHeight() {
        containerCurrent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The older removal method is used below API 16 because
                        // removeOnGlobalLayoutListener only exists from API 16 on.
                        if (Build.VERSION.SDK_INT < 16) {
                            containerCurrent.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        } else {
                            containerCurrent.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        }
                        widthContainerCurrent = containerCurrent.getMeasuredWidth();
                        toolBarHeight = toolbar.getMeasuredHeight();
                        appBarHeight = (int) getResources().getDimension(R.dimen.appbar_height);
                        // The bottom of the temperature text becomes the city's expanded top
                        // margin.
                        cityNameTopMargin = txtCurrentTemp.getBottom();
                        // Clearing the BELOW rule leaves the city positioned only by the margins
                        // that onOffsetChanged sets.
                        params.addRule(RelativeLayout.BELOW, 0);
                        params.setMargins(0, cityNameTopMargin, 0, 0);
                        cityHeight = txtCurrentCity.getMeasuredHeight();
                        // Locks the city's height at its full-size measurement, so shrinking the
                        // text does not shrink its box or shift the vertical centering.
                        txtCurrentCity.setMinHeight(cityHeight);
                        // Rounds the collapsed size to the nearest pixel: 20.4 becomes 20 and 20.6
                        // becomes 21.
                        minimumWidthOfCurrentCity = getWidthOfTextView(txtCurrentCity.getText().toString(), (int) (minTextSizeCity + 0.5), appBarHeight);
                    }
                });
    }

    /**
     * Measures how wide text would be on one line by laying out a throwaway TextView at the given
     * pixel size, with no width limit and at most the given height. It returns the measured width
     * without adding the view anywhere.
     */
    private int getWidthOfTextView(String text, int textSize, int height) {
        TextView tv = new TextView(getActivity());
        tv.setText(text, TextView.BufferType.SPANNABLE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setSingleLine();
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        return tv.getMeasuredWidth();
    }

    /**
     * Uses the data branch when the station has WeatherData; otherwise it shows a placeholder and
     * fetches. The fetch's callback calls this method again, which ends the cycle once data has
     * arrived.
     */
    public void refreshData() {
        setTitleSection();
        if (weatherStation != null && weatherStation.getWeatherData() != null) {
            // dismissProgress and showProgress come from BaseFragment. This one removes the
            // indicator that the fetch branch may have shown.
            dismissProgress();
            containerNoData.setVisibility(View.GONE);
            containerWeatherMain.setVisibility(View.VISIBLE);
            try {
                // A failure while formatting the date is printed and skipped, so the other
                // sections still get filled.
                dateTextView.setText(Html.fromHtml(new DateConverter(getContext()).getFormatedDate(weatherStation.getWeatherData().getCurrently().getTime(), weatherStation.getWeatherData().getTimezone())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            showSunPhase();
            showHourly();
            showWeatherDetails();
            showWindDetails();
            showSummary();
            showDaily();
            showMoonPhase();
            showMapImage();
            // Tells the host which station this page shows each time data is drawn.
            if (weatherStation != null && getActivity() != null)
                ((MainActivity) getActivity()).setCurrentStation(weatherStation);
        } else {
            containerWeatherMain.setVisibility(View.GONE);
            if (position == 0)
                containerNoData.setVisibility(View.VISIBLE);
            else {
                showProgress();
            }
            // The fetch is started for every page, including page 0 when it shows the no-data
            // container.
            loadData();
        }
    }

    /**
     * Clears the image and text first, then chooses the phase from value bands. For example 0.25
     * falls in 0.24 to 0.26 and gives First Quarter, 0.6 gives Waning Gibbous, and 0 or 1.0 reach
     * the final else and give New Moon. A value of -1 leaves the views cleared.
     */
    private void showMoonPhase() {
        moonPhaseImageView.setImageBitmap(null);
        moonPhaseTextView.setText("");
        if (weatherStation != null && weatherStation.getWeatherData() != null) {
            float moonPhase = weatherStation.getWeatherData().getMoonPhase();
            if (moonPhase != -1.0f) {
                if (moonPhase > 0 && moonPhase < 0.24) {
                    moonPhaseImageView.setImageResource(R.drawable.moon_waxing_crescent);
                    moonPhaseTextView.setText("Waxing Crescent");
                } else if (moonPhase >= 0.24 && moonPhase <= 0.26) {
                    moonPhaseImageView.setImageResource(R.drawable.moon_first_quarter);
                    moonPhaseTextView.setText("First Quarter");
                } else if (moonPhase > 0.26 && moonPhase < 0.5) {
                    moonPhaseImageView.setImageResource(R.drawable.moon_waxing_gibbous);
                    moonPhaseTextView.setText("Waxing Gibbous");
                } else if (moonPhase == 0.5) {
                    moonPhaseImageView.setImageResource(R.drawable.moon_full_moon);
                    moonPhaseTextView.setText("Full Moon");
                } else if (moonPhase > 0.5 && moonPhase < 0.724) {
                    moonPhaseImageView.setImageResource(R.drawable.moon_waning_gibbous);
                    moonPhaseTextView.setText("Waning Gibbous");
                } else if (moonPhase >= 0.724 && moonPhase <= 0.726) {
                    moonPhaseImageView.setImageResource(R.drawable.moon_last_quarter);
                    moonPhaseTextView.setText("Last Quarter");
                } else if (moonPhase > 0.726 && moonPhase < 1) {
                    moonPhaseImageView.setImageResource(R.drawable.moon_waning_crescent);
                    moonPhaseTextView.setText("Waning Crescent");
                } else {
                    moonPhaseImageView.setImageResource(R.drawable.moon_new_moon);
                    moonPhaseTextView.setText("New Moon");
                }
            }
        }
    }

    /**
     * Sets the city, temperature and condition summary, falling back to empty text for any missing
     * part. It then re-measures the city at the collapsed size and replays the last offset so the
     * city's left margin fits the new name.
     */
    private void setTitleSection() {
        if (getActivity() == null)
            return;
        if (weatherStation != null) {
            WeatherData weatherData = weatherStation.getWeatherData();
            String name = weatherStation.getName();
            txtCurrentCity.setText((TextUtils.isEmpty(name) ? "" : name));
            // The temperature is converted to the unit chosen in preferences, so a unit change
            // only needs this method to run again.
            if (weatherData != null && weatherData.getCurrently() != null && weatherData.getCurrently().getTemperature() != null) {
                txtCurrentTemp.setText((new TemperatureConverter(getActivity()).getTemperature(preferenceManager.getTemperatureUnit(), weatherData.getCurrently().getTemperature().floatValue())));
            } else
                txtCurrentTemp.setText("");
            if (weatherData != null && weatherData.getCurrently() != null && !TextUtils.isEmpty(weatherData.getCurrently().getSummary())) {
                txtCurrentTempSummary.setText(weatherData.getCurrently().getSummary());
            } else
                txtCurrentTempSummary.setText("");
            try {
                String cityText = txtCurrentCity.getText().toString();
                int cityTextSize = (int) (minTextSizeCity + 0.5);
                minimumWidthOfCurrentCity = getWidthOfTextView(cityText, cityTextSize, appBarHeight);
                // A null app bar is passed because onOffsetChanged uses only the offset.
                onOffsetChanged(null, mCurrentVerticalOffset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rotates the wind arrow by north plus the wind bearing and the compass rose by north alone,
     * so both turn together.
     */
    public void setCompassNorth(float northDegree) {
        setWindBearing(northDegree);
        setNorth(northDegree);
    }

    private void showNoData() {
        if (getActivity() == null)
            return;
        containerWeatherMain.setVisibility(View.GONE);
        containerNoData.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new horizontal adapter on each call. Nothing changes when the hourly list is
     * missing or empty, so the list keeps whatever it showed before.
     */
    private void showHourly() {
        if (getActivity() == null || weatherStation == null)
            return;
        WeatherData weatherData = weatherStation.getWeatherData();
        if (weatherData != null && weatherData.getHourly() != null && weatherData.getHourly().getData() != null && weatherData.getHourly().getData().size() > 0) {
            recyclerViewHourly.setVisibility(View.VISIBLE);
            hourlyRecycleAdapter = new HourlyRecycleAdapter(getActivity(), weatherData.getHourly().getData(), preferenceManager, weatherData.getTimezone());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerViewHourly.setLayoutManager(layoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(layoutManager.getOrientation());
            // Decorations add up on a RecyclerView, so the divider is added only when none exists,
            // which keeps repeated refreshes from stacking dividers.
            if (recyclerViewHourly.getItemDecorationCount() == 0)
                recyclerViewHourly.addItemDecoration(dividerItemDecoration);
            recyclerViewHourly.setItemAnimator(new DefaultItemAnimator());
            recyclerViewHourly.setAdapter(hourlyRecycleAdapter);
        }

    }

    /**
     * Works on a copy, so removing today's entry does not change the station's data. With a single
     * daily entry the list is shown with an empty adapter.
     */
    private void showDaily() {
        if (getActivity() == null || weatherStation == null)
            return;
        WeatherData weatherData = weatherStation.getWeatherData();
        if (weatherData != null && weatherData.getDaily() != null && weatherData.getDaily().getData() != null && weatherData.getDaily().getData().size() > 0) {
            // The first daily entry is today, which is already shown above
            List<Currently> currently = new ArrayList<>(weatherData.getDaily().getData());
            currently.remove(0);
            recyclerViewDaily.setVisibility(View.VISIBLE);
            dailyRecycleAdapter = new DailyRecycleAdapter(getActivity(), currently, preferenceManager, weatherData.getTimezone());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerViewDaily.setLayoutManager(layoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(layoutManager.getOrientation());
            if (recyclerViewDaily.getItemDecorationCount() == 0)
                recyclerViewDaily.addItemDecoration(dividerItemDecoration);
            recyclerViewDaily.setItemAnimator(new DefaultItemAnimator());
            recyclerViewDaily.setAdapter(dailyRecycleAdapter);
        }

    }

    /**
     * Sunrise and sunset come from the first daily entry, placed against the current time in the
     * forecast's timezone. Any exception is printed and the view keeps its previous times.
     */
    private void showSunPhase() {
        if (getActivity() == null || weatherStation == null)
            return;
        WeatherData weatherData = weatherStation.getWeatherData();
        if (weatherData != null) {
            try {
                if (weatherData.getCurrently() != null && weatherData.getDaily() != null && weatherData.getDaily().getData() != null && weatherData.getDaily().getData().size() > 0 && weatherData.getDaily().getData().get(0) != null) {
                    sunPhaseView.setTime(preferenceManager.getTimeFormatUnit(), weatherData.getCurrently().getTime(), weatherData.getDaily().getData().get(0).getSunriseTime(), weatherData.getDaily().getData().get(0).getSunsetTime(), weatherData.getTimezone());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each missing value is shown as "--". Visibility starts as null and becomes "--" only at the
     * end. Pressure, humidity and visibility go through unit converters, while precipitation and
     * dew point are shown as the string form of the raw value.
     */
    private void showWeatherDetails() {
        if (getActivity() == null || weatherStation == null)
            return;
        String visibilityText = null, pressureText, humidityText, precipitationText, dewPointText;
        WeatherData weatherData = weatherStation.getWeatherData();
        if (weatherData != null) {
            Currently currently = weatherData.getCurrently();
            if (currently != null) {
                if (currently.getVisibility() != null) {
                    visibilityText = new VisibilityConverter(getContext()).getVisibility(preferenceManager.getVisibilityUnit(), currently.getVisibility());
                }
                if (currently.getPressure() != null)
                    pressureText = new PressureConverter(getContext()).getPressure(preferenceManager.getPressureUnit(), currently.getPressure().floatValue());
                else
                    pressureText = "--";
                if (currently.getHumidity() != null)
                    humidityText = new HumidityConverter(getContext()).getHumidity(currently.getHumidity().floatValue());
                else
                    humidityText = "--";
                if (currently.getPrecipIntensity() != null)
                    precipitationText = String.valueOf(currently.getPrecipIntensity());
                else
                    precipitationText = "--";
                if (currently.getDewPoint() != null)
                    dewPointText = String.valueOf(currently.getDewPoint());
                else
                    dewPointText = "--";
            } else {
                pressureText = "--";
                humidityText = "--";
                precipitationText = "--";
                dewPointText = "--";
            }
        } else {
            pressureText = "--";
            humidityText = "--";
            precipitationText = "--";
            dewPointText = "--";
        }
        // Only the visibility view is null-checked; the other four are written directly.
        if (txtVisibility != null) {
            if (visibilityText == null)
                txtVisibility.setText("--");
            else
                txtVisibility.setText(visibilityText);
        }
        txtPressure.setText(pressureText);
        txtHumidity.setText(humidityText);
        txtPrecipitation.setText(precipitationText);
        txtDewPoint.setText(dewPointText);
    }

    /**
     * Every child of the container is cast to WindMillView, so adding any other view type there
     * would throw ClassCastException here and in stopWindTurb and showWindDetails.
     */
    public void startWindTurb() {
        if (windMillContainer != null) {
            for (int i = 0; i < windMillContainer.getChildCount(); i++) {
                WindMillView img = (WindMillView) windMillContainer.getChildAt(i);
                img.startWindTurb();
            }
        }
    }

    public void stopWindTurb() {
        if (windMillContainer != null) {
            for (int i = 0; i < windMillContainer.getChildCount(); i++) {
                WindMillView img = (WindMillView) windMillContainer.getChildAt(i);
                img.stopWindTurb();
            }
        }
    }

    private void showSummary() {
        if (getActivity() == null || weatherStation == null)
            return;
        WeatherData weatherData = weatherStation.getWeatherData();
        TemperatureConverter temperatureConverter = new TemperatureConverter(getContext());
        TimeConverter timeConverter = new TimeConverter(getContext());
        if (weatherData != null) {
            if (weatherData.getCurrently() != null && weatherData.getHourly() != null && weatherData.getDaily() != null
                    && weatherData.getDaily().getData() != null && weatherData.getDaily().getData().size() > 0) {
                // Three lines joined by newLineSeparator: the hourly summary, the feels-like
                // temperature now, then today's apparent high and low, each with its time from the
                // first daily entry in the forecast's timezone. When the guard fails, the previous
                // summary text stays.
                String summary = weatherData.getHourly().getSummary() + newLineSeparator + getString(R.string.temp_feels_like) + wordSeparator + temperatureConverter.getTemperature(preferenceManager.getTemperatureUnit(), weatherData.getCurrently().getApparentTemperature()) + wordSeparator + getString(R.string.now) + newLineSeparator + getString(R.string.today_high_will_be) + wordSeparator + temperatureConverter.getTemperature(preferenceManager.getTemperatureUnit(), weatherData.getDaily().getData().get(0).getApparentTemperatureMax())
                        + wordSeparator + getString(R.string.at_string) + wordSeparator + timeConverter.getTime(preferenceManager.getTimeFormatUnit(), weatherData.getDaily().getData().get(0).getApparentTemperatureMaxTime(), weatherData.getTimezone()) + wordSeparator + getString(R.string.and_low_will_be) + wordSeparator + temperatureConverter.getTemperature(preferenceManager.getTemperatureUnit(), weatherData.getDaily().getData().get(0).getApparentTemperatureMin()) + wordSeparator + getString(R.string.at_string) + wordSeparator + timeConverter.getTime(preferenceManager.getTimeFormatUnit(), weatherData.getDaily().getData().get(0).getApparentTemperatureMinTime(), weatherData.getTimezone());
                txtSummary.setText(summary);
            }
        }
    }

    /**
     * Sets the speed text and windmill speed only when a wind speed exists, but always sets the
     * bearing text. When the host reports no compass, the rose is fixed at north 0.
     */
    private void showWindDetails() {
        if (getActivity() == null || weatherStation == null)
            return;
        WeatherData weatherData = weatherStation.getWeatherData();
        if (weatherData != null) {
            Currently currently = weatherData.getCurrently();
            if (currently != null) {
                if (currently.getWindSpeed() != null) {
                    setWindSpeed(currently);
                    try {
                        // Stronger wind gives a shorter rotation duration
                        for (int i = 0; i < windMillContainer.getChildCount(); i++) {
                            WindMillView img = (WindMillView) windMillContainer.getChildAt(i);
                            // The value is 5 divided by the speed, times 1000. A speed of 2.5
                            // gives 2000 and a speed of 10 gives 500.
                            img.setWindTurbineAnimation((int) (5.0f / currently.getWindSpeed() * 1000f));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                txtWindDirection.setText(currently.getWindBearingText());
                if (!((MainActivity) getActivity()).supportsCompass())
                    setCompassNorth(0);
            }
        }
    }

    private void goToMap() {
        if (getActivity() == null || weatherStation == null)
            return;
        // MapActivity reads the station's position and name from these two extra keys, so the keys
        // must match on both sides.
        Intent intent=new Intent(getActivity(), MapActivity.class);
        intent.putExtra("key_latlng", weatherStation.getLatLng());
        intent.putExtra("key_station_name", weatherStation.getName());
        startActivity(intent);
    }

    /**
     * Runs after a temperature unit change. The adapters were given preferenceManager, so
     * notifying them rebinds their rows in the new unit, and the title and summary are rebuilt the
     * same way.
     */
    private void setTemperature() {
        if (hourlyRecycleAdapter != null)
            hourlyRecycleAdapter.notifyDataSetChanged();
        if (dailyRecycleAdapter != null)
            dailyRecycleAdapter.notifyDataSetChanged();
        setTitleSection();
        showSummary();
    }

    /**
     * Writes empty text when no speed exists. The unit is read from preferences on each call.
     */
    private void setWindSpeed(Currently currently) {
        if (txtWindSpeed != null) {
            if (currently != null && currently.getWindSpeed() != null)
                txtWindSpeed.setText(new WindConverter(getContext()).getWindSpeed(preferenceManager.getWindSpeedUnit(), currently.getWindSpeed().floatValue()));
            else
                txtWindSpeed.setText("");
        }
    }

    private void setWindBearing(float northDegree) {
        if (getContext() == null)
            return;
        if (imgWindArrow != null) {
            // Adds the wind bearing to the compass heading. North 90 and bearing 45 give a
            // rotation of 135 degrees.
            if (weatherStation != null && weatherStation.getWeatherData() != null && weatherStation.getWeatherData().getCurrently() != null)
                imgWindArrow.setRotation(northDegree + weatherStation.getWeatherData().getCurrently().getWindBearing());
        }

    }

    private void setNorth(float northDegree) {
        if (getContext() == null)
            return;
        if (imgWindRound != null) {
            imgWindRound.setRotation(northDegree);
        }
    }

    /**
     * Maps the preference key to an enum and redraws only the sections that use that setting. Keys
     * without a case change nothing.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (PreferenceConstants.PREFERENCE.fromString(key)) {
            case TEMPERATURE: {
                setTemperature();
                break;
            }
            case PRESSURE:
            case VISIBILITY: {
                showWeatherDetails();
                break;
            }
            case WIND_SPEED: {
                if (weatherStation != null) {
                    WeatherData weatherData = weatherStation.getWeatherData();
                    if (weatherData != null) {
                        if (weatherData.getCurrently() != null) {
                            setWindSpeed(weatherData.getCurrently());
                        }
                    }
                }
                break;
            }

            case TIME: {
                // Time format affects the summary's high and low times, the sun phase labels and
                // the hourly rows, so all three are redrawn.
                showSummary();
                showSunPhase();
                if (hourlyRecycleAdapter != null)
                    hourlyRecycleAdapter.notifyDataSetChanged();
                if (sunPhaseView != null)
                    sunPhaseView.invalidate();
                break;
            }
            case MAP_TYPE:
                showMapImage();
                break;
            case RADAR_TYPE:
                showMapImage();
                break;
        }
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // Retries the ad whenever connectivity changes. It is a no-op when no ad view exists.
        loadAd();
    }

    /**
     * Replays the current scroll position with zero old values, so the sun animation check and the
     * background alpha are applied again without a real scroll event.
     */
    public void updateScrollPosition() {
        if (customNestedScroll != null) {
            onScrollChange(customNestedScroll, customNestedScroll.getScrollX(),
                    customNestedScroll.getScrollY(), 0, 0);
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (!isSunPhaseAnimationStarted) {
            Rect hitRect = new Rect();
            v.getHitRect(hitRect);
            // getLocalVisibleRect fills the rect and returns true once any part of the sun view is
            // on screen, which starts the animation a single time.
            if (sunPhaseView.getLocalVisibleRect(hitRect)) {
                isSunPhaseAnimationStarted = true;
                sunPhaseView.startAnimation();
            }
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            // Scroll divided by the maximum scroll amount, capped at 1, then divided by 1.8, so
            // the background alpha never goes above about 0.56. A scroll of 300 with a maximum of
            // 600 gives 0.5 and then about 0.28.
            float alpha = (float) scrollY / (float) v.getMaxScrollAmount();
            if (alpha > 1)
                alpha = 1;
            ((MainActivity) activity).setBackgroundAlpha(alpha / 1.8f);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        this.mCurrentVerticalOffset = verticalOffset;
        // 1 when the app bar is fully expanded, 0 when collapsed to the toolbar
        float progress = appBarHeight == toolBarHeight ? 1 : (appBarHeight - toolBarHeight + verticalOffset) / (float) (appBarHeight - toolBarHeight);
        txtCurrentTempSummary.setAlpha(progress);
        // At progress 0.5 a 20 to 40 pixel city range gives 30 pixels, and the 60 to 80 pixel
        // temperature range gives 70.
        float sizeTextCity = minTextSizeCity + (diffTextSizeCity * (progress));
        txtCurrentCity.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeTextCity);
        float sizeTextTemp = minTextSizeTemp + (diffTextSizeTemp * (progress));
        txtCurrentTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeTextTemp);
        // Collapsed width of the city name plus 5dp of padding, converted to pixels with the
        // display density.
        float signX = (minimumWidthOfCurrentCity + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        // Slides the city toward the right as the bar collapses. A 1000 pixel container and a 170
        // pixel signX give a left margin of 0 when expanded and 830 when collapsed.
        float leftMarginCity = ((widthContainerCurrent - signX) * (1 - progress));
        // Integer halves place the city at the vertical middle of its parent. A parent of 300, a
        // city of 50 and a top margin of 100 give 150 - 25 - 100 = 25.
        float signY = (((RelativeLayout) txtCurrentCity.getParent()).getHeight() / 2 - (cityHeight / 2) - cityNameTopMargin);
        // The top margin moves from cityNameTopMargin when expanded to that value plus signY when
        // collapsed, for example from 100 to 125.
        float topMarginCity = cityNameTopMargin + (signY * (1 - progress));
        params.setMargins((int) leftMarginCity, (int) topMarginCity, 0, 0);
    }

    /**
     * Hands the image view and its progress view to RadarSnapShotCreator along with the map and
     * radar types from preferences. MAP_TYPE and RADAR_TYPE changes both run this.
     */
    private void showMapImage() {
        if (getActivity() != null && weatherStation != null) {
            RadarSnapShotCreator imgCreator = new RadarSnapShotCreator(getContext(), imgMap, progressMap);
            imgCreator.create(weatherStation, preferenceManager.getMapTypeUnit(), preferenceManager.getRadarTypeUnit());
        }
    }

    /**
     * Cancels any earlier fetch so only the latest one can call back. It starts a new one only
     * when the station has coordinates.
     */
    public void loadData(){
        if(serviceTask!=null){
            serviceTask.cancel(true);
        }
        if(weatherStation!=null && weatherStation.getLatLng()!=null) {
            serviceTask=new ServiceTask(getContext(),weatherStation, mWeatherUpdateListener);
            serviceTask.execute();
        }
    }
}
