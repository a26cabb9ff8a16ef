package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.RangeValue;

public final class PointCodec2 {
    /**
     * Reads a minimum and a maximum value as 32-bit integers.
     *
     * @param br The binary reader.
     * @return Returns the <see cref="RangeValue"/> value.
     */
    public static RangeValue read(BinaryReader2 br) {
        RangeValue range = new RangeValue();
        range.setMinValue(br.readInt32());
        range.setMaxValue(br.readInt32());
        return range;
    }

    public static void write(RangeValue range, BinaryWriter bw) {
        bw.writeInt32(range.getMinValue());
        bw.writeInt32(range.getMaxValue());
    }

    private PointCodec2() {
    }
}
