package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.pdf.model.OffsetPoint;

/**
 * Reads the payload of an EMF+ sharpen effect: the radius, then the amount, each a float.
 */
public final class SharpenCodec {
    public static OffsetPoint read(BinaryReader2 br) {
        OffsetPoint sharpen = new OffsetPoint();
        sharpen.setOffsetX(br.readSingle());
        sharpen.setOffsetY(br.readSingle());
        return sharpen;
    }

    private SharpenCodec() {
    }
}
