/*
 * Wraps items[0] in a BarSeriesLayout2, adds it to series and passes it to addSeriesElements.
 * Other entries are ignored, and an empty array throws ArrayIndexOutOfBoundsException.
 */
package com.belvovio.editor.internal.presentation;

class ShapeItemBuilder extends ItemSequence {
    ShapeItemBuilder(ItemInfo2[] items, LayoutContext shapeLayoutContext, LayoutContext layoutContext) {
        super(shapeLayoutContext, layoutContext);

        BarSeriesLayout2 bulletLayout = new BarSeriesLayout2(this, items[0]);
        series.addItem(bulletLayout);
        addSeriesElements(bulletLayout);
    }
}
