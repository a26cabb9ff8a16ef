package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * OpenType Sequence-Substitution Table's Item List; contains a list of
 * sequences for a given glyph in its entry list.
 */
class ItemListTable extends OpenTypeTable {
    private GenericList<ChainSubRule> items = new GenericList<ChainSubRule>();

    ItemListTable(long offset) {
        super(offset);
    }

    /**
     * Gets the number of items in the array.
     */
    public int getCount() {
        return items.size();
    }

    public ChainSubRule getItem(int index) {
        return items.get_Item(index);
    }

    /**
     * Returns the array of Subrules.
     */
    public ChainSubRule[] getItems() {
        return items.toArray(new ChainSubRule[0]);
    }

    @Override
    void read(BinaryReader2 reader) {
        reader.seek(TypeHelper.toUInt32(Long.valueOf(offset), 10));
        GenericList rulesOffsets = readIntList(reader);
        for (int i = 0; i < rulesOffsets.size(); i++) {
            items.addItem(OpenTypeTable.loadTable(new ChainSubRule(
                    TypeHelper
                            .toUInt32(Long.valueOf(TypeHelper.toInt64(Long.valueOf(offset), 10)
                                    + TypeHelper.toInt64(rulesOffsets.get_Item(i), 8)), 10)),
                    reader));
        }
    }

}
