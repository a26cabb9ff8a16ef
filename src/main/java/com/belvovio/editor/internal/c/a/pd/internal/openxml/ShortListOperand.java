/*
 * Reads and writes a list of 16-bit values prefixed by a one-byte count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.openxml;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

import java.util.ArrayList;
import java.util.List;

public class ShortListOperand extends BaseXmlWriter
{
    private List<Short> values;

    public List<Short> getValues()
    {
        return values;
    }

    public ShortListOperand()
    {
        this.values = new ArrayList<Short>();
    }

    @Override
    protected void emitValue(BinaryReader2 reader)
    {
        // Values are appended to the existing list, which is not cleared first.
        int n = (int)reader.readByte() & 0xff; // First byte is array length
        for (int i = 0; i < n; i++)
        {
            this.values.add(reader.readInt16());
        }
    }

    @Override
    protected void emitAttribute(BinaryWriter output)
    {
        // The count is cast to a byte, so a list longer than 255 loses the high bits of its
        // length; for example, 256 values write a count of 0.
        output.writeByte((byte)this.values.size());
        for (int i = 0; i < this.values.size(); i++)
            output.writeInt16(this.values.get(i));
    }

}
