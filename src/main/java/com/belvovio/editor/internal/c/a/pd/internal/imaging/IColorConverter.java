package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;

/**
    Interface for different color converters.
*/
public interface IColorConverter {
    /**
        Converts to another color format.
        @param srcFormat Source data format.
        @param srcBuffer Input data.
        @param srcOffset Input offset.
        @param srcRowSize Length of the input row in bytes.
        @param width Input width.
        @param height Input height.
        @param destFormat Destination format.
        @param dest Destination data buffer.
        @param destOffset Destination offset.
    */
    int convert(PixelDataFormat srcFormat, byte[] srcBuffer, int srcOffset, int srcRowSize, int width, int height, PixelDataFormat destFormat, byte[] dest, int destOffset);
}
