package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Table holding a format value followed by a list of 16-bit values.
 */
class IndexedIntTable extends TableBase {
    /**
     * Set by read; stays 0 until read runs.
     */
    private int formatValue;
    private List<Integer> values = new List<Integer>();

    /**
     * Create instance from offset table.
     *
     * @param offset Offset to table
     * @param tag True type file tag
     */
    IndexedIntTable(long offset, String tag) {
        super(offset, tag);
    }

    /**
     * Gets format value
     */
    public int getFormatValue() {
        return formatValue;
    }

    /**
     * Gets values
     */
    public Integer[] getValues() {
        // Copies into a new array, so callers cannot change the stored list through the result.
        Integer[] result = new Integer[values.size()];
        for (int i = 0; i < values.size(); i++) {
            result[i] = values.get_Item(i).intValue();
        }
        return result;
    }

    /**
     * Read table from file.
     *
     * @param reader Reader to read data.
     */
    @Override
    void read(BigEndianReader reader) {
        reader.setPosition(TypeHelper.toLong(Long.valueOf(offset), 10));
        // the first 16-bit field is skipped
        reader.readUInt16();
        // The format value is the second 16-bit field, so the skipped read before it must stay.
        formatValue = reader.readUInt16();
        // Unsigned 16-bit count, so at most 65535 values; a zero count leaves the list empty.
        int count = reader.readUInt16();
        values.setCapacity(TypeHelper.castToInt(Integer.valueOf(count), 8));
        for (int i = 0; i < TypeHelper.toInt(Integer.valueOf(count), 8); i++) {
            values.addItem(reader.readUInt16());
        }
    }
}
