/*
 * Base for converters of two-byte source pixels. It decides once, at initialization, between an
 * RGB565 path and a plain path. Each convertLine call is then routed to the matching abstract
 * method, which subclasses implement.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;

abstract class SixteenBitConverter extends ColorConverterBase {

    protected static final int bytesPerPixel = 2;

    /**
     * Stays false until onInitialized runs, so any line converted before then takes convertPlain.
     */
    private boolean useRgb565 = false;

    @Override
    protected void convertLine(byte[] inData, int srcOffset, int startX, int pixelCount, int lineNumber,
                               byte[] outData, int dstOffset, int bytesPerLine) {
        if (!useRgb565) {
            convertPlain(inData, srcOffset, startX, pixelCount, lineNumber, outData, dstOffset, bytesPerLine);
        }
        else {
            convertRgb565(inData, srcOffset, startX, pixelCount, lineNumber, outData, dstOffset, bytesPerLine);
        }
    }

    protected abstract void convertPlain(byte[] inData, int srcOffset, int startX, int pixelCount, int lineNumber,
                                         byte[] outData, int dstOffset, int bytesPerLine);

    protected abstract void convertRgb565(byte[] inData, int srcOffset, int startX, int pixelCount, int lineNumber,
                                          byte[] outData, int dstOffset, int bytesPerLine);

    @Override
    protected void onInitialized() {
        // Only a source format equal to the 16bpp RGB565 format selects convertRgb565. Any other
        // format goes to convertPlain.
        useRgb565 = PixelDataFormat.op_Equality(sourceFormat, PixelDataFormat.getRgb16Bpp565());
    }
}
