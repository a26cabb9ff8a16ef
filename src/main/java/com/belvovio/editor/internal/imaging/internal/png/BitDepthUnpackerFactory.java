/*
 * Chooses the unpacker for a PNG bit depth: depths 1, 2, 4 and 16 get one. Any other depth, 8
 * included, yields null, and callers must then keep the bytes as they are.
 */
package com.belvovio.editor.internal.imaging.internal.png;

class BitDepthUnpackerFactory
{
    public static PixelUnpacker createUnpacker(int bitDepth, int imageWidth, int imageHeight, boolean isIndexedColor)
    {
        PixelUnpacker unpacker = null;
        switch (bitDepth)
        {
            case 1:
                unpacker = new Unpacker1Bit(imageWidth, imageHeight, isIndexedColor);
                break;
            case 2:
                unpacker = new Depth2Unpacker(imageWidth, imageHeight, isIndexedColor);
                break;
            case 4:
                unpacker = new Unpacker4Bit(imageWidth, imageHeight, isIndexedColor);
                break;
            case 16:
                // 16-bit data ignores the indexed flag.
                unpacker = new Depth16Unpacker(imageWidth, imageHeight);
                break;
        }
        return unpacker;
    }
}
