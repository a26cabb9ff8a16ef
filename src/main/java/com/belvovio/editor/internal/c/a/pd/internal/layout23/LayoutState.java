/*
 * Mutable holder of layout values: four flags, four widths, four heights, and scalar depth,
 * spacing, indent, offset and limit, all starting at false or 0. The array getters return the
 * stored arrays themselves, so writing through them changes this state. The setters keep the
 * caller's array as given, so it may have any length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout23;

class LayoutState {

    public LayoutState() {
        // Each new instance gets its own arrays, so two states share an array only if a setter
        // passes the same one to both.
        setFlags(new boolean[]{
                false, false, false, false
        });
        setWidths(new int[]{
                0, 0, 0, 0,
        });
        setHeights(new int[]{
                0, 0, 0, 0,
        });
        setDepth(0);
        setSpacing(0);
        setIndent(0);
        setOffset(0);
        setLimit(0);
    }

    public boolean[] getFlags() {
        return flags;
    }

    public void setFlags(boolean[] value) {
        flags = value;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int value) {
        depth = value;
    }

    public int[] getWidths() {
        return widths;
    }

    public void setWidths(int[] value) {
        widths = value;
    }

    public int[] getHeights() {
        return heights;
    }

    public void setHeights(int[] value) {
        heights = value;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int value) {
        spacing = value;
    }

    public int getIndent() {
        return indent;
    }

    public void setIndent(int value) {
        indent = value;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int value) {
        offset = value;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int value) {
        limit = value;
    }

    private boolean[] flags;
    private int depth;
    private int[] widths;
    private int[] heights;
    private int spacing;
    private int indent;
    private int offset;
    private int limit;
}
