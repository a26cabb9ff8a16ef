package com.belvovio.editor.internal.c.a.e.internal.bmpcodec.io;

/**
 * The BMP compression type names, indexed by the header's biCompression value (0 = BI_RGB).
 */
final class BmpCompressionTypes {

    static final String[] names = {"BI_RGB", "BI_RLE8", "BI_RLE4", "BI_BITFIELDS", "BI_JPEG", "BI_PNG"};

    private BmpCompressionTypes() {
    }
}
