/*
 * Base for converters that turn rows of packed palette indices into direct-colour bytes. The
 * constructor derives sample geometry from the source and destination pixel sizes. On the first
 * convert call, the subclass's createMap builds a 256-row table from the corrected palette, where
 * row v holds the converted bytes of every sample packed in source byte value v. convert then
 * walks each source byte of a row and copies the slice of its table row that lies inside the
 * requested bit range.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;

public abstract class IndexedToRgbConverter extends ColorConverter
{
	protected final IColorPalette SourcePalette;
    protected final int SourceMask;
    protected final int SamplesPerByte;
    protected final int Ratio;
    protected final int DestinationBytesCount;

    private byte[][] conversionMap;

    protected IndexedToRgbConverter(int sourceOffset, int sourceStride, int sourceLength, PixelDataFormat sourceFormat, Rectangle rectangle, PixelDataFormat destinationFormat, int destinationStride, IColorPalette sourcePalette)
    {
       super(sourceOffset, sourceStride, sourceLength, sourceFormat, rectangle.Clone(), destinationFormat, destinationStride);

        if (sourcePalette == null)
        {
            throw new ArgumentNullException("sourcePalette");
        }

        this.SourcePalette = sourcePalette;
        // For 4-bit indices this gives mask 0xF and two samples per byte; DestinationBytesCount is
        // the byte width of one output pixel, for example 3 for 24 bits.
        this.SourceMask = (int)msMath.pow(2, this.SourcePixelSize) - 1;
        this.SamplesPerByte = 8 / this.SourcePixelSize;
        this.Ratio = this.DestinationPixelSize / this.SourcePixelSize;
        this.DestinationBytesCount = this.DestinationPixelSize / 8;
    }

    @Override
    protected void convert(byte[] sourceData, int sourceStartPos, int sourceX, int sourceWidth, int rowsCount, byte[] destinationData, int destStartPos, int destStride)
    {
        // The table is built only once, from the palette as it is on the first call, and is reused
        // for every later row and call.
        if (this.conversionMap == null)
        {
            this.conversionMap = this.createMap(this.correctPaletteEntries(this.SourcePalette, this.SourcePixelSize).getArgb32Entries());
        }

        for (int y = 0; y < rowsCount; y++)
        {
            int x = sourceX;
            // Positions here are bit offsets: with 4-bit samples, sourceX = 4 and sourceWidth = 3,
            // the range ends at bit 16 and spans sourceBytes = 15 / 8 - 4 / 8 + 1 = 2 bytes.
            int availableSourceSamples = x + (sourceWidth * this.SourcePixelSize);
            int sourceBytes = ((availableSourceSamples - 1) / 8) - (x / 8) + 1;
            int i = 0;
            int containedFullByte = x;
            // Skips the samples of the first byte that lie before sourceX; in the example that is
            // one 24-bit sample, so copying starts at offset 3.
            int startPosition = (x % 8) / this.SourcePixelSize * this.DestinationBytesCount;
            int offset = 0;
            while (i < sourceBytes)
            {
                int conversionMapIndex = sourceData[i + (y * this.LineSize) + sourceStartPos] & 0xFF;
                // Bits taken from the current byte run up to the next byte boundary or the range
                // end, whichever comes first. In the example that is 4 bits in the first byte and
                // 8 in the second, giving one sample and then two.
                int bytes = msMath.min((((containedFullByte + 8) / 8) * 8), availableSourceSamples) - containedFullByte;
                int samplesCount = bytes / this.SourcePixelSize;
                int bytesCount = samplesCount * this.DestinationBytesCount;

                System.arraycopy(this.conversionMap[conversionMapIndex], startPosition, destinationData, offset + destStartPos, bytesCount);
                containedFullByte += samplesCount * this.SourcePixelSize;
                startPosition = 0;
                offset += bytesCount;
                i++;
            }
            destStartPos += destStride;
        }
    }

    protected abstract byte[][] createMap(int[] argbEntries);
}
