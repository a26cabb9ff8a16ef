/*
 * Loads the subtables of one lookup. readEntries visits each offset in order and reads the
 * subtable's format field. It then picks a subtable class from the lookup's own format together
 * with that field, and appends one loaded subtable per offset to subtables. Combinations it does
 * not handle become UnknownLookupSubtable entries, so the list's indices keep matching the offset
 * list. copy hands out a fresh, empty reader through newReader.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Helper Subtable loader for Subtable reader.
 */
class LookupSubtableReader extends OpenTypeTable
{

    
    /**
     * Initializes a new instance of <see cref="LookupSubtableReader" /> class.
     */
    public LookupSubtableReader()
    {

    }

    /**
     * Read collection entries.
     *
     * @param offsets Collection of offsets in collection.
     * @param reader  Font file reader.
     */
    @Override
    void readEntries(List<Integer> offsets, BigEndianReader reader)
    {
        for (int i = 0; i < offsets.size(); i++)
        {
            // Offsets are relative to this lookup's own offset; e.g. a lookup at 200 with an entry
            // of 16 puts the subtable at 216.
            long subtableOffset = TypeHelper.toUInt32(TypeHelper.toInt64(offset, 10) + TypeHelper.toInt64(offsets.get_Item(i), 8), 10);
            reader.setPosition(subtableOffset);
            // The first uint16 of a subtable is its format, which is also passed to each subtable
            // constructor.
            int subtableFormat = TypeHelper.castToInt32(reader.readUInt16(), 8);

            // The switch uses the lookup's format field, not the subtable format just read; the
            // inner checks then require subtable format 1 for case 1 and format 2 for cases 2 and
            // 8.
            switch (format)
            {
                case 1:
                    if (subtableFormat == 1)
                        subtables.addItem(loadTable(new SingleAdjustmentSubtable(subtableOffset, subtableFormat),
                                reader));
                    else
                        subtables.addItem(
                                loadTable(new UnknownLookupSubtable(subtableOffset, subtableFormat), reader));

                    break;
                case 2:
                    if (subtableFormat == 2)
                        subtables.addItem(
                                loadTable(new PairClassSubtable(subtableOffset, subtableFormat), reader));
                    else
                        subtables.addItem(
                                loadTable(new UnknownLookupSubtable(subtableOffset, subtableFormat), reader));

                    break;
                case 8:
                    if (subtableFormat == 2)
                        subtables.addItem(loadTable(new ChainContextFormat2(subtableOffset, subtableFormat),
                                reader));
                    else
                        subtables.addItem(
                                loadTable(new UnknownLookupSubtable(subtableOffset, subtableFormat), reader));

                    break;
                case 4:
                // Cases 4 and 6 accept any subtable format and always load a MarkToBaseSubtable.
                case 6:
                    subtables.addItem(loadTable(new MarkToBaseSubtable(subtableOffset, subtableFormat), reader));
                    break;
                default:
                    subtables.addItem(loadTable(new UnknownLookupSubtable(subtableOffset, subtableFormat), reader));
                    break;
            }
        }
    }

    /**
     * Create new instance of this loader.
     *
     * @return New loader.
     */
    LookupSubtableReader newReader()
    {
        return new LookupSubtableReader();
    }

    /**
     * Copies this instance to another.
     *
     * @return New loader.
     */
    @Override
    OpenTypeTable copy()
    {
        return newReader();
    }
}
