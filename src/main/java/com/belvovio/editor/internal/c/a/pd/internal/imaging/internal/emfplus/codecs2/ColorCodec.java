package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.pdf.model.TripleIntBlock;

public final class ColorCodec {
    /**
     * Reads three 32-bit integers.
     *
     * @param br The binary reader.
     * @return Returns the <see cref="TripleIntBlock"/> value.
     */
    public static TripleIntBlock read(BinaryReader2 br) {
        TripleIntBlock color = new TripleIntBlock();
        color.setX(br.readInt32());
        color.setY(br.readInt32());
        color.setZ(br.readInt32());
        return color;
    }

    private ColorCodec() {
    }
}
