package com.belvovio.editor.internal.presentation;

/**
 * Represents an ordered sequence of chart series layout elements.
 */
class ItemListView2 extends ItemSequence
{
    /**
     * Initializes a new instance of the class.
     * @param list A list of chart points.
     * @param clipBounds Clip bounds.
     * @param expandedClipBounds Expanded clip bounds.
     */
    ItemListView2(ItemInfo2[] list, LayoutContext clipBounds, LayoutContext expandedClipBounds) {
        // Takes each point from the list in order.
        super(clipBounds, expandedClipBounds);
        for (ItemInfo2 point : list) {
            ChartPointLayout chartPointLayout = new ChartPointLayout(this, point);
            series.addItem(chartPointLayout);
            addSeriesElements(chartPointLayout);
        }
        // Sorting runs once, after all points have been added.
        getDescendantsSorted();
        // Requires a non-empty list. An empty array skips the loop, then throws
        // ArrayIndexOutOfBoundsException here. The series is taken from the first point.
        addSeriesElements(list[0].getSeries());
    }
}
