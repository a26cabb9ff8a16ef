/*
 * Element2 describing one page. It holds bounds, a page number, column and row counts with a gap,
 * an index and count, a ratio, a level, and links to a CoordinateRecord, a Weights header, an
 * ImageRecord and a Wrapper footer. LayoutInfoRecord points to it through getPage. Every setter
 * stores its value as given, with no validation, so callers keep related values consistent.
 */
package com.belvovio.editor.internal.layout.model;

public class PageRecord extends Element2 {
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem bounds;
    private int number;
    /**
     * Nothing ties columns and rows to count, and gap may be any float, including a negative one.
     */
    private int columns;
    private int rows;
    private float gap;
    /**
     * Index is not bounded by count or by number, and ratio and level are likewise stored without
     * range checks.
     */
    private int index;
    private int count;
    private float ratio;
    /**
     * This field and the other object-valued fields start null, and their getters return null
     * until the matching setter runs.
     */
    private CoordinateRecord coordinates;
    private int level;
    private Weights header;
    private ImageRecord image;
    private Wrapper footer;

    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem getBounds() {
        return bounds;
    }

    public final void setBounds(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem value) {
        bounds = value;
    }

    public final int getNumber() {
        return number;
    }

    public final void setNumber(int value) {
        number = value;
    }

    public final int getColumns() {
        return columns;
    }

    public final void setColumns(int value) {
        columns = value;
    }

    public final int getRows() {
        return rows;
    }

    public final void setRows(int value) {
        rows = value;
    }

    public final float getGap() {
        return gap;
    }

    public final void setGap(float value) {
        gap = value;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    public final float getRatio() {
        return ratio;
    }

    public final void setRatio(float value) {
        ratio = value;
    }

    public final CoordinateRecord getCoordinates() {
        return coordinates;
    }

    public final void setCoordinates(CoordinateRecord value) {
        coordinates = value;
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int value) {
        level = value;
    }

    public final Weights getHeader() {
        return header;
    }

    public final void setHeader(Weights value) {
        header = value;
    }

    public final ImageRecord getImage() {
        return image;
    }

    public final void setImage(ImageRecord value) {
        image = value;
    }

    public final Wrapper getFooter() {
        return footer;
    }

    public final void setFooter(Wrapper value) {
        footer = value;
    }
}
