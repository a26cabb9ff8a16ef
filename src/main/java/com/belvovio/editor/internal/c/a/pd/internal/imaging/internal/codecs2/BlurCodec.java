package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.pdf.model.OpacityFlag;

/**
 * Reads the payload of an EMF+ blur effect: the blur radius (a float) and the expand-edge flag (a
 * 32-bit boolean).
 */
public final class BlurCodec {
    public static OpacityFlag read(BinaryReader2 br) {
        OpacityFlag blur = new OpacityFlag();
        blur.setOpacity(br.readSingle());
        blur.setVisible(br.readInt32() != 0);
        return blur;
    }

    private BlurCodec() {
    }
}
