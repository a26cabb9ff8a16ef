package com.belvovio.editor.internal.shapes;

/**
 * Represents the possible options for how labels are fit into the map chart.
 */
public final class MapChartLabelLayout {
    /**
     * NONE is 2, not 0. Zero means BEST_FIT_ONLY, so an unset int field reads as that.
     */
    private MapChartLabelLayout() {
    }

    /**
     * Only map labels that fit are shown.
     */
    public static final int BEST_FIT_ONLY = 0;

    /**
     * All data labels are shown.
     */
    public static final int SHOW_ALL = 1;

    /**
     * The data labels are hidden.
     */
    public static final int NONE = 2;

}
