/*
 * Reads and writes an 8-byte record header: one 32-bit word split into three bit fields, followed
 * by a 32-bit length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/// <summary>
/// Record header: a 32-bit word packing a 4-bit, a 12-bit and a 16-bit field,
/// followed by a 32-bit length.
/// </summary>
public class RecordHeader extends BaseXmlWriter {
    /**
     * The accessor names are crossed: getType() and setType() use the instance field, while
     * getInstance() and setInstance() use the type field.
     */
    private short version;
    private long length;
    private int instance;
    private short type;



    public short getVersion()
    {
        return version;
    }




    public void setVersion(short value)
    {
        version = value;
    }


    public long getLength()
    {
        return length;
    }




    public void setLength(long value)
    {
        length = value;
    }


    public int getType()
    {
        return instance;
    }




    public void setType(int value)
    {
        instance = value;
    }


    public short getInstance()
    {
        return type;
    }




    public void setInstance(short value)
    {
        type = value;
    }

    @Override
    protected void emitValue(BinaryReader2 r)
    {
        // Bits 0–3 go to setInstance, bits 4–15 to setVersion and bits 16–31 to setType. For
        // example, 0xF000000F gives getInstance() 0xF, getVersion() 0 and getType() 0xF000.
        long k = BitConverter2.readUInt32(r);
        setInstance((short) (k & 0xF));
        setVersion((short) ((k >> 4) & 0xFFF));
        setType((int) (k >> 16));
        setLength(BitConverter2.readUInt32(r));
    }

    @Override
    protected void emitAttribute(BinaryWriter w)
    {
        // The fields are packed back into the same bit positions, so a read and a later write
        // agree when each field fits its width of 16, 12 or 4 bits.
        BitConverter2.writeUInt32(w, (long) ((getType() << 16) | (getVersion() << 4) | getInstance()));
        BitConverter2.writeUInt32(w, getLength());
    }
}
