package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.pdf.model.TripleIntHolder;

/**
 * Reads the payload of an EMF+ color curve effect: the curve adjustment kind, the curve channel and
 * the adjustment intensity, each a 32-bit integer.
 */
public final class ColorCurveCodec {
    public static TripleIntHolder read(BinaryReader2 br) {
        TripleIntHolder curve = new TripleIntHolder();
        curve.setMajor(br.readInt32());
        curve.setMinor(br.readInt32());
        curve.setPatch(br.readInt32());
        return curve;
    }

    private ColorCurveCodec() {
    }
}
