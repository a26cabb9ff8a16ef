/*
 * Reads and writes four unsigned 32-bit values, 16 bytes in all, in the order bottom, top, right,
 * left rather than the order the fields are declared.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/// <summary>
/// Four 32-bit values, stored as bottom, top, right, left.
/// </summary>
public class Rectangle2 extends BaseXmlWriter
{
    /**
     * Each field is a long so the full unsigned 32-bit range from readUInt32 fits without going
     * negative.
     */
    private long left;
    private long top;
    private long right;
    private long bottom;



    public long getLeft()
    {
        return left;
    }




    public void setLeft(long value)
    {
        left = value;
    }


    public long getTop()
    {
        return top;
    }




    public void setTop(long value)
    {
        top = value;
    }


    public long getRight()
    {
        return right;
    }




    public void setRight(long value)
    {
        right = value;
    }


    public long getBottom()
    {
        return bottom;
    }




    public void setBottom(long value)
    {
        bottom = value;
    }


    @Override
    protected void
    emitValue(BinaryReader2 r) {
        // This read order must match emitAttribute exactly, since bottom is always the first 4
        // bytes. Swapping two lines in only one method moves values between edges on the next
        // round trip.
        setBottom(BitConverter2.readUInt32(r));
        setTop(BitConverter2.readUInt32(r));
        setRight(BitConverter2.readUInt32(r));
        setLeft(BitConverter2.readUInt32(r));
    }

    @Override
    protected void emitAttribute(BinaryWriter w) {
        BitConverter2.writeUInt32(w, getBottom());
        BitConverter2.writeUInt32(w, getTop());
        BitConverter2.writeUInt32(w, getRight());
        BitConverter2.writeUInt32(w, getLeft());
    }
}
