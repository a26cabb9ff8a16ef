package com.belvovio.editor.internal.color;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

/**
 * Implements a lookup table for mapping color component values.
 */
public class TableTransfer implements LookupTable {
    private final int[] values;
    private final int tableSize;
    private byte[] table;

    /**
     * Gets the lookup table.
     *
     * @return The lookup table.
     */
    @Override
    public byte[] getTable() {
        // The table is rebuilt on each call, so every caller gets a new array.
        buildTable();
        return table;
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param values The values used to construct the lookup table.
     */
    public TableTransfer(int[] values) {
        this.values = values;
        tableSize = values.length;
    }

    private void buildTable() {
        table = new byte[256];

        int j;

        for (int i = 0; i <= 255; i++) {
            // Spreads the 256 inputs evenly over values. For example, with 4 values, i = 64 gives
            // 1, and i = 255 gives 4, which is pinned to 3. values must not be empty.
            j = (int) MathUtils.floor((float) (i * tableSize / 255.0f));

            if (j == tableSize) {
                j = tableSize - 1;
            }

            table[i] = (byte) (values[j] & 0xFF);
        }
    }
}
