/*
 * Reads a fixed-layout style record: three floats, four 32-bit integers of which the first is an
 * on/off flag, two more floats, and two points via PointCodec.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.ExtendedRecord;

public final class TextStyleCodec {
    /**
     * Reads the style data.
     *
     * @param br The binary reader.
     * @return Returns a style.
     */
    public static ExtendedRecord read(BinaryReader2 br) {
        ExtendedRecord style = new ExtendedRecord();
        // Floats come through readSingle and the rest through readInt32; the order of these calls
        // is the record layout.
        style.setWidth(br.readSingle());
        style.setHeight(br.readSingle());
        style.setDepth(br.readSingle());
        // Any positive integer means enabled, while zero and negatives read as false, so a stored
        // 5 comes back as 1 after write.
        style.setEnabled(br.readInt32() > 0);
        style.setMode(br.readInt32());
        style.setCount(br.readInt32());
        style.setLevel(br.readInt32());
        style.setRatio(br.readSingle());
        style.setOffset(br.readSingle());
        style.setMatrixA(PointCodec.readPoint(br));
        style.setMatrixB(PointCodec.readPoint(br));
        return style;
    }

    public static void write(ExtendedRecord style, BinaryWriter bw) {
        bw.writeSingle(style.getWidth());
        bw.writeSingle(style.getHeight());
        bw.writeSingle(style.getDepth());
        bw.writeInt32(style.isEnabled() ? 1 : 0);
        bw.writeInt32(style.getMode());
        bw.writeInt32(style.getCount());
        bw.writeInt32(style.getLevel());
        bw.writeSingle(style.getRatio());
        bw.writeSingle(style.getOffset());
        bw.writeInt32(style.getMode());
        PointCodec.writePoint(style.getMatrixA(), bw);
        PointCodec.writePoint(style.getMatrixB(), bw);
    }

    private TextStyleCodec() {
    }
}
