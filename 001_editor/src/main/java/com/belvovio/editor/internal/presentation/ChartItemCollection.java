package com.belvovio.editor.internal.presentation;

/**
 * Collection of chart series items.
 */
class ChartItemCollection extends ChartSeriesGroup {
    /**
     * Initializes a new instance of the {@code ChartItemCollection} class.
     *
     * @param barRects The item information entries.
     * @param context The layout context.
     * @param vContext The second layout context.
     */
    ChartItemCollection(
            ItemInfo2[] barRects,
            LayoutContext context,
            LayoutContext vContext) {
        // The base constructor runs first, so the series and contexts exist before any entry is
        // added.
        super(context, vContext);
        // Create a series item for each entry.
        for (ItemInfo2 ii : barRects) {
            // Entries follow barRects order, and each is added to the series before its elements
            // are. An empty array yields no items.
            ChartItemEntry entry = new ChartItemEntry(this, ii);
            series.addItem(entry);

            addSeriesElements(entry);
        }
    }
}
