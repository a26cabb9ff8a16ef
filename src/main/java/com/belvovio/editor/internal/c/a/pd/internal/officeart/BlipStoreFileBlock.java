/*
 * Reads and writes a fixed-size record: an 8-byte RecordHeader followed by six unsigned 32-bit
 * fields, 32 bytes in all. emitValue and emitAttribute walk the fields in the same order, from
 * blip size through flags, so that sequence alone fixes the byte layout. Reordering either method
 * without the other breaks round trips.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/// <summary>
/// Record header followed by six 32-bit unsigned values.
/// </summary>
public class BlipStoreFileBlock extends BaseXmlWriter
{
    private RecordHeader header=new RecordHeader();
    /**
     * Each of the six fields is a long so it can hold the full unsigned 32-bit range that
     * readUInt32 returns, 0 to 4294967295.
     */
    private long blipSize;
    private long blipRef;
    private long refCount;
    private long usage;
    private long nameLength;
    private long flags;



    public RecordHeader getHeader()
    {
        return header;
    }



    public long getBlipSize()
    {
        return blipSize;
    }


    public void setBlipSize(long value)
    {
        blipSize = value;
    }


    public long getBlipRef()
    {
        return blipRef;
    }


    public void setBlipRef(long value)
    {
        blipRef = value;
    }


    public long getRefCount()
    {
        return refCount;
    }


    public void setRefCount(long value)
    {
        refCount = value;
    }


    public long getUsage()
    {
        return usage;
    }


    public void setUsage(long value)
    {
        usage = value;
    }


    public long getNameLength()
    {
        return nameLength;
    }


    public void setNameLength(long value)
    {
        nameLength = value;
    }


    public long getFlags()
    {
        return flags;
    }


    public void setFlags(long value)
    {
        flags = value;
    }

    @Override
    protected void emitValue(BinaryReader2 r) {
        // Reading consumes the 8-byte header first. Its length is not used to size or skip the
        // body, which is always six 4-byte reads.
        getHeader().writeValue(r);
        setBlipSize(BitConverter2.readUInt32(r));
        setBlipRef(BitConverter2.readUInt32(r));
        setRefCount(BitConverter2.readUInt32(r));
        setUsage(BitConverter2.readUInt32(r));
        setNameLength(BitConverter2.readUInt32(r));
        setFlags(BitConverter2.readUInt32(r));
    }

    @Override
    protected void emitAttribute(BinaryWriter w) {
        // The header is written as stored, with no length recomputation. After a read it carries
        // the parsed length, while the body written below is always 24 bytes.
        getHeader().writeValue(w);
        BitConverter2.writeUInt32(w, getBlipSize());
        BitConverter2.writeUInt32(w, getBlipRef());
        BitConverter2.writeUInt32(w, getRefCount());
        BitConverter2.writeUInt32(w, getUsage());
        BitConverter2.writeUInt32(w, getNameLength());
        BitConverter2.writeUInt32(w, getFlags());
    }
}
