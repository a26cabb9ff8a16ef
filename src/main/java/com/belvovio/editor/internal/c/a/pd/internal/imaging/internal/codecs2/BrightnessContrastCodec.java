package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.pdf.model.IntPairRecord;

/**
 * Reads the payload of an EMF+ brightness/contrast effect: the brightness level, then the contrast
 * level, each a 32-bit integer.
 */
public final class BrightnessContrastCodec {
    public static IntPairRecord read(BinaryReader2 br) {
        IntPairRecord levels = new IntPairRecord();
        levels.setFirst(br.readInt32());
        levels.setSecond(br.readInt32());
        return levels;
    }

    private BrightnessContrastCodec() {
    }
}
