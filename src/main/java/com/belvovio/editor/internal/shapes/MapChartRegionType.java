package com.belvovio.editor.internal.shapes;

/**
 * Represents the possible geographical mapping levels for a map chart.
 */
public final class MapChartRegionType {
    /**
     * Sequential codes 0 to 3. An uninitialized int field reads as AUTOMATIC, and WORLD is the
     * highest value.
     */
    private MapChartRegionType() {
    }

    /**
     * Selects region mapping level for map chart by the data.
     */
    public static final int AUTOMATIC = 0;

    /**
     * Maps the minimum number of items needed to display the data.
     */
    public static final int DATA_ONLY = 1;

    /**
     * Maps the minimum number of countries/regions needed to display the data.
     */
    public static final int COUNTRY_REGION_LIST = 2;

    /**
     * Maps all the available countries/regions.
     */
    public static final int WORLD = 3;
}
