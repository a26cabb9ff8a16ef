/*
 * Reads and writes six border values in a fixed order (top, left, bottom, right, insideH, insideV)
 * after a leading byte that must be 48. emitValue rejects any other leading byte with
 * FormatException2. emitAttribute writes 48 and then the borders in the same order, so its output
 * reads back into the same fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.openxml;

import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class TableBordersOperand extends BaseXmlWriter
{
    /**
     * Each border starts as a new instance, so emitValue can read into all six without creating
     * them; a setter given null would make both read and write fail on that border.
     */
    private Disposable top = new Disposable();
    private Disposable left = new Disposable();
    private Disposable bottom = new Disposable();
    private Disposable right = new Disposable();
    private Disposable insideH = new Disposable();
    private Disposable insideV = new Disposable();

    public Disposable getTop()
    {
        return top;
    }

    public void setTop(Disposable value)
    {
        top = value;
    }

    public Disposable getLeft()
    {
        return left;
    }

    public void setLeft(Disposable value)
    {
        left = value;
    }

    public Disposable getBottom()
    {
        return bottom;
    }

    public void setBottom(Disposable value)
    {
        bottom = value;
    }

    public Disposable getRight()
    {
        return right;
    }

    public void setRight(Disposable value)
    {
        right = value;
    }

    public Disposable getInsideH()
    {
        return insideH;
    }

    public void setInsideH(Disposable value)
    {
        insideH = value;
    }

    public Disposable getInsideV()
    {
        return insideV;
    }

    public void setInsideV(Disposable value)
    {
        insideV = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader)
    {
        // The leading byte is checked before any border is read, so a mismatched operand leaves
        // all six borders unchanged.
        byte ba = reader.readByte();
        if (ba != 48)
        {
            throw new FormatException2("'TableBordersOperand' structure is not valid");
        }

        getTop().read(reader);
        getLeft().read(reader);
        getBottom().read(reader);
        getRight().read(reader);
        getInsideH().read(reader);
        getInsideV().read(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer)
    {
        writer.writeByte((byte)48); // size byte of the operand
        // This order must match emitValue, since nothing is written between the borders to tell
        // them apart.
        getTop().write(writer);
        getLeft().write(writer);
        getBottom().write(writer);
        getRight().write(writer);
        getInsideH().write(writer);
        getInsideV().write(writer);
    }
}
