/*
 * Holds a color table: the start and end values required by IntAccessor, width, height and
 * capacity, an int array of entries and an optional stream payload as palette. All setters store
 * values unchecked, and copy produces a duplicate whose entries array and palette are independent
 * of the original's.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;
import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;

/**
 * ColorTable
 */
public final class ColorTable extends IntAccessor {

    private int start;
    private int width;
    private int height;
    private int end;
    private int capacity; // Capacity
    private int[] entries; // Color entries
    private StreamPayload palette; // Palette

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public void setStart(int value) {
        start = value;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    @Override
    public int getEnd() {
        return end;
    }

    @Override
    public void setEnd(int value) {
        end = value;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int value) {
        capacity = value;
    }

    public int getEntryCount() {
        // Reports 0 rather than failing when no entries have been set.
        return entries != null ? entries.length : 0;
    }

    public int[] getEntries() {
        return entries;
    }

    public void setEntries(int[] value) {
        entries = value;
    }

    public StreamPayload getPalette() {
        return palette;
    }

    public void setPalette(StreamPayload value) {
        palette = value;
    }

    @Override
    public BaseRecord copy() {
        // The cast requires the parent copy to return a ColorTable. Entries and palette are then
        // replaced, so the copy shares neither with this instance, and a null in either stays
        // null.
        ColorTable copy = (ColorTable) super.copy();
        copy.entries = (getEntries() != null) ? (int[]) getEntries().clone() : null;
        copy.palette = palette != null ? (StreamPayload) palette.copy() : null;
        return copy;
    }
}
