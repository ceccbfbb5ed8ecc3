// Stand-in for the Maps SDK's tile source (Maps is not served).
package com.google.android.gms.maps.model;

public interface TileProvider {
    Tile getTile(int x, int y, int zoom);
}
