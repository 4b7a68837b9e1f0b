// Stand-in for the Maps SDK's OnMapReadyCallback: told when the map of a map fragment is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
