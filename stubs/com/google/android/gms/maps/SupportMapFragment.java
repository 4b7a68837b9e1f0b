// Stand-in for the Maps SDK's SupportMapFragment: a fragment whose view is the map (plain ground in the
// map type's colour with the map's lines and markers; a tap goes to the map), and whose getMapAsync
// hands its GoogleMap to the callback on the main looper, followed by the map's first camera idle. As in
// the SDK by default, the map follows the fragment, not its view: a view made again shows the same map.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean viewDestroyed;

    public void getMapAsync(OnMapReadyCallback callback) {
        handler.post(() -> {
            // A map whose view is gone (its screen was left before the map got ready) never
            // becomes ready.
            if (viewDestroyed) {
                return;
            }
            callback.onMapReady(map);
            map.notifyCameraIdle();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewDestroyed = false;
        View view = new MapView(inflater.getContext(), map);
        map.attach(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
    }

    private static final class MapView extends View {
        private final GoogleMap map;
        private final int touchSlop;
        private float downX;
        private float downY;

        MapView(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            switch (map.getMapType()) {
                case GoogleMap.MAP_TYPE_NONE:
                    canvas.drawColor(Color.WHITE);
                    break;
                case GoogleMap.MAP_TYPE_SATELLITE:
                case GoogleMap.MAP_TYPE_HYBRID:
                    canvas.drawColor(Color.rgb(0x3B, 0x55, 0x3A));
                    break;
                case GoogleMap.MAP_TYPE_TERRAIN:
                    canvas.drawColor(Color.rgb(0xDD, 0xE6, 0xC8));
                    break;
                default:
                    canvas.drawColor(Color.rgb(0xEC, 0xE8, 0xDF));
            }
            map.draw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only taps reach the map: a drag or pinch never moves the camera, unlike the SDK.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    && Math.hypot(event.getX() - downX, event.getY() - downY) < touchSlop) {
                performClick();
                map.tap(event.getX(), event.getY());
            }
            return true;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
