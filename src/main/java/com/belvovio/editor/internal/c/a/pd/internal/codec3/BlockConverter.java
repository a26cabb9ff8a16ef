package com.belvovio.editor.internal.c.a.pd.internal.codec3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;

/**
 * Converts the pixel data to the provided color model.
 */
public interface BlockConverter {
    /**
     * srcPtr and outPtr are start offsets. srcStep is passed separately from numBytesPerPixel.
     */
    int convertBlock(ColorType3 sourceColorModel, byte[] source, int srcPtr, int srcStep,
                            int pixelCount, int numBytesPerPixel,
                            ColorType3 outputColorModel, byte[] output, int outPtr);
}
