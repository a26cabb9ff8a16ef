/*
 * Reads one record, starting 2 bytes past its offset. It first reads three integer arrays, then a
 * count followed by that many 16-bit index pairs, stored in offsets. Each value in the three
 * arrays becomes a CoverageTable2 positioned relative to the record offset, and these fill the
 * horizontal, vertical and combined lists in that order.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class KernPairTable extends IndexedRecord {
    public KernPairTable(long offset, int index) {
        super(offset, index);
    }

    /**
     * Filled from the first array; the next two lists come from the second and third arrays.
     */
    private List<CoverageTable2> horizontalPairs = new List<CoverageTable2>();
    private List<CoverageTable2> verticalPairs = new List<CoverageTable2>();
    private List<CoverageTable2> combinedPairs = new List<CoverageTable2>();
    /**
     * The index pairs, in file order.
     */
    private List<IntPair2> offsets = new List<IntPair2>();

    public void load(FontDataReader reader) {
        // Seeks only when the reader is not already at offset + 2, which is masked to 32 bits.
        if (reader.getPosition() != ((offset & 0xffffffffL) + 2L & 0xffffffffL)) {
            reader.seek((offset & 0xffffffffL) + 2L & 0xffffffffL);
        }

        // The three arrays are read back to back; this order must match the layout in the font
        // data.
        List items1 = readIntArray(reader);
        List items2 = readIntArray(reader);
        List items3 = readIntArray(reader);

        // The pairs must be read before any coverage table, because readTable moves the reader.
        int count = reader.readUInt16() & 0xffff;
        for (int i = 0; i < count; i++) {
            int idx1 = reader.readUInt16();
            int idx2 = reader.readUInt16();
            offsets.addItem(new IntPair2(idx1, idx2));
        }

        Iterator iterator = items1.iterator();
        try {
            while (iterator.hasNext()) {
                int i1 = TypeHelper.castTo(iterator.next(), int.class).intValue();
                // Each value is masked to 16 bits, so -1 becomes 65535, and the table is read at
                // once. That is why the pairs had to be read before this loop.
                CoverageTable2 table = new CoverageTable2(offset & 0xffffffffL, i1 & 0xffff);
                readTable(table, reader);
                horizontalPairs.addItem(table);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Iterator iterator1 = items2.iterator();
        try {
            while (iterator1.hasNext()) {
                int i1 = TypeHelper.castTo(iterator1.next(), int.class).intValue();
                CoverageTable2 table = new CoverageTable2(offset & 0xffffffffL, i1 & 0xffff);
                readTable(table, reader);
                verticalPairs.addItem(table);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }

        Iterator iterator2 = items3.iterator();
        try {
            while (iterator2.hasNext()) {
                int i1 = TypeHelper.castTo(iterator2.next(), int.class).intValue();
                CoverageTable2 table = new CoverageTable2(offset & 0xffffffffL, i1 & 0xffff);
                readTable(table, reader);
                combinedPairs.addItem(table);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator2, IDisposable.class)) {
                ((IDisposable) iterator2).dispose();
            }
        }
    }
}
