/*
 * Shows a bottom sheet where the user picks a map type and a radar type, and saves each pick
 * through PreferenceManager. Setup inflates and binds the layout, checks the radio buttons that
 * match the stored preferences, and only then attaches this fragment as the listener of both
 * groups. A single onCheckedChanged call tells the two groups apart by the checked button's id.
 * Swiping the sheet to hidden dismisses the fragment.
 */
package com.peltemex.weatherapp.bottom_sheets;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.converter.Converter;
import com.peltemex.weatherapp.custom_views.CustomRadioGroup;
import com.peltemex.weatherapp.utils.PreferenceManager;

public class CustomBottomSheetDialogFragment extends BottomSheetDialogFragment implements RadioGroup.OnCheckedChangeListener
{
	private PreferenceManager preferenceManager;

	@BindView(R.id.rdg_map_type)
	CustomRadioGroup rdgMapType;
	@BindView(R.id.rdg_radar_type)
	CustomRadioGroup rdgRadarType;

	// Map Type
	@BindView(R.id.rdb_map_type_normal)
	RadioButton rdbMapTypeNormal;
	@BindView(R.id.rdb_map_type_satellite)
	RadioButton rdbMapTypeSatellite;
	@BindView(R.id.rdb_map_type_hybrid)
	RadioButton rdbMapTypeHybrid;
	// Radar Type
	@BindView(R.id.rdb_radar_type_n0r)
	RadioButton rdbRadarTypeN0R;
	@BindView(R.id.rdb_radar_type_ncr)
	RadioButton rdbRadarTypeNCR;
	@BindView(R.id.rdb_radar_type_n1p)
	RadioButton rdbRadarTypeN1P;
	@BindView(R.id.rdb_radar_type_ntp)
	RadioButton rdbRadarTypeNTP;

	/**
	 * Dismisses the fragment once the sheet reaches STATE_HIDDEN, so the fragment goes away along
	 * with the sheet the user swiped off.
	 */
	private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback()
	{
		@Override
		public void onStateChanged(@NonNull View bottomSheet, int newState)
		{
			if (newState == BottomSheetBehavior.STATE_HIDDEN)
			{
				dismiss();
			}
		}

		@Override
		public void onSlide(@NonNull View bottomSheet, float slideOffset)
		{
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.MaterialDialogSheet);
	}

	@Override
	public void setupDialog(Dialog dialog, int style)
	{
		super.setupDialog(dialog, style);
		// Must be created before the preference checks and before any listener can call
		// onCheckedChanged, since both read or write through it.
		preferenceManager = new PreferenceManager(getContext());
		createView(dialog);
		checkForSelectedPreference();
		// The listeners are attached last, so the setChecked calls that restore saved choices do
		// not reach onCheckedChanged and write the same values back.
		addCheckedChangeListeners();
	}

	private void createView(Dialog dialog)
	{
		View contentView = View.inflate(getContext(), R.layout.fragment_settings_map, null);
		// Binding fills the annotated fields; they stay null until this call, so it must come
		// before any use of them.
		ButterKnife.bind(this, contentView);
		dialog.setContentView(contentView);
		// The window background is cleared, so only the inflated layout draws behind the sheet.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The content view's parent is the sheet container inside the dialog's CoordinatorLayout,
		// and its layout params carry the sheet's behavior. The cast assumes that parent sits in a
		// CoordinatorLayout.
		CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) (((View) contentView.getParent())).getLayoutParams();
		CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
		// Only a BottomSheetBehavior gets the callback; a missing or different behavior is left
		// alone.
		if (behavior != null && behavior instanceof BottomSheetBehavior)
		{
			((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
		}
	}

	private void checkForSelectedPreference()
	{
		checkForMapTypePref();
		checkForRadarTypePref();
	}

	private void addCheckedChangeListeners()
	{
		rdgMapType.setOnCheckedChangeListener(this);
		rdgRadarType.setOnCheckedChangeListener(this);
	}

	private void checkForMapTypePref()
	{
		// If the stored value matches none of these cases, no map button is checked.
		switch (preferenceManager.getMapTypeUnit())
		{
			case NORMAL:
				rdbMapTypeNormal.setChecked(true);
				break;
			case SATELLITE:
				rdbMapTypeSatellite.setChecked(true);
				break;
			case HYBRID:
				rdbMapTypeHybrid.setChecked(true);
				break;
		}
	}

	private void checkForRadarTypePref()
	{
		switch (preferenceManager.getRadarTypeUnit())
		{
			case N0R:
				rdbRadarTypeN0R.setChecked(true);
				break;
			case NCR:
				rdbRadarTypeNCR.setChecked(true);
				break;
			case N1P:
				rdbRadarTypeN1P.setChecked(true);
				break;
			case NTP:
				rdbRadarTypeNTP.setChecked(true);
				break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Both groups share this method, and each button id appears in only one group, so one
		// switch on the id is enough. For example, checking rdb_radar_type_ncr saves NCR and
		// leaves the map type unchanged. Any other id, such as -1 when a group is cleared, changes
		// nothing.
		switch (checkedId)
		{
			// Map type
			case R.id.rdb_map_type_normal:
				preferenceManager.setMapTypeUnit(Converter.MAP_TYPE.NORMAL);
				break;
			case R.id.rdb_map_type_satellite:
				preferenceManager.setMapTypeUnit(Converter.MAP_TYPE.SATELLITE);
				break;
			case R.id.rdb_map_type_hybrid:
				preferenceManager.setMapTypeUnit(Converter.MAP_TYPE.HYBRID);
				break;
			// Radar type
			case R.id.rdb_radar_type_n0r:
				preferenceManager.setRadarTypeUnit(Converter.RADAR_TYPE.N0R);
				break;
			case R.id.rdb_radar_type_ncr:
				preferenceManager.setRadarTypeUnit(Converter.RADAR_TYPE.NCR);
				break;
			case R.id.rdb_radar_type_n1p:
				preferenceManager.setRadarTypeUnit(Converter.RADAR_TYPE.N1P);
				break;
			case R.id.rdb_radar_type_ntp:
				preferenceManager.setRadarTypeUnit(Converter.RADAR_TYPE.NTP);
				break;
			default:
				break;
		}
	}
}
