/*
 * Receives binder transactions sent to Google Maps internal listener interfaces and forwards each
 * one to a single app-side listener. The constructor that runs fixes the listener, its interface
 * descriptor and the type code. zza switches on that code and unpacks the parcel (a marker
 * delegate, a map delegate or a LatLng). It then calls the listener and writes the reply. Marker
 * events wrap the received delegate in a MapMarker, and map-ready wraps it in a MapHandle.
 */
package app.maps

import android.os.Parcel
import app.home.CameraIdleHandler
import camera.OnCameraIdleListener
import com.google.android.gms.internal.maps.zzag
import com.google.android.gms.internal.maps.zzb
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.maps.model.LatLng
import maphandle.MapHandle
import mapsupport.GoogleMapDelegate
import markers.MapMarker

// call back stub implementation
class MapListenerStub : zzb {
    /**
     * Each constructor pairs one listener kind with a type code from 0 to 6 and the matching
     * descriptor. zza relies on this pairing when it casts listener back to a concrete type.
     */
    constructor(listener: OnMarkerClickListener) : super("com.google.android.gms.maps.internal.IOnMarkerClickListener") {
        this.type = 0
        this.listener = listener
    }

    constructor(listener: OnMapReadyCallback) : super("com.google.android.gms.maps.internal.IOnMapReadyCallback") {
        this.type = 1
        this.listener = listener
    }

    constructor(listener: OnInfoWindowClickListener) : super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener") {
        this.type = 2
        this.listener = listener
    }

    constructor(listener: OnInfoWindowLongClickListener) : super("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener") {
        this.type = 3
        this.listener = listener
    }

    constructor(listener: OnCameraMoveListener) : super("com.google.android.gms.maps.internal.IOnCameraMoveListener") {
        this.type = 4
        this.listener = listener
    }

    constructor(listener: OnCameraIdleListener) : super("com.google.android.gms.maps.internal.IOnCameraIdleListener") {
        this.type = 5
        this.listener = listener
    }

    /**
     * The CameraIdleHandler overload is registered under the map-click descriptor, so its incoming
     * call carries a LatLng, which case 6 reads.
     */
    constructor(listener: CameraIdleHandler) : super("com.google.android.gms.maps.internal.IOnMapClickListener") {
        this.type = 6
        this.listener = listener
    }

    /**
     * Held as Any: its real type is fixed by whichever constructor ran, and the matching branch of
     * zza recovers it with a cast.
     */
    val listener: Any
    val type: Int

    /**
     * Every type serves only transaction code 1. Any other code returns false to report the call
     * as unhandled. A handled call writes the no-exception reply header and returns true.
     */
    override fun zza(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {
        when (this.type) {
            0 -> {
                if (code == 1) {
                    val markerDelegate = zzag.zzb(data.readStrongBinder())
                    zzc.zzd(data)
                    val onMarkerClick = (listener as OnMarkerClickListener).onMarkerClick(MapMarker(markerDelegate))
                    reply.writeNoException()
                    // The listener's boolean goes after the no-exception header as an int, 1 for
                    // true and 0 for false.
                    reply.writeInt(if (onMarkerClick) 1 else 0)
                } else {
                    return false
                }
            }
            1 -> {
                if (code == 1) {
                    val iBinder = data.readStrongBinder()
                    var mapDelegate: GoogleMapDelegate? = null
                    // A null binder leaves mapDelegate null, so MapHandle receives null. Otherwise
                    // an in-process delegate from queryLocalInterface is used directly, and any
                    // other binder is wrapped in a GoogleMapDelegate built on that binder and
                    // descriptor.
                    if (iBinder != null) {
                        val queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate")
                        mapDelegate = if (queryLocalInterface is GoogleMapDelegate) queryLocalInterface else GoogleMapDelegate(iBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate")
                    }
                    zzc.zzd(data)
                    (listener as OnMapReadyCallback).onMapReady(MapHandle(mapDelegate))
                    reply.writeNoException()
                } else {
                    return false
                }
            }
            2 -> {
                if (code == 1) {
                    val markerDelegate = zzag.zzb(data.readStrongBinder())
                    zzc.zzd(data)
                    (listener as OnInfoWindowClickListener).onInfoWindowClick(MapMarker(markerDelegate))
                    reply.writeNoException()
                } else {
                    return false
                }
            }
            3 -> {
                if (code == 1) {
                    val markerDelegate = zzag.zzb(data.readStrongBinder())
                    zzc.zzd(data)
                    (listener as OnInfoWindowLongClickListener).onInfoWindowLongClick(MapMarker(markerDelegate))
                    reply.writeNoException()
                } else {
                    return false
                }
            }
            4 -> {
                if (code == 1) {
                    (listener as OnCameraMoveListener).onCameraMove()
                    reply.writeNoException()
                } else {
                    return false
                }
            }
            5 -> {
                if (code == 1) {
                    (listener as OnCameraIdleListener).onCameraIdle()
                    reply.writeNoException()
                } else {
                    return false
                }
            }
            6 -> {
                if (code == 1) {
                    // Reads the LatLng payload from the parcel. The handler's fragment is then
                    // asked to request an app review if eligible.
                    val latLng = zzc.zza(data, LatLng.CREATOR)
                    zzc.zzd(data)
                    val fragment = (listener as CameraIdleHandler).fragment
                    fragment.requestAppReviewIfEligible()
                    reply.writeNoException()
                } else {
                    return false
                }
            }
        }
        return true
    }
}
