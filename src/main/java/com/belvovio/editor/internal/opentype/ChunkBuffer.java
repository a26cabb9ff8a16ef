/*
 * Concatenates byte chunks into one stream and records where each chunk ends. toBlock packages the
 * data, chunk count, offsets and format for a table entry.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class ChunkBuffer
{
    public ChunkBuffer(byte format)
    {
        buffer = new com.belvovio.editor.internal.io2.MemoryStream2();
        this.format = format;
    }

    // running end offsets of the appended chunks, starting with 0
    private List<Integer> offsets = new List<Integer>();

    private com.belvovio.editor.internal.io2.MemoryStream2 buffer;

    private int total = 0;

    private byte format = 0;

    public final void append(byte[] inputData)
    {
        if (offsets.size() == 0)
        {
            // Offsets hold one more entry than there are chunks. For example, appending 3 bytes
            // and then 5 bytes gives [0, 3, 8].
            offsets.addItem(0);
        }

        buffer.write(inputData, 0, inputData.length);
        total += inputData.length;
        offsets.addItem(total);
    }

    public final TableEntryData toBlock()
    {
        TableEntryData result = new TableEntryData();
        // The stream is closed here, so all appends must come before toBlock.
        buffer.close();
        result.setData(buffer.toArray());
        // With offsets [0, 3, 8] the index is 2. With no appends it is -1.
        result.setTableIndex(offsets.size() - 1);
        result.setOffsets(offsets.stream().mapToInt(Integer::intValue).toArray());
        result.setFormat(format);
        return result;
    }
}
