// Stand-in for the Maps SDK's map tile (Maps is not served).
package com.google.android.gms.maps.model;

public final class Tile {
}
