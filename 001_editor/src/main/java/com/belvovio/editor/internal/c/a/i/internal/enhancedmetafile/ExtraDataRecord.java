/*
 * Reads and writes a record made of a 16-bit kind, a 16-bit unsigned payload length and that many
 * payload bytes. getDataSize and write both pass their totals through ByteUtil.align2. As a
 * result, the reported size and the returned end offset follow the same alignment rule.
 */
package com.belvovio.editor.internal.c.a.i.internal.enhancedmetafile;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

import java.io.IOException;

/**
 * <p>
 * Record which holds a kind code and additional binary data.
 */
public final class ExtraDataRecord extends BaseRecord
{
    public static final short MASK = 0xF;
    short kind;
    byte[] payload;

    @Override
    public void parse(byte[] data, int offset, int size) throws MetafileException, IOException
    {
        this.kind = ByteUtil.readShort(data, offset);
        offset += 2;
        // The length is read as unsigned, so values from 0 to 65535 are possible, and 0 leaves an
        // empty payload.
        int len = ByteUtil.readUnsignedShort(data, offset);
        offset += 2;

        this.payload = new byte[len];
        for (int i = 0; i < this.payload.length; i++)
            this.payload[i] = data[(offset++)];
    }

    @Override
    public int getRecordType()
    {
        return 0x626;
    }

    @Override
    public int getDataSize()
    {
        return ByteUtil.align2(4 + this.payload.length);
    }

    @Override
    public int write(byte[] data, int offset)
    {
        ByteUtil.writeShort(data, offset, this.kind);
        offset += 2;
        // The cast keeps only the low 16 bits of the length, which matches the unsigned read in
        // parse. A 5-byte payload writes 5 and ends at offset + 9 before alignment.
        ByteUtil.writeShort(data, offset, (short) this.payload.length);
        offset += 2;
        System.arraycopy(payload, 0, data, offset, payload.length);
        offset += payload.length;
        return ByteUtil.align2(offset);
    }

    /**
     * @return kind.
     */
    public short getKind()
    {
        return this.kind;
    }

    /**
     * @return payload.
     */
    public byte[] getPayload()
    {
        // Returns the array held by this record, not a copy.
        return this.payload;
    }

}
