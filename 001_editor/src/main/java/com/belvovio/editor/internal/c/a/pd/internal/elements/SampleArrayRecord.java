/*
 * Reads a header of format, width, height and bit count, then up to width times height colour
 * samples into a Color2 array. A bit count of zero is replaced by a default from the reader's
 * context, and the version picks which default. Each sample is decoded by a ColourAttribute built
 * on the reader's buffer and context with the resolved bit count, so the count must be settled
 * before the loop.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.attributes4.ColourAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class SampleArrayRecord extends Element2 {

    public SampleArrayRecord() {
        super(5, 32);
    }

    private int format;

    public int getFormat() {
        return format;
    }

    public void setFormat(int value) {
        format = value;
    }


    private int width;

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }


    private int height;

    public int getHeight() {
        return height;
    }


    public void setHeight(int value) {
        height = value;
    }


    private int bits;

    public int getBits() {
        return bits;
    }


    public void setBits(int value) {
        bits = value;
    }


    private Color2[] samples;

    public Color2[] getSamples() {
        return samples;
    }


    public void setSamples(Color2[] value) {
        samples = value;
    }


    public static SampleArrayRecord read(CgmBinaryReader reader) {
        SampleArrayRecord sampleArrayRecord = new SampleArrayRecord();

        // The format comes from readFloatValue and the next three values each come from readWord.
        // Each call consumes the next value, so these four reads must stay in this order.
        sampleArrayRecord.setFormat(reader.readFloatValue().getValue());
        sampleArrayRecord.setWidth(reader.readWord().getValue());
        sampleArrayRecord.setHeight(reader.readWord().getValue());
        sampleArrayRecord.setBits(reader.readWord().getValue());

        // a zero precision means the context default applies
        if (sampleArrayRecord.getBits() == 0) {
            if (0 == reader.getContext().getVersion())
                sampleArrayRecord.setBits(reader.getContext().getDefaultBits());
            else
                sampleArrayRecord.setBits(reader.getContext().getDefaultBitsVariant());
        }
        // Width and height are widened to long before multiplying so large sizes do not overflow
        // int. For example, 70000 by 70000 gives 4900000000, which is past the int range.
        long totalSize = (long) sampleArrayRecord.getWidth() * (long) sampleArrayRecord.getHeight();
        GenericList<Color2> sampleList = new GenericList<Color2>();
        long i = 0;

        // The loop stops at totalSize samples or at the end of input, whichever comes first. So a
        // short element yields fewer samples than width times height, and a zero width or height
        // yields none.
        while (i < totalSize && !reader.isAtEnd()) {
            sampleList.addItem(new ColourAttribute(reader.getBuffer(), reader.getContext(), sampleArrayRecord.getBits()).getColour());
            i++;
        }
        sampleArrayRecord.setSamples(sampleList.toArray(new Color2[0]));
        return sampleArrayRecord;
    }
}
