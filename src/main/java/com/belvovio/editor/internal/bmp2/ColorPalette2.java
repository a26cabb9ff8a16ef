/*
 * Holds a palette as a version number, an entry count and an array of ColorEntry values. The count
 * and the array are set separately and nothing here keeps them in step, so readers should not
 * assume that entryCount equals entries.length.
 */
package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;

public class ColorPalette2 extends CopyableObject
{
    private int version;
    private int entryCount;
    private ColorEntry[] entries;

    public final int getVersion() {
        return this.version;
    }

    public final void setVersion(final int value) {
        this.version = value;
    }

    public final int getEntryCount() {
        return this.entryCount;
    }

    public final void setEntryCount(final int value) {
        this.entryCount = value;
    }

    public final ColorEntry[] getEntries() {
        return this.entries;
    }

    public final void setEntries(final ColorEntry[] value) {
        this.entries = value;
    }
}
