/*
 * Reads the subtables of a lookup. For each 16-bit offset in the list it seeks to that subtable,
 * reads its format number, and builds a subtable object chosen by the lookup's length field
 * together with that format. Combinations without a dedicated class, including any length other
 * than 1, 3, 4, 5 or 6, load as an OffsetAlignedEntry. Each offset therefore adds one entry to
 * subtables, in list order.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class OperationReader extends LookupTable {

    @Override
    public void readSubtables(List<Integer> ushortList, FontDataReader reader) {
        for (int subTableOffset = 0; subTableOffset < ushortList.size(); ++subTableOffset) {
            // Subtable offsets are added to the lookup's offset, both read unsigned, and the sum
            // is kept to 32 bits; offset 0x100 plus an entry of 0x20 seeks to 0x120.
            long address = (offset & 0xFFFFFFFFl) + ((long)ushortList.get_Item(subTableOffset).intValue()  & 0xFFFF)  & 0xFFFFFFFFl;
            reader.seek(address);
            int format = reader.readUInt16() & 0xFFFF;
            // The switch is on length, not on format; format only picks between classes inside a
            // case.
            switch (length) {
                case 1:
                    if (format == 1) {
                        subtables.addItem(loadSubtable(new CharStringTable(address, format), reader));
                    } else if (format == 2) {
                        subtables.addItem(loadSubtable(new SingleSubstFormat2Table(address, format), reader));
                    } else {
                        subtables.addItem(LookupTable.loadSubtable(new OffsetAlignedEntry(address, format), reader));
                    }
                    break;
                case 3:
                    subtables.addItem(loadSubtable(new AlternateSubstitutionTable(address, format), reader));
                    break;
                case 4:
                    subtables.addItem(loadSubtable(new ItemListRecord(address, format), reader));
                    break;
                case 5:
                    if (format == 2) {
                        subtables.addItem(loadSubtable(new ContextSubstitutionFormat2(address, format), reader));
                    } else {
                        subtables.addItem(LookupTable.loadSubtable(new OffsetAlignedEntry(address, format), reader));
                    }
                    break;
                case 6:
                    if (format == 2) {
                        subtables.addItem(loadSubtable(new LongIntRecord(address, format), reader));
                    } else if (format == 3) {
                        subtables.addItem(loadSubtable(new KernPairTable(address, format), reader));
                    } else {
                        subtables.addItem(LookupTable.loadSubtable(new OffsetAlignedEntry(address, format), reader));
                    }
                    break;
                default:
                    subtables.addItem(LookupTable.loadSubtable(new OffsetAlignedEntry(address, format), reader));
                    break;
            }
        }
    }
}
