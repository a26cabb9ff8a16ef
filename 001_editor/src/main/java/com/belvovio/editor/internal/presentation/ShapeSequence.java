/*
 * Creates a series group with one series layout built from items[0] and adds that layout's
 * elements; an empty array throws.
 */
package com.belvovio.editor.internal.presentation;

class ShapeSequence extends ChartSeriesGroup
{
    ShapeSequence(ItemInfo2[] items, LayoutContext parentLayout, LayoutContext overlayLayout)
    {
        super(parentLayout, overlayLayout);
        ChartSeriesLayout series = new ChartSeriesLayout(this, items[0]);

        super.series.addItem(series);
        addSeriesElements(series);
    }
}
