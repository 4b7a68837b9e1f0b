// Stand-in for the Places SDK's AutocompleteSupportFragment: a search field; the text entered is looked
// up with the device's Geocoder and the first match goes to the listener (on the main looper) as a Place
// holding the fields asked for; no match marks the field, a failed lookup goes to onError.
package com.google.android.libraries.places.widget;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteSupportFragment extends Fragment {
    private static final int NETWORK_ERROR = 7;

    private List<Place.Field> placeFields = new ArrayList<>();
    private PlaceSelectionListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> placeFields) {
        this.placeFields = placeFields;
        return this;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is a plain EditText searched from the keyboard's search action, unlike the
        // Places widget, which opens its own autocomplete screen when tapped.
        EditText field = new EditText(inflater.getContext());
        field.setHint("Search");
        field.setSingleLine(true);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setOnEditorActionListener((view, actionId, event) -> {
            search(field);
            return true;
        });
        return field;
    }

    private void search(EditText field) {
        if (listener == null) {
            return;
        }
        if (!Geocoder.isPresent()) {
            listener.onError(new Status(NETWORK_ERROR, "No geocoder on this device"));
            return;
        }
        // One match from the platform Geocoder is taken, where the Places SDK lets the user pick
        // from the service's predictions.
        new Geocoder(field.getContext()).getFromLocationName(field.getText().toString(), 1, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> found) {
                handler.post(() -> select(field, found));
            }

            @Override
            public void onError(String message) {
                handler.post(() -> listener.onError(new Status(NETWORK_ERROR, message)));
            }
        });
    }

    private void select(EditText field, List<Address> found) {
        if (found.isEmpty()) {
            field.setError("No results");
            return;
        }
        Place.Builder place = Place.builder();
        if (placeFields.contains(Place.Field.LOCATION)) {
            place.setLocation(new LatLng(found.get(0).getLatitude(), found.get(0).getLongitude()));
        }
        listener.onPlaceSelected(place.build());
    }
}
