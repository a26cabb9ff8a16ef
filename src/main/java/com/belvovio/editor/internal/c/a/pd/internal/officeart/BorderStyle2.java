package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * The OfficeArtBorderStyle structure: left, right and top edges followed by
 * a byte holding the border style and the border-drawn flag.
 */
public class BorderStyle2 extends BaseXmlWriter
{
    // Top edge.
    private short topEdge;
    /**
     * Bit 3 of the fourth byte in the stream.
     */
    private boolean hasBorder;
    
    // Right edge.
    private short rightEdge;
    
    // Left edge.
    private short leftEdge;
    
    // Border style, kept in the high four bits.
    private byte borderStyle;

    /**
     * Initializes a new instance of the {@link BorderStyle2} class.
     */
    public BorderStyle2()
    {
    }
    
    /**
     * Initializes a new instance of the {@link BorderStyle2} class.
     * @param leftEdge the left edge
     * @param rightEdge the right edge
     * @param topEdge the top edge
     * @param fBorderDrawn whether the border is drawn
     */
    public BorderStyle2(short leftEdge, short rightEdge, short topEdge, boolean fBorderDrawn)
    {
        // borderStyle is not a parameter and stays 0 until setBorderStyle is called.
        this.leftEdge = leftEdge;
        this.topEdge = topEdge;
        this.rightEdge = rightEdge;
        this.hasBorder = fBorderDrawn;
    }

    /**
     * Gets the top edge.
     * @return the top edge
     */
    public short getTopEdge()
    {
        return topEdge;
    }
    /**
     * Sets the top edge.
     * @param value the top edge
     */
    public void setTopEdge(short value)
    {
        topEdge = value;
    }

    /**
     * Gets a value that specifies whether the border is drawn.
     * @return a value that specifies whether the border is drawn
     */
    public boolean isHasBorder()
    {
        return hasBorder;
    }
    /**
     * Sets a value that specifies whether the border is drawn.
     * @param value a value that specifies whether the border is drawn
     */
    public void setHasBorder(boolean value)
    {
        hasBorder = value;
    }

    /**
     * Gets the right edge.
     * @return the right edge
     */
    public short getRightEdge()
    {
        return rightEdge;
    }

    /**
     * Sets the right edge.
     * @param value the right edge
     */
    public void setRightEdge(short value)
    {
        rightEdge = value;
    }

    /**
     * Gets the left edge.
     * @return the left edge
     */
    public short getLeftEdge()
    {
        return leftEdge;
    }

    /**
     * Sets the left edge.
     * @param value the left edge
     */
    public void setLeftEdge(short value)
    {
        leftEdge = value;
    }

    /**
     * Gets the border style.
     * @return the border style
     */
    public byte getBorderStyle()
    {
        return borderStyle;
    }
    /**
     * Sets the border style.
     * @param value the border style
     */
    public void setBorderStyle(byte value)
    {
        borderStyle = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader)
    {
        // Each edge takes one byte. The stream order is left, right, top, then the style byte,
        // which differs from the order the fields are declared in.
        this.setLeftEdge(BitConverter2.readByte(reader));
        this.setRightEdge(BitConverter2.readByte(reader));
        this.setTopEdge(BitConverter2.readByte(reader));
        // For example, 0x38 gives a style of 0x30 and a drawn flag of true. Bits 0 to 2 are
        // dropped and are not kept for writing.
        short b = BitConverter2.readByte(reader);
        // Bits 4-7 hold the style, bit 3 the border-drawn flag
        this.setBorderStyle((byte)(b & 0xF0));
        this.setHasBorder((b & 8) == 8);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer)
    {
        // The write order matches emitValue: left, right, top, then the style byte.
        BitConverter2.writeByte(writer, getLeftEdge());
        BitConverter2.writeByte(writer, getRightEdge());
        BitConverter2.writeByte(writer, getTopEdge());
        // The style is combined with bit 3 without masking. It must keep its low four bits clear,
        // or they go into the output byte. Style 0x30 with a drawn border writes 0x38.
        BitConverter2.writeByte(writer, 
            (short) ((byte) (getBorderStyle() & 0xFF | (this.isHasBorder() ? 8 : 0)) & 0xFF));
    }
}
