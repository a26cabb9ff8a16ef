package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.IntervalSettings;

public final class PenCodec {
    /**
     * Reads a pen record.
     *
     * @param br The binary reader.
     * @return Returns the <see cref="IntervalSettings"/> object with data.
     */
    public static IntervalSettings read(BinaryReader2 br) {
        IntervalSettings data = new IntervalSettings();
        data.setParameters(PackedPairCodec.readPackedPair(br));
        br.readInt32(); // ignored
        data.setStart(br.readInt32());
        data.setEnd(IntCodec.readInt(br));
        data.setStep(br.readInt32());
        br.readInt32(); // ignored
        return data;
    }

    public static void write(IntervalSettings pen, BinaryWriter writer) {
        PackedPairCodec.writePackedPair(pen.getParameters(), writer);
        writer.writeInt32(0); // written as zero
        writer.writeInt32(pen.getStart());
        IntCodec.writeInt(pen.getEnd(), writer);
        writer.writeInt32(pen.getStep());
        writer.writeInt32(0); // written as zero
    }

    private PenCodec() {
    }
}
