/*
 * Stores a byte payload as a two-level chain. This block lists pointers to link blocks, each link
 * block lists pointers to data pieces of at most 8176 bytes, and this block tracks the link-block
 * count and the total byte length. fromBytes builds a whole chain from one array, while appendData
 * and replaceData change a single piece and then re-store each changed block through the NdbDoer.
 * After each re-store they update its record, either under the given PackedKey or by replacing the
 * old record. Because blocks caches link-block pointers, each re-stored link block's new pointer
 * must be written back into it; reads walk the link blocks in list order.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.mail.internal.ht.TypeConverter;

class ChainedBlock extends DataBlock
{
    private final byte kindA = 1;
    private final byte kindB = 2;

    /**
     * Pointers to the link blocks in list order. An entry is swapped for the new pointer whenever
     * that link block is stored again.
     */
    private List<SectorRef> blocks = new List<SectorRef>();

    public final List<SectorRef> getBlocks()
    {
        return blocks;
    }

    public final byte getKindA()
    {
        return kindA;
    }

    public final byte getKindB()
    {
        return kindB;
    }

    /**
     Number of the child blocks.
     */
    private int count;
    /**
     * Kept equal to blocks.size() by fromBytes and by the new-block path of appendData.
     */
    public final int getCount()
    {
        return count;
    }
    public final void setCount(int value)
    {
        count = value;
    }

    /**
     Total amount of bytes stored in this chaining set.
    */
    private long totalLength;
    public final long getTotalLength()
    {
        return totalLength;
    }
    public final void setTotalLength(long value)
    {
        totalLength = value;
    }


    @Override
    public int getSize()
    {
        // Eight bytes per link-block pointer plus eight more; for example, 3 link blocks give 32.
        return 8 * (getBlocks().size() + 1);
    }

    @Override
    public int getKind()
    {
        return 2;
    }

    @Override
    ChainLink replaceData(PackedKey pk, SectorRef linkKey, byte[] newData, NdbDoer builder)
    {
        // Null or empty data, and data over 8176 bytes, are rejected before anything is stored.
        if (newData == null || newData.length == 0)
        {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }

        if (newData.length > 8176)
        {
            throw new InvalidOperationException("The data of block cannot be exceeds 8176 bytes in size");
        }


        for (int i = 0; i < blocks.size(); i++)
        {
            // The cast expects every entry of blocks to refer to a LinkBlock.
            LinkBlock block = (LinkBlock) builder.loadBlock(blocks.get_Item(i));

            long blockLength = block.getDataLength();

            for (SectorRef sectorRef : block.getItems())
            {
                if (sectorRef.getMasked() == linkKey.getMasked())
                {
                    // The link block gets a null key so it updates its own record by replacement.
                    // Its data length is read before this call and again after it to adjust
                    // totalLength.
                    ChainLink newBlock = block.replaceData(null, linkKey, newData, builder);
                    // Adds the change in that link block's length, treating each value as unsigned
                    // 32-bit. For example, a total of 100000 with the block going from 16352 to
                    // 16000 bytes gives 99648.
                    totalLength = (totalLength & 0xFFFFFFFFL) - (blockLength & 0xFFFFFFFFL) + (block.getDataLength() & 0xFFFFFFFFL);
                    blocks.set_Item(i, newBlock.getPointer());

                    // The current record is fetched before this block is stored again, so it can
                    // be replaced by the updated one.
                    ChainRecord thisRecord = builder.getRecord(getCurrentLink().getPointer());
                    ChainLink newThis = builder.store(this);
                    // The size is kept to 16 bits, and the record kind is carried over from the
                    // old record.
                    ChainRecord updatedRecord = new ChainRecord(newThis, getSize() & 0xffff, thisRecord.getKind());

                    if (pk != null)
                        builder.setRecord(pk, updatedRecord);
                    else
                        builder.replaceRecord(thisRecord, updatedRecord);

                    return newThis;
                }
            }
        }
        // Null means that no link block holds an item matching linkKey.
        return null;
    }

    @Override
    ChainLink appendData(PackedKey pk, byte[] data, NdbDoer builder)
    {
        if (data == null || data.length == 0)
        {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }

        if (data.length > 8176)
        {
            throw new InvalidOperationException("The data of block cannot be exceeds 8176 bytes in size");
        }

        // The new piece is stored and recorded with its length and kind 2 before a link block is
        // chosen to hold its pointer.
        ChainLink c = builder.storeData(data, true);
        builder.addRecord(new ChainRecord(c, Array.wrap(data).getLength(), 2));

        LinkBlock block = findWritableBlock(builder);

        if (block != null)
        {
            block.getItems().addItem(c.getPointer());

            block.setItemCount(block.getItemCount() + 1);
            block.setDataLength((long)block.getDataLength() + Array.wrap(data).getLength());

            // Fetched before the block is stored again, so its old pointer can locate the cached
            // entry in blocks below.
            ChainRecord blockRecord = builder.getRecord(block.getCurrentLink().getPointer());

            c = builder.store(block);
            builder.replaceRecord(blockRecord , new ChainRecord(c , block.getSize(), 2));

            //update cache copy
            for (int i = 0; i < blocks.size(); i++)
            {
                // Replaces the old pointer in blocks with the one just produced, so blocks refers
                // to the stored copy that includes the new item.
                if (blocks.get_Item(i).getMasked() == blockRecord.getLink().getPointer().getMasked())
                    blocks.set_Item(i, c.getPointer());
            }

            this.setTotalLength((long)this.getTotalLength() + Array.wrap(data).getLength());
            ChainRecord thisRecord = builder.getRecord(this.getCurrentLink().getPointer());
            c = builder.store(this);
            ChainRecord updatedChainRecord = new ChainRecord(c, getSize() & 0xffff, thisRecord.getKind());
            if (pk != null)
                builder.setRecord(pk , updatedChainRecord);
            else
                builder.replaceRecord(thisRecord , updatedChainRecord);

            return c;
        }
        else
        {
            // At most 64 link blocks are allowed; at 1021 pieces each, that caps a chain at 65344
            // pieces.
            if (getBlocks().size() == 64)
                throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));

            // The new link block starts out holding only this piece.
            block = new LinkBlock();
            block.setItemCount(1);
            block.setDataLength((long)Array.wrap(data).getLength());
            block.getItems().addItem(c.getPointer());
            c = builder.store(block);
            builder.addRecord(new ChainRecord(c, block.getSize(), 2));

            // count and blocks grow together, so count stays equal to the number of link blocks.
            this.setCount(this.getCount() + 1);
            this.setTotalLength((this.getTotalLength() & 0xFFFFFFFFL) + Array.wrap(data).getLength());
            this.getBlocks().addItem(c.getPointer());

            ChainRecord thisRecord = builder.getRecord(this.getCurrentLink().getPointer());
            c = builder.store(this);
            ChainRecord updatedChainRecord = new ChainRecord(c, getSize() & 0xffff, thisRecord.getKind());
            if (pk != null)
                builder.setRecord(pk , updatedChainRecord);
            else
                builder.replaceRecord(thisRecord , updatedChainRecord);

            return c;
        }
    }

    @Override
    public void writeChildren(NdbDoer builder)
    {
        Guard.requireNonNull(builder, StringDecoder.decode(new byte[]{}));

        ChainRecord record = builder.getRecord(getCurrentLink().getPointer());
        // Returns without visiting any link block when tryMarkWritten returns false for this
        // record.
        if (!builder.tryMarkWritten(record, getCurrentLink().getTag(), getMode()))
        {
            return;
        }

        for (SectorRef link : getBlocks())
        {
            builder.loadBlock(link).writeChildren(builder);
        }
    }

    /**
     * Splits newData into pieces of 8176 bytes plus a shorter tail and stores each piece. It
     * groups up to 1021 piece pointers per link block, and stores this block last. For example,
     * 20000 bytes become pieces of 8176, 8176 and 3648 in one link block. Empty input stores a
     * chain with no link blocks.
     */
    static ChainLink fromBytes(byte[] newData, NdbDoer builder)
    {
        int dataPartLength = 8176;
        byte[] dataPart = new byte[dataPartLength];
        int position = 0;
        int dataPartPosition = 0;

        ChainedBlock chainedBlock = new ChainedBlock();
        chainedBlock.setTotalLength((long)Array.wrap(newData).getLength());

        final int RcBlockSize = 1021;
        int RcDataPartSize = 0;
        LinkBlock rcBlock = new LinkBlock();

        while (position < newData.length)
        {
            // Only the last piece can be shorter, and the buffer is resized to it so the copy and
            // store use the exact length.
            if (newData.length - position < dataPart.length)
            {
                dataPartLength = newData.length - position;
                dataPart = new byte[dataPartLength];
            }

            ArrayCopier.copy(Array.wrap(newData), position, Array.wrap(dataPart), dataPartPosition, dataPart.length);
            position += dataPart.length; //8176 or lesser tail
            RcDataPartSize += dataPart.length;

            ChainLink link = builder.storeData(dataPart, true);
            builder.addRecord(new ChainRecord(link, Array.wrap(dataPart).getLength(), 2));
            rcBlock.getItems().addItem(link.getPointer());

            // A link block is closed when it reaches 1021 pieces or the data ends; a fresh one is
            // started only if data remains.
            if (rcBlock.getItems().size() == RcBlockSize || position == newData.length)
            {
                //not more than 1021 items and/or the end of data
                rcBlock.setItemCount(rcBlock.getItems().size());
                // A link block's data length is the byte total of its own pieces, and the counter
                // is reset after each close.
                rcBlock.setDataLength((long)RcDataPartSize);
                link = builder.store(rcBlock);
                builder.addRecord(new ChainRecord(link, rcBlock.getSize(), 2));

                chainedBlock.getBlocks().addItem(link.getPointer());
                RcDataPartSize = 0;

                if (position != newData.length)
                    rcBlock = new LinkBlock();
            }

        }

        // This block is stored only after every link block, so its pointer list is complete.
        chainedBlock.setCount(chainedBlock.getBlocks().size());
        ChainLink c = builder.store(chainedBlock);
        builder.addRecord(new ChainRecord(c, chainedBlock.getSize(), 2));

        return c;
    }

    @Override
    int countEntries(NdbDoer builder)
    {
        // Sums the item counts of all link blocks. Both the running sum and each count are cut to
        // their low 16 bits before every addition.
        int result = 0;

        for (SectorRef sectorRef : getBlocks())
        {
            LinkBlock linkBlock = (LinkBlock) builder.loadBlock(sectorRef);
            result = (0xffff & result) + (0xffff & linkBlock.getItemCount());
        }

        return result;
    }

    @Override
    public byte[] toBytes(NdbDoer builder)
    {
        // Collects each link block's bytes in list order and joins them into one array.
        IGenericList<byte[]> l = new List<byte[]>();

        for (SectorRef slb : getBlocks())
        {
            var rcBlock = builder.loadBlock(slb);
            l.addItem(rcBlock.toBytes(builder));
        }

        //concatenation may be a heavy operation
        return ByteUtils.concat(l);
    }

    @Override
    public void collectBlocks(PackedKey pk, NdbDoer builder, IGenericList<SectorRef> resultList)
    {
        for (SectorRef sectorRef : getBlocks())
        {
            var linkBlock = builder.loadBlock(sectorRef);
            linkBlock.collectBlocks(pk , builder, resultList);
        }
    }

    @Override
    SectorRef getBlockAt(int index, NdbDoer builder)
    {
        // Walks the link blocks and subtracts 1021 per block, which assumes each block before the
        // target holds exactly 1021 items. For example, index 2500 becomes 1479 after the first
        // block and 458 after the second, then item 458 of the third block is returned. An index
        // past the end returns SectorRef.empty().
        int position = index;

        // each link block holds up to 1021 entries
        for (var rcBlock : getBlocks())
        {
            final int blockSize = 1021;

            if (position < blockSize)
            {
                // If the loaded block is not a LinkBlock, the loop subtracts 1021 and moves on to
                // the next block.
                var realBlock = TypeConverter.tryCast(builder.loadBlock(rcBlock.copy()), LinkBlock.class);
                if (realBlock != null)
                    return realBlock.getItems().get_Item(position);
            }
            position -= blockSize;
        }

        return SectorRef.empty();
    }

    /**
     * Tries the last link block first, then every link block from the start, and returns the first
     * one with fewer than 1021 items. It returns null when all are full, and it expects blocks to
     * hold at least one entry.
     */
    private LinkBlock findWritableBlock(NdbDoer builder)
    {
        final int blockSize = 1021;

        LinkBlock lastBlock = (LinkBlock) builder.loadBlock(getBlocks().get_Item(getBlocks().size() -1));
        if (lastBlock.getItems().size() < blockSize)
            return lastBlock;

        for (SectorRef link : getBlocks())
        {
            var block = (LinkBlock) builder.loadBlock(link);
            if (block.getItems().size() < blockSize)
                return block;
        }

        return null;
    }
}
