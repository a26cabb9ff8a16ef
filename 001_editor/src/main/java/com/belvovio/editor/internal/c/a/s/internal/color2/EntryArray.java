/*
 * EntryArray pairs an array of Color2 values with a parallel byte array of per-entry flags. The
 * flags come from a palette entry's reserved byte or default to zero. The fromEntries factories
 * build an instance from a ColorPalette2 or a ColorTable and return null when given null.
 */
package com.belvovio.editor.internal.c.a.s.internal.color2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.bmp2.ColorEntry;
import com.belvovio.editor.internal.core.engine.shared.internal.bmp2.ColorPalette2;
import com.belvovio.editor.internal.core.engine.shared.internal.font3.ColorTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/// An abstraction of a color array;
public class EntryArray {
    private Color2[] items;
    private byte[] flags;

    public EntryArray(Color2[] items) {
        this.items = items;
        this.flags = new byte[items.length];
    }

    /**
     * The flags array is kept as given and is not checked against the items length; getCount uses
     * the items length only.
     */
    public EntryArray(Color2[] items, byte[] flags) {
        this.items = items;
        this.flags = flags;
    }

    /**
     * When count is at least items.length, both arrays are kept as passed and are not trimmed.
     * Otherwise the first count entries are copied into new arrays, so 256 items with count 16
     * leave 16 entries. Flags must then hold at least count bytes.
     */
    public EntryArray(Color2[] items, byte[] flags, int count) {
        if (count >= items.length) {
            this.items = items;
            this.flags = flags;
        } else {
            Color2[] tempA = (Color2[]) (Color2[]) ArrayHelper2.unwrap(ArrayHelper2.newArray(TypeHelper.getTypeInfo(Color2.class), count));
            byte[] tempB = new byte[count];
            for (int k = 0; k < count; k++) {
                items[k].copyTo(tempA[k]);
                tempB[k] = flags[k];
            }
            this.items = tempA;
            this.flags = tempB;
        }
    }

    /**
     * Returns the stored array itself, so a caller's changes show up in this object.
     */
    public final byte[] getFlags() {
        return flags;
    }


    public final Color2[] getItems() {
        return items;
    }

    public final int getCount()

    {
        return items.length;
    }


    public static EntryArray fromEntries(ColorPalette2 entries) {
        if (entries == null)
            return null;
        Color2[] tempColors = (Color2[]) (Color2[]) ArrayHelper2.unwrap(ArrayHelper2.newArray(TypeHelper.getTypeInfo(Color2.class), entries.getEntryCount()));
        byte[] tempFlags = new byte[entries.getEntryCount()];
        // The loop bound reads the entry count as an unsigned 16-bit value.
        for (int k = 0; k < (entries.getEntryCount() & 0xffff); k++) {
            ColorEntry tempEntry = entries.getEntries()[k];
            tempEntry.toColor().copyTo(tempColors[k]);
            tempFlags[k] = tempEntry.getReserved();
        }
        return new EntryArray(tempColors, tempFlags);
    }

    public static EntryArray fromEntries(ColorTable entries) {
        if (entries == null)
            return null;
        Color2[] tempColors = (Color2[]) (Color2[]) ArrayHelper2.unwrap(ArrayHelper2.newArray(TypeHelper.getTypeInfo(Color2.class), entries.getNumEntries()));
        byte[] tempFlags = new byte[entries.getNumEntries()];
        for (int k = 0; k < (entries.getNumEntries() & 0xffff); k++) {
            Color2.from(entries.getValues()[k].getColor()).copyTo(tempColors[k]);
        }
        // ColorTable supplies no flag data, so the one-array constructor leaves every flag zero.
        return new EntryArray(tempColors);
    }
}
