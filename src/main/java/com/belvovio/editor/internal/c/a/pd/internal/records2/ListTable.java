/*
 * Reads and writes a table with an unsigned 32-bit count, that many BlockHeader records, and then,
 * for each block, a 32-bit offset followed by that block's ItemEntry records. The number of items
 * per block comes from the header's item count, read as an unsigned byte. The items are placed
 * into the header's own getItems() array. If no offsets exist when writing, each is filled with
 * 0xFFFFFFFF.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListTable extends BaseXmlWriter
{
    private long count;

    private List<BlockHeader> blocks = new ArrayList<>();

    private long[] offsets;

    public long[] getOffsets() {
        return offsets;
    }

    public void setOffsets(long[] offsets) {
        this.offsets = offsets;
    }

    public List<BlockHeader> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<BlockHeader> blocks) {
        this.blocks = blocks;
    }

    /// Reads the value from BinaryReader instance.
    @Override
    protected void emitValue(BinaryReader2 reader)
    {
        // The mask is applied wherever count is used, so it is treated as unsigned throughout.
        count =  reader.readUInt32();

        long remaining = reader.getBaseStream().getLength() - reader.getBaseStream().getPosition();
        // Rejects counts that could not fit in the bytes left, assuming at least four per block,
        // before anything is allocated. A count of 1000 with 3000 bytes left needs 4000 and
        // throws.
        if ((count & 0xFFFFFFFFL) * 4L > remaining)
            throw new SystemException2("'list table' structure is not valid");

        for (int i = 0; i < (count & 0xFFFFFFFFL); i++)
        {
            BlockHeader block = new BlockHeader();
            block.writeValue(reader);
            blocks.add(block);
        }

        // Offsets are read only after every header, because each header's item count is needed by
        // the second loop.
        offsets = new long[(int) (count & 0xFFFFFFFFL)];

        for (int i = 0; i < (count & 0xFFFFFFFFL); i++)
        {
            offsets[i] = reader.readUInt32();

            for (int k = 0; k < (blocks.get(i).getItemCount() & 0xFF); k++)
            {
                ItemEntry entry = new ItemEntry();
                entry.writeValue(reader);
                // The header's items array must already be at least getItemCount() long, or this
                // store fails.
                blocks.get(i).getItems()[k] = entry;

            }
        }
    }

    /// Writes the value to BinaryWriter instance.
    @Override
    protected void emitAttribute(BinaryWriter writer)
    {
        // The count is taken from the list so headers added through getBlocks() are written.
        count = blocks.size();
        writer.write(count);

        Iterator<BlockHeader> iterator = blocks.iterator();
        while (iterator.hasNext())
            iterator.next().writeValue(writer);

        // With no offsets read or set, every slot gets 0xFFFFFFFF. An empty list writes no
        // offsets.
        if (offsets == null && (count & 0xFFFFFFFFL) > 0L)
        {
            offsets = new long[(int) (count & 0xFFFFFFFFL)];
            for (int i = 0; i < (count & 0xFFFFFFFFL); i++)
            {
                offsets[i] = 0xFFFFFFFFL;
            }
        }

        // Writes each offset and that block's items in the same interleaved order emitValue reads
        // them.
        for (int i = 0; i < (count & 0xFFFFFFFFL); i++)
        {
            writer.write(offsets[i]);

            for (int k = 0; k < (blocks.get(i).getItemCount() & 0xFF); k++)
            {
                blocks.get(i).getItems()[k].writeValue(writer);
            }
        }
    }
}
