/*
 * Reads and writes two unsigned 32-bit values in reverse order, 8 bytes in all. The second value
 * occupies the first 4 bytes and the first value the next 4.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/// <summary>
/// Two 32-bit values, stored second value first.
/// </summary>
public class LongPair extends BaseXmlWriter
{
    private long first;
    private long second;



    public long getFirst()
    {
        return first;
    }




    public void setFirst(long value)
    {
        first = value;
    }


    public long getSecond()
    {
        return second;
    }




    public void setSecond(long value)
    {
        second = value;
    }


    @Override
    protected void
    emitValue(BinaryReader2 r) {
        // Both emitValue and emitAttribute put second before first. Changing one method without
        // the other swaps the two values on a round trip.
        setSecond(BitConverter2.readUInt32(r));
        setFirst(BitConverter2.readUInt32(r));
    }

    @Override
    protected void emitAttribute(BinaryWriter w) {
        BitConverter2.writeUInt32(w, getSecond());
        BitConverter2.writeUInt32(w, getFirst());
    }
}
