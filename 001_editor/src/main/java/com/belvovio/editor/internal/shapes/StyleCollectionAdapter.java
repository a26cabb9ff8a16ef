/*
 * Presents the workbook's style collection with one extra slot, at the index equal to the count
 * taken at construction. That slot holds a pending style. addStyle and setStyleAt on that index
 * store the style only in the slot, and getCount reports count + 1.
 */
package com.belvovio.editor.internal.shapes;

class StyleCollectionAdapter implements StyleCollection {
    private final CellStyles styles;
    private final int count;
    private Style pending;

    StyleCollectionAdapter(SheetContext context) {
        styles = (CellStyles) context.workbook.getWorksheets().B();
        count = styles.getCount();
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Style getStyle(int index) {
        // An index below 0 or above count falls back to style 15.
        if (index == count)
            return pending;
        else if (index > -1 && index < count)
            return styles.getStyle(index);
        else
            return styles.getStyle(15);
    }

    @Override
    public void setStyleAt(int index, Style style) {
        if (index == count)
            pending = style;
        // Any index below count, including negative ones, is passed to the underlying collection.
        if (index < count)
            styles.setStyleAt(index, style);
    }

    @Override
    public Style getStyleByName(String s) {
        return styles.getStyleByName(s);
    }

    @Override
    public int getStyleIndex(String s) {
        return styles.getStyleIndex(s);
    }

    @Override
    public int getNormalizedIndex(int index) {
        return styles.getNormalizedIndex(index);
    }

    @Override
    public int getCount() {
        return count + 1;
    }

    @Override
    public int addStyle(Style style) {
        // Each call replaces the previous pending style and returns the same slot index, count.
        pending = style;
        return count;
    }

    @Override
    public int addStyleCopy(Style style, CopyOptions copyOptions) {
        return addStyle(style);
    }

    @Override
    public int addStyleWithOptions(Style style, boolean b, CopyOptions copyOptions) {
        return -1;
    }
}
