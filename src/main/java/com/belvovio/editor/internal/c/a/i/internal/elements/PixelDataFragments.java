/*
 * Collects the fragments of one pixel data item. The first fragment added is decoded into a table
 * of 32-bit values; each later fragment is kept as a StreamSegment, in the order it arrives.
 * itemIndex is stored and carried into copies.
 */
package com.belvovio.editor.internal.c.a.i.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.textio.IntList;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class PixelDataFragments {
    private final int itemIndex;
    private final List<StreamSegment> fragments = new List<>();
    private IntList encodedData;

    public PixelDataFragments(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public final int getItemIndex() {
        return this.itemIndex;
    }

    public final IntList getEncodedData() {
        return this.encodedData;
    }

    public final List<StreamSegment> getFragments() {
        return this.fragments;
    }

    /**
     * encodedData stays null until the first call, so the first fragment always becomes the table,
     * whatever its content.
     */
    public final void addFragment(StreamSegment fragment) {
        // the first fragment is read as a table of 32-bit values, the others are kept as fragments
        if (this.encodedData == null) {
            IntList data = new IntList();
            fragment.getStream().setPosition(fragment.getOffset());
            BinaryReader reader = fragment.getReader();
            // The length is rounded down to a multiple of 4. Example: a 10-byte fragment yields
            // two values and its last two bytes are ignored. A zero-length fragment yields an
            // empty table.
            int length = (fragment.getLength() - fragment.getLength() % 4);
            for (int i = 0; i < length; i = (i + 4)) {
                data.add(reader.readInt32());
            }
            this.encodedData = data;
        } else
            this.fragments.addItem(fragment);
    }

    public String toString() {
        return StringFormatter.format("{0} {1}", new Object[]{ObjectHelper.getType(this).getName(), this.fragments.size()});
    }

    /**
     * The table and every fragment are copied, so changes to the copy's list do not reach this
     * instance.
     */
    public PixelDataFragments copy() {
        PixelDataFragments dest = new PixelDataFragments(this.itemIndex);
        dest.encodedData = this.encodedData != null ? this.encodedData.copy() : null;
        for (StreamSegment f : this.fragments) {
            dest.fragments.add(f.copy());
        }
        return dest;
    }
}
