/*
 * Plain holder for a palette's image width, height and bits per pixel, an IntPoint entry array and
 * an entry count. No setter checks its input, and entryCount is stored apart from entries, so
 * nothing here ties it to the array length; getEntries returns the stored array reference.
 */
package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;

public class PaletteData extends CopyableObject {
    private int width;
    private int height;
    private int bitCount;
    private IntPoint[] entries;
    private int entryCount;

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    public final int getBitCount() {
        return bitCount;
    }

    public final void setBitCount(int value) {
        bitCount = value;
    }

    public final IntPoint[] getEntries() {
        return entries;
    }

    public final void setEntries(IntPoint[] value) {
        entries = value;
    }

    public final int getEntryCount() {
        return entryCount;
    }

    public final void setEntryCount(int value) {
        entryCount = value;
    }
}
