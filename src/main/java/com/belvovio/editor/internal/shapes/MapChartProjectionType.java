package com.belvovio.editor.internal.shapes;

/**
 * Sequential codes 0 to 3. Zero, an int field's default, is AUTOMATIC.
 */
public final class MapChartProjectionType {
    private MapChartProjectionType() {
    }

    //Automatic (flat)
    public static final int AUTOMATIC = 0;

    //Mercator projection.
    public static final int MERCATOR = 1;

    //Miller projection.
    public static final int MILLER = 2;

    //Albers projection.
    public static final int ALBERS = 3;
}
