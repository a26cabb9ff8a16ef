package com.belvovio.editor.internal.engine.port.runtime.internal.imagetypes;

import java.awt.image.DataBuffer;

import javax.imageio.ImageTypeSpecifier;

/**
 * Image types of PNG images that are read without conversion.
 */
public final class ImageTypeFactory
{
    private ImageTypeFactory()
    {
    }

    /** An indexed type of <code>bitDepth</code> bits (1, 2, 4 or 8) over the given palette. */
    public static ImageTypeSpecifier createIndexed(int bitDepth, byte[] red, byte[] green, byte[] blue)
    {
        return ImageTypeSpecifier.createIndexed(red, green, blue, null, bitDepth, DataBuffer.TYPE_BYTE);
    }

    /** A grey type of <code>bitDepth</code> bits (1, 2, 4, 8 or 16). */
    public static ImageTypeSpecifier createGrayscale(int bitDepth)
    {
        return ImageTypeSpecifier.createGrayscale(bitDepth,
                bitDepth == 16 ? DataBuffer.TYPE_USHORT : DataBuffer.TYPE_BYTE, false);
    }
}
