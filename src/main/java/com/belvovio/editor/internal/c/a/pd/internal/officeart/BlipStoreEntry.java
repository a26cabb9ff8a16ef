/*
 * Reads and writes one blip store entry: a record header, a fixed 36-byte block that describes an
 * image, an optional name, and an optional blip that follows. Reading takes the header first, then
 * the fields in a fixed order, and stores each one through its setter. A following blip is read
 * only when the next bytes match one. Writing builds a fresh header from createHeader, takes its
 * version from the tag and its length from the name size, then writes the same fields back in the
 * same order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * Blip Store Entry
 */
public class BlipStoreEntry extends BaseXmlWriter
{
    /**
     * Read from and written as a single byte.
     */
    private int blipType;
    private int tag;
    /**
     * Unsigned 32-bit values such as size, offset and delayOffset are held in long so that their
     * full range fits.
     */
    private long size;
    private BlipStoreFileBlock2 blip;
    private long offset;
    private String name = "";
    private byte[] uid;
    private RecordHeader header = new RecordHeader();
    private long delayOffset;
    /**
     * Read as an unsigned 16-bit value, so it ranges from 0 to 65535.
     */
    private int refCount;

    public int getBlipType()
    {
        return blipType;
    }

    public void setBlipType(int value)
    {
        blipType = value;
    }

    public int getTag()
    {
        return tag;
    }

    public void setTag(int value)
    {
        tag = value;
    }

    public long getSize()
    {
        return size;
    }

    public void setSize(long value)
    {
        size = value;
    }

    /**
     * Specifies the associated BLIP entry in stream.
     *
     * @return the BLIP, or null if none follows the entry
     */
    public BlipStoreFileBlock2 getBlip()
    {
        return blip;
    }

    public void setBlip(BlipStoreFileBlock2 value)
    {
        blip = value;
    }

    public long getOffset()
    {
        return offset;
    }

    public void setOffset(long value)
    {
        offset = value;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        name = value;
    }

    public byte[] getUid()
    {
        return uid;
    }

    public void setUid(byte[] value)
    {
        uid = value;
    }

    public RecordHeader getHeader()
    {
        return header;
    }

    public void setHeader(RecordHeader value)
    {
        header = value;
    }

    public long getDelayOffset()
    {
        return delayOffset;
    }

    public void setDelayOffset(long value)
    {
        delayOffset = value;
    }

    public int getRefCount()
    {
        return refCount;
    }

    public void setRefCount(int value)
    {
        refCount = value;
    }

    public byte[] getTrailingData()
    {
        return trailingData;
    }

    public void setTrailingData(byte[] value)
    {
        trailingData = value;
    }

    private byte[] trailingData = null;

    /**
     * Describes the expected header: type 2, any of the listed versions, and instance 61447.
     * emitAttribute later narrows the version to the tag.
     */
    public static RecordTypeMatcher createHeader()
    {
        RecordTypeMatcher header = new RecordTypeMatcher();
        header.setType((short)2);
        header.addVersion((short)0);
        header.addVersion((short)1);
        header.addVersion((short)2);
        header.addVersion((short)3);
        header.addVersion((short)4);
        header.addVersion((short)5);
        header.addVersion((short)6);
        header.addVersion((short)7);
        header.addVersion((short)17);
        header.addVersion((short)18);
        header.setInstance(61447);
        return header;
    }

    @Override
    protected void emitValue(BinaryReader2 reader)
    {
        this.getHeader().writeValue(reader);
        setTag(BitConverter2.readByte(reader));
        setBlipType(BitConverter2.readByte(reader));
        setUid(reader.readBytes(16));
        setRefCount(BitConverter2.readUInt16(reader));
        setDelayOffset(BitConverter2.readUInt32(reader));
        setSize(BitConverter2.readUInt32(reader));
        setOffset(BitConverter2.readUInt32(reader));
        // One byte is skipped here, and two more after the name length; the writer puts zeros in
        // those places.
        reader.readByte();
        short nameLen = BitConverter2.readByte(reader);
        reader.readBytes(2);
        // nameLen is a byte count, not a character count, and is read from a single byte, so at
        // most 255 bytes of name are read.
        setName(TextEncoding.getUnicode().decode(reader.readBytes(nameLen)));
        // The blip is optional. If no matching record comes next, blip keeps its current value,
        // which is null for a new entry.
        if (BlipStoreFileBlock2.isBlipFileBlock(reader))
        {
            setBlip(new BlipStoreFileBlock2());
            getBlip().writeValue(reader);
        }
    }

    @Override
    protected void emitAttribute(BinaryWriter writer)
    {
        short nameLen = 0;
        byte[] nameData = null;
        // An empty name writes no name bytes and a length of zero. Otherwise a terminating NUL
        // character is added before encoding, so nameLen includes it.
        if (getName().length() > 0)
        {
            nameData = TextEncoding.getUnicode().encode(StringUtil.concat(new Object[]{ getName(), Character.valueOf('\0') }));
            nameLen = (short)nameData.length;
        }
        RecordTypeMatcher headerMatcher = createHeader();
        // The header version is set from the tag, so the same value appears both in the header and
        // in the first field.
        headerMatcher.setVersion((short)getTag());
        // 36 bytes of fixed fields followed by the name
        headerMatcher.setLength((long)(nameLen + 36));
        // Replacing the stored header keeps getHeader in step with what is written. If "ab" plus
        // its terminator encodes to 6 bytes, the length is 6 + 36 = 42. The blip written at the
        // end is not counted.
        setHeader(headerMatcher.toHeader());
        getHeader().writeValue(writer);
        // Only the low eight bits of the tag and the blip type are kept, so a tag of 300 is
        // written as 44.
        BitConverter2.writeByte(writer, (short)((byte)getTag() & 0xff));
        BitConverter2.writeByte(writer, (short)((byte)getBlipType() & 0xff));
        // The uid is written as stored, with no length check, so it should hold the 16 bytes the
        // reader expects.
        writer.write(getUid());
        BitConverter2.writeUInt16(writer, getRefCount());
        BitConverter2.writeUInt32(writer, getDelayOffset());
        BitConverter2.writeUInt32(writer, getSize());
        BitConverter2.writeUInt32(writer, getOffset());
        writer.write((byte)0);
        // The name length is written as a single byte, which matches the reader.
        BitConverter2.writeByte(writer, nameLen);
        writer.write(new byte[]{ 0, 0});
        if (nameLen > 0 && nameData != null)
            writer.write(nameData);
        if (getBlip() != null)
            getBlip().writeValue(writer);
    }
}
