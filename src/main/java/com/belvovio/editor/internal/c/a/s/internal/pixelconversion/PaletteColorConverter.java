package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.pixels3.CachedColorMap;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 <summary>
 Derives from <see cref="ColorConverterBase">ColorConverterBase</see> base class for 
 the converters that assume the destination type is indexed, deriving converters 
 just have to provide colors' indexes.
 </summary>
 */
public abstract class PaletteColorConverter extends ColorConverterBase
{
    /**
     <summary>
     Maximal possible index value which could be stored in the destinationBitDepth bits.
     </summary>
     */
    protected int maxColorIndex;

    /**
     <summary>
     The palette used to get colors' indexes from their argb values.
     </summary>
     */
    protected CachedColorMap palette;

    /**
     <summary>
     Bit shift of the first pixel within a destination byte.
     </summary>
     */
    protected int bitShift;

    /**
     <summary>
     Ratio of the source bit depth to the destination bit depth.
     </summary>
     */
    protected int pixelsPerLine;
    /**
     <summary>
     Count of bytes used by a single source pixel.
     </summary>
     */
    protected int bytesPerLine;

    /**
     <summary>
     Count of pixels which should be put to a single destination byte.
     </summary>
     */
    protected int pixelsPerDestByte;

    @Override
    protected void prepare() {
        // Destinations of up to 8 bits are indexed and need a palette; deeper destinations skip
        // this check.
        if (destinationBitDepth <= 8 && destinationPalette == null)
            throw new ArgumentNullException("DestinationColorPalette");

        palette = new CachedColorMap(destinationPalette);

        double maxIndexDouble = MathHelper.pow(2.0d, (double) destinationBitDepth);
        // Largest index that fits in destinationBitDepth bits. For example, 4 bits gives 15 and 8
        // bits gives 255.
        maxColorIndex = TypeHelper.toInt(maxIndexDouble, 14) - 1;

        // For example, 1 bit gives 8 pixels per byte and 4 bits gives 2.
        pixelsPerDestByte = 8 / destinationBitDepth;

        pixelsPerLine = sourceBitDepth / destinationBitDepth;
        // Source bytes per pixel; for example, a 32-bit source gives 4.
        bytesPerLine = sourceBitDepth / 8;

        // Shift that places a pixel in the top bits of a byte; for example, 4 bits gives 4.
        bitShift = 8 - destinationBitDepth;
    }

    /**
     * The starting shift depends on where the first pixel falls in its destination byte. For
     * example, with a 1-bit destination and source pixel 3 first, the shift is (8 - 3 - 1) * 1 =
     * 4.
     */
    @Override
    protected void convertLine(
            byte[] data, int sourceOffset, int offsetBits,
            int width, int height, byte[] outputData, int destinationOffset, int destinationLineLength) {
        // Initial bit shift offset
        int shift = (this.pixelsPerDestByte -
                ((offsetBits / this.sourceBitDepth) % this.pixelsPerDestByte) - 1) * this.destinationBitDepth;
        convertLineShifted(data, sourceOffset, offsetBits, width, height,
                outputData, destinationOffset, destinationLineLength, shift);
    }

    protected abstract void convertLineShifted(byte[] data, int sourceOffset, int offsetBits,
                                               int width, int height, byte[] outputData, int destinationOffset,
                                               int destinationLineLength, int bitShift);

}
