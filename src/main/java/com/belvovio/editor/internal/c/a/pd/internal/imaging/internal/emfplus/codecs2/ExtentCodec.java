package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.IntPairHolder;

/**
 * Reads and writes a width and a height as 32-bit integers.
 */
public final class ExtentCodec {
    /**
     * Reads a width and a height as 32-bit integers.
     *
     * @param br The binary reader.
     * @return Returns the <see cref="IntPairHolder"/> value.
     */
    public static IntPairHolder read(BinaryReader2 br) {
        IntPairHolder extent = new IntPairHolder();
        extent.setWidth(br.readInt32());
        extent.setHeight(br.readInt32());
        return extent;
    }

    public static void write(IntPairHolder value, BinaryWriter bw) {
        bw.writeInt32(value.getWidth());
        bw.writeInt32(value.getHeight());
    }

    private ExtentCodec() {
    }
}
