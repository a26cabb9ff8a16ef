/*
 * Holds several decoding tables packed into one int array, one block of HuffmanBuilder.BLOCK_SIZE
 * entries per table, with offsets recording where each block starts. allocate must run first to
 * size both arrays; decodeAll then fills the blocks in order from the cursor.
 */
package com.belvovio.editor.internal.html.layout.engine.internal.decoding;

final class HuffmanTable
{
    int[] table;
    int[] offsets;
    private int blockBits;

    static void allocate(HuffmanTable table, int blockBits, int blocks)
    {
        table.blockBits = blockBits;
        table.table = new int[HuffmanBuilder.BLOCK_SIZE * blocks];
        table.offsets = new int[blocks];
    }

    static void decodeAll(HuffmanTable table, ImageCursor cursor)
    {
        for (int i = 0, offset = 0, size = table.offsets.length; i < size; i++, offset += HuffmanBuilder.BLOCK_SIZE)
        {
            table.offsets[i] = offset;
            HuffmanReader.readTable(table.blockBits, table.table, offset, cursor);
        }
    }
}
