/*
 * Reads and writes two unsigned 16-bit values, first then second, for 4 bytes in total.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/// <summary>
/// Two 16-bit values.
/// </summary>
public class IntPair extends BaseXmlWriter
{
    /**
     * The int fields hold the unsigned range 0 to 65535 that readUInt16 returns.
     */
    private int first;
    private int second;



    public int getFirst()
    {
        return first;
    }




    public void setFirst(int value)

    {
        first = value;
    }


    public int getSecond()
    {
        return second;
    }




    public void setSecond(int value)
    {
        second = value;
    }

    @Override
    protected void emitValue(BinaryReader2 r)
    {
        setFirst(BitConverter2.readUInt16(r));
        setSecond(BitConverter2.readUInt16(r));
    }


    @Override
    protected void emitAttribute(BinaryWriter w)
    {
        // The write order mirrors emitValue, so a read followed by a write reproduces the same 4
        // bytes.
        BitConverter2.writeUInt16(w, getFirst());
        BitConverter2.writeUInt16(w, getSecond());
    }
}
