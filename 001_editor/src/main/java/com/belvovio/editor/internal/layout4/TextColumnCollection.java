package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * The text columns of a section's page setup. The values are the section's attributes: the column
 * count (2350), evenly spaced (2360), the spacing between evenly spaced columns (2370, twips), the
 * line between columns (2060) and the column definitions (2380). Lengths are in points here.
 */
public class TextColumnCollection {
    private final PageSetup pageSetup;

    TextColumnCollection(PageSetup pageSetup) {
        this.pageSetup = pageSetup;
    }

    public int getCount() {
        return (Integer) attrs().fetchSectionAttr(2350);
    }

    /**
     * Sets the column count; the column definitions grow or shrink to the same count.
     */
    public void setCount(int value) {
        attrs().setSectionAttr(2350, value);
        getColumnList().setCount(value);
    }

    /**
     * The definition of the column at the index (0 to getCount() - 1).
     */
    public TextColumn get(int index) {
        TextColumnList columns = getColumnList();
        if (columns.getCount() < getCount()) {
            columns.setCount(getCount());
        }
        return columns.get(index);
    }

    public boolean getEvenlySpaced() {
        return (Boolean) attrs().fetchSectionAttr(2360);
    }

    public void setEvenlySpaced(boolean value) {
        attrs().setSectionAttr(2360, value);
    }

    public boolean getLineBetween() {
        return (Boolean) attrs().fetchSectionAttr(2060);
    }

    public void setLineBetween(boolean value) {
        attrs().setSectionAttr(2060, value);
    }

    /**
     * The space between evenly spaced columns.
     */
    public double getSpacing() {
        return (Integer) attrs().fetchSectionAttr(2370) / 20.0;
    }

    public void setSpacing(double value) {
        attrs().setSectionAttr(2370, MapUtil.pointsToTwips(value));
    }

    /**
     * The width of each evenly spaced column: the text width less the spacing between the columns,
     * shared by the columns.
     */
    public double getWidth() {
        int count = Math.max(getCount(), 1);
        return (this.pageSetup.getTextWidth() - (count - 1) * getSpacing()) / count;
    }

    private SectionAttributes attrs() {
        return this.pageSetup.getSectionAttrs();
    }

    /**
     * The section's own column definitions; inherited ones are copied in first.
     */
    private TextColumnList getColumnList() {
        TextColumnList columns = (TextColumnList) attrs().getDirectSectionAttr(2380);
        if (columns == null) {
            TextColumnList inherited = (TextColumnList) attrs().fetchSectionAttr(2380);
            columns = inherited != null ? (TextColumnList) inherited.deepCloneComplexAttr() : new TextColumnList();
            attrs().setSectionAttr(2380, columns);
        }
        return columns;
    }
}
