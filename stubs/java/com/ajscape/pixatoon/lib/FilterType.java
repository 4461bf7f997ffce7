// Stand-in for PixaToon's FilterType (com.ajscape.pixatoon.lib, cartoon filters, not served here): the
// filters the cartoon screen offers.
package com.ajscape.pixatoon.lib;

public enum FilterType {
    OIL_PAINT, COLOR_CARTOON, GRAY_CARTOON, COLOR_SKETCH, PENCIL_SKETCH, PIXEL_ART
}
