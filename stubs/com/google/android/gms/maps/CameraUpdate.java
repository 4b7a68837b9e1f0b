// Stand-in for the Maps SDK's CameraUpdate: a camera move that GoogleMap applies with its view size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition apply(Projection projection);
    }

    private final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }

    CameraPosition apply(Projection projection) {
        return move.apply(projection);
    }
}
