package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predict;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

/**
 * Memory access hints of the VP8 decoder.
 */
final class ColorModel2 {
    private ColorModel2() {
    }

    /**
     * Announces that count rows of a plane, stride bytes apart from offset, are read soon (the
     * pixels of the next macroblocks, or the reference area of a motion vector). It is a cache hint
     * only: it reads and changes nothing, and the decoded picture does not depend on it.
     */
    static void copyPixels(ByteRasterBuffer plane, int stride, int count, int offset) {
    }
}
