/*
 * Holds a single style byte, read and written as is, which createSpec maps to a new PackedBytes
 * with some of its four byte slots set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class ShadingRecord extends BaseXmlWriter
{
    private byte style;

    public byte getStyle()
    {
        return this.style;
    }
    public void setStyle(byte value)
    {
        this.style = value;
    }

    @Override
    protected void emitValue(BinaryReader2 br)
    {
        this.setStyle(br.readByte());
    }

    @Override
    protected void emitAttribute(BinaryWriter bw)
    {
        bw.writeByte(this.getStyle());
    }

    /**
     * Each call builds a fresh PackedBytes, and a style that matches no case, such as 1, anything
     * above 16 or any byte of 128 or more (negative as a signed byte), gets it back with no slot
     * set.
     */
    public PackedBytes createSpec()
    {
        PackedBytes result = new PackedBytes();
        switch (this.getStyle()) {
            // Style 0 is the only case that sets the fourth slot.
            case 0:
                result.setFourth((byte)255);
                break;

            // Styles 2 to 8 set combinations of the first three slots to 255; style 7, for
            // example, sets first and second and leaves third unset.
            case 2:
                result.setThird((byte)255);
                break;

            case 3:
                result.setThird((byte)255);
                result.setSecond((byte)255);
                break;

            case 4:
                result.setSecond((byte)255);
                break;

            case 5:
                result.setFirst((byte)255);
                result.setThird((byte)255);
                break;

            case 6:
                result.setFirst((byte)255);
                break;

            case 7:
                result.setFirst((byte)255);
                result.setSecond((byte)255);
                break;

            case 8:
                result.setFirst((byte)255);
                result.setSecond((byte)255);
                result.setThird((byte)255);
                break;

            // Styles 9 to 15 repeat the combinations of styles 2 to 8 in the same order with 0x80
            // (128) in place of 255, so style 14 sets first and second just as style 7 does.
            case 9:
                result.setThird((byte)0x80);
                break;

            case 10:
                result.setSecond((byte)0x80);
                result.setThird((byte)0x80);
                break;

            case 11:
                result.setSecond((byte)0x80);
                break;

            case 12:
                result.setFirst((byte)0x80);
                result.setThird((byte)0x80);
                break;

            case 13:
                result.setFirst((byte)0x80);
                break;

            case 14:
                result.setFirst((byte)0x80);
                result.setSecond((byte)0x80);
                break;

            case 15:
                result.setFirst((byte)0x80);
                result.setSecond((byte)0x80);
                result.setThird((byte)0x80);
                break;

            // Style 16 is the only case that uses 0xC0 (192), and it sets all three of the first
            // slots.
            case 16:
                result.setFirst((byte)0xC0);
                result.setSecond((byte)0xC0);
                result.setThird((byte)0xC0);
                break;
        }

        return result;
    }
}
