// Stand-in for the Places SDK's Place: a place found by autocomplete, with the fields that were asked for.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    public enum Field {
        LOCATION
    }

    private final LatLng location;

    private Place(LatLng location) {
        this.location = location;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Null unless Field.LOCATION was asked for. */
    public LatLng getLocation() {
        return location;
    }

    public static final class Builder {
        private LatLng location;

        private Builder() {
        }

        public Builder setLocation(LatLng location) {
            this.location = location;
            return this;
        }

        public Place build() {
            return new Place(location);
        }
    }
}
