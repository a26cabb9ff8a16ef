/*
 * Stores a single data block of up to 8176 bytes and writes it through an NdbDoer. appendBlock
 * swaps in the new bytes as a record linked to the old one, while appendChain makes this block the
 * first of a two-pointer chain whose second pointer is the new data. As a single block it reports
 * one block, one reference and flags 0.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

class RawBlock extends NdbBlock
{
    private byte[] data;

    public RawBlock(byte[] data, int offset, SegmentInfo pointer)
    {
        this.data = data;
        // The offset argument is handed to setCount.
        setCount(offset);
        setSegment(pointer);
    }

    public final byte[] getData()
    {
        return data;
    }

    @Override
    public int getSize()
    {
        return getData().length;
    }

    @Override
    public int getFlags()
    {
        return 0;
    }

    @Override
    ChainLink appendBlock(PackedKey chainHash,
                          SectorRef child, byte[] bytes, NdbDoer doer)
    {
        if (bytes == null || bytes.length == 0)
        {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        // Both append paths refuse empty input and input above 8176 bytes, so the 16-bit masks
        // below never cut a length.
        if (bytes.length > 8176)
        {
            throw new InvalidOperationException("The data of block cannot be exceeds 8176 bytes in size");
        }
        ChainLink link = doer.addData(bytes, true);
        // The old record is fetched before linking so the new one can keep its index.
        ChainRecord existing = doer.getRecord(getSegment().getAddress());
        ChainRecord record = new ChainRecord(link, bytes.length & 0xffff, existing.getIndex());
        // With a chain hash the record is linked under it; otherwise it is linked to the record it
        // replaces.
        if (chainHash != null)
        {
            doer.linkRecord(chainHash, record);
        }
        else
        {
            doer.linkRecord(existing, record);
        }
        data = bytes;
        // The new segment carries the length, a key combined from the link's length and address, a
        // hash of the bytes and the address, so later writeTo and getRef use the new data.
        setSegment(new SegmentInfo(bytes.length & 0xffff,
                MapiPropertyHelper.combineShorts(link.getLength(), link.getAddress()), MapiPropertyHelper.computeHash(bytes), link.getAddress()));
        return link;
    }

    @Override
    ChainLink appendChain(PackedKey key, byte[] bytes,
                          NdbDoer doer)
    {
        if (bytes == null || bytes.length == 0)
        {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        if (bytes.length > 8176)
        {
            throw new InvalidOperationException("The data of block cannot be exceeds 8176 bytes in size");
        }

        ChainLink link = doer.addData(bytes, true);
        // The new bytes are stored as a record of their own with index 2 before the chain points
        // at them.
        doer.addRecord(new ChainRecord(link, bytes.length & 0xffff, 2));

        ChainBuilder builder = new ChainBuilder();
        builder.setType(2);
        // The chain length is the sum of both parts, e.g. an 8000-byte block plus 500 new bytes
        // gives 8500.
        builder.setLength((long)((getSegment().getSize() & 0xffff) + Array.aj(bytes).getLength()));

        // The existing block comes first and the new data second.
        builder.getPointers().addItem(getSegment().getAddress());
        builder.getPointers().addItem(link.getAddress());
        ChainRecord existing = doer.getRecord(getSegment().getAddress());
        ChainLink result = doer.writeChain(builder);

        ChainRecord record = new ChainRecord(result, builder.getSize() & 0xffff, existing.getIndex());
        if (key != null)
        {
            doer.linkRecordAt(key, record);
        }
        else
        {
            doer.addRecord(record);
        }

        return result;
    }

    @Override
    public void writeTo(NdbDoer doer)
    {
        doer.writeRange(doer.getRecord(getSegment().getAddress()), getSegment().getSize(), getOffset());
    }

    @Override
    int getBlockCount(NdbDoer doer)
    {
        return 1;
    }

    @Override
    public byte[] getBytes(NdbDoer doer)
    {
        return getData();
    }

    @Override
    public void collectRefs(PackedKey chainHash, NdbDoer doer,
                            IGenericList<SectorRef> refMap)
    {
        refMap.addItem(getSegment().getAddress());
    }

    @Override
    SectorRef getRef(int index, NdbDoer doer)
    {
        if (index != 0)
        {
            // Only index 0 exists; the message carries the index as text in the current culture.
            throw new ArgumentOutOfRangeException(IntUtils.toStringWithProvider(
                    index, CultureInfo2.getCurrent()), StringDecoder.decode(new byte[]{}));
        }
        return getSegment().getAddress();
    }

    final RawBlock copy()
    {
        // Data goes into a new array, while the same segment object and offset are passed on.
        byte[] copy = new byte[data.length];
        Array.a(Array.aj(data), Array.aj(copy), data.length);
        return new RawBlock(copy, getOffset(), getSegment());
    }
}
