/*
 * Builds the pen data once, in the constructor, by writing each optional field into a memory
 * buffer and setting a matching bit in flags. write later emits flags followed by those bytes, so
 * getSize is 4 plus the buffered length and nothing is rederived from the style.
 */
package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.awt.geom.AffineTransform;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class EmfPlusPenData2 extends EmfPlusRecord2
{
    private int flags = 0;
    private byte[] data;

    /**
     * pen data
     * @param version Version value written first
     * @param penWidth Width of the pen
     * @param penStyle Pen style bits
     * @param compoundArray Compound line parameters
     * @param lineStyle Pen transform, not used
     */
    public EmfPlusPenData2(int version, float penWidth, int penStyle, float[] compoundArray, AffineTransform lineStyle)
    {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        EmfWriter writer = new EmfWriter(buffer, true);
        try {
            writer.writeInt(version);
            writer.writeFloat(penWidth);

            int pattern = penStyle & 7;
            // The low three bits of penStyle give the pattern. A non-empty compoundArray, or
            // pattern 1, 3 or 4, makes the pen custom, which writes one cap value under flag 0x40
            // instead of two under flag 6.
            boolean custom = (compoundArray != null && compoundArray.length > 0) || pattern == 1
                    || pattern == 3 || pattern == 4;

            int capType;
            // Example: penStyle 0x0102 is not custom, so cap 1 is written twice (flags 6). Its
            // 0x3000 bits are 0, so 2 is written (flags 8), and pattern 2 adds 0x20. Flags end as
            // 0x2E, and data holds 24 bytes: version, width and four ints.
            if (!custom && (capType = getLineCapType(penStyle)) > -1){
                flags |= 6;
                writer.writeInt(capType);
                writer.writeInt(capType);
            }

            // line style is chosen by the 0x3000 bits of the pen style
            switch (penStyle & 0x3000){
                case 0:
                    flags |= 8;
                    writer.writeInt(2);
                    break;
                case 4096:
                    flags |= 8;
                    writer.writeInt(1);
                    break;
            }
            if (pattern >= 1 && pattern <= 4){
                flags |= 0x20;
                writer.writeInt(pattern);
            }
            if (custom && (capType = getLineCapType(penStyle)) > -1){
                flags |= 0x40;
                writer.writeInt(capType);
            }
            // if pen has compound attrs -- write them
            if (compoundArray != null && compoundArray.length > 0){
                flags |= 0x100;
                writer.writeInt(compoundArray.length);
                for (int i = 0; i < compoundArray.length; i++)  writer.writeFloat(compoundArray[i]);
            }

            writer.flush();
        } catch (IOException e) {
            // A write failure is rethrown unchecked, so the constructor declares no IOException.
            throw new RuntimeException("Fail to create EmfPlusPenData", e);
        }
        data = buffer.toByteArray();
    }

    private int getLineCapType(int style){
        // Only style bits 0x300 matter: 0 maps to 2, 0x100 maps to 1, and anything else maps to
        // -1, which makes the constructor skip the cap field.
        switch (style & 0x300){
            case 0:
                return 2;
            case 256:
                return 1;
            default:
                return -1;
        }
    }

    @Override
    public int getRecordType()
    {
        return 16392;
    }

    @Override
    public int getSize()
    {
        return 4 + data.length;
    }

    @Override
    public int write(EmfWriter writer) throws IOException
    {
        writer.writeInt(flags);
        writer.writeBytes(data);

        return 4 + data.length;
    }
}
