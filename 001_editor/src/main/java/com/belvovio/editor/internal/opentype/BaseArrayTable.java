/*
 * Reads a BaseArray block from font data. load seeks to the table offset and reads a 16-bit record
 * count, which must equal the coverage count given to the constructor. It then reads elementCount
 * 16-bit anchor offsets for each record and builds one AnchorTable per record from those offsets
 * and the shared reader. getSubtable indexes those AnchorTables by record, so the list is empty
 * until load has run.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BaseArrayTable extends OpenTypeTable {
    private int coverageCount;
    private int elementCount;
    private List<AnchorTable> subtables = new List<>();

    public BaseArrayTable(long offset, int coverageCount, int elementCount) {
        super(offset);
        this.coverageCount = coverageCount;
        this.elementCount = elementCount;
    }

    public final AnchorTable getSubtable(int index) {
        return this.subtables.get_Item(index);
    }

    @Override
    public void load(FontDataReader reader) {
        // Masking with 4294967295L keeps only the low 32 bits, so the offset is used as an
        // unsigned 32-bit position.
        reader.seek(this.offset & 4294967295L);
        // The mask turns the read into a count from 0 to 65535; for example, a raw 0xFFFF becomes
        // 65535, not -1.
        int length = reader.readUInt16() & 65535;
        if (length != this.coverageCount) {
            throw new FontStateException(StringHelper.format(StringHelper.concat(new String[]{"incorrect format of BaseArray table, BaseCount = {0}", "differs from BaseCoverage count = {1} but must be the same"}), new Object[]{Integer.valueOf(length), Integer.valueOf(this.coverageCount)}));
        }
        List<List<Integer>> offsets = new List<>();
        for (int i = 0; i < length; i++) {
            List<Integer> markRecords = new List<>();
            for (int j = 0; j < this.elementCount; j++) {
                int markAnchorOffset = reader.readUInt16();
                markRecords.addItem(Integer.valueOf(markAnchorOffset));
                // A zero offset aborts the whole load, even though it was already appended to the
                // partial list.
                if ((markAnchorOffset & 65535) == 0) {
                    throw new FontFormatException2(StringHelper.format("Zero Anchor table offset in BaseArray Table(offset={0})", new Object[]{Long.valueOf(this.offset)}));
                }
            }
            offsets.addItem(markRecords);
        }
        // All offsets are read before any AnchorTable is built. Each AnchorTable gets the table's
        // own offset as its base, the element count, its record's offsets and the reader.
        for (int i2 = 0; i2 < length; i2++) {
            this.subtables.addItem(new AnchorTable(this.offset & 4294967295L, this.elementCount, (List) offsets.get_Item(i2), reader));
        }
    }
}
