// Stands in for Google Maps' map view. Only its presence is probed (DexUtil: whether the maps
// library is in the app); the app shows the map through MapFragment.
package com.google.android.gms.maps;

public final class MapView {
}
