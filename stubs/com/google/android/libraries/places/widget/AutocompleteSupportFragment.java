// Stand-in for the Places SDK's autocomplete (a Google service, not served here): a text field whose
// submitted text the platform's Geocoder turns into a Place for the listener.
package com.google.android.libraries.places.widget;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.List;

public class AutocompleteSupportFragment extends Fragment {
    private PlaceSelectionListener listener;
    private EditText editText;
    private CharSequence hint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        editText = new EditText(getContext());
        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setHint(hint);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(v.getText().toString());
                return true;
            }
        });
        return editText;
    }

    /**
     * Ignored: every Place here carries only an address text and coordinates, while the SDK
     * returns just the fields asked for.
     */
    public void setPlaceFields(List<Place.Field> fields) {
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (editText != null) editText.setHint(hint);
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    private void search(String query) {
        if (listener == null) return;
        try {
            // Blocks on the Geocoder inside the editor action and takes only the first match; the
            // SDK lists predictions for the user to pick.
            List<Address> found = new Geocoder(getContext()).getFromLocationName(query, 1);
            if (found != null && !found.isEmpty()) {
                Address address = found.get(0);
                StringBuilder text = new StringBuilder();
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    text.append(i > 0 ? ", " : "").append(address.getAddressLine(i));
                }
                listener.onPlaceSelected(new Place(text.toString(), new LatLng(address.getLatitude(), address.getLongitude())));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.onError(new Status(CommonStatusCodes.ERROR, "No place found for " + query));
    }
}
