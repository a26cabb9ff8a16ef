/*
 * Holds a record made of a flag byte, a 16-byte key and a trailing TailRecord, read from a
 * BinaryReader2 in emitValue and written to a BinaryWriter in emitAttribute in the same order, so
 * the two methods must change together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Represents ObjectEntry.
 * 
 */
public class ObjectEntry extends BaseXmlWriter
{
    private FlagSet flags = new FlagSet();
    private byte[] key;
    private TailRecord tail = new TailRecord();

    public FlagSet getFlags()
    {
        return this.flags;
    }

    public void setFlags(FlagSet value)
    {
        this.flags = value;
    }

    public byte[] getKey()
    {
        return this.key;
    }

    public void setKey(byte[] value)
    {
        this.key = value;
    }

    public TailRecord getTail()
    {
        return this.tail;
    }

    public void setTail(TailRecord value)
    {
        this.tail = value;
    }

    @Override
    protected void emitValue(BinaryReader2 br)
    {
        this.flags.writeValue(br);
        // Always consumes exactly 16 bytes, whatever the length of a key set earlier.
        this.key = br.readBytes(16);
        this.tail.writeValue(br);
    }

    @Override
    protected void emitAttribute(BinaryWriter bw)
    {
        this.flags.writeValue(bw);
        // Writes the array as it stands, so a key given through setKey must be 16 bytes long for
        // the output to read back in step.
        bw.writeBytes(this.key);
        this.tail.writeValue(bw);
    }
}
