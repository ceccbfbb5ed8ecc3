// Stand-in for the Maps SDK's tile overlay options (Maps is not served): d is the overlay's tile provider.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
    public TileProvider d;
}
