package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class CMYKToYCbCrConverter extends ColorConverter
{
    private final int[] rgbYccTable;
    /**
     * Eight 256-entry segments hold one coefficient each, indexed by channel value. The hard-coded
     * offsets in convert (0, 256 ... 1792) must match these.
     */
    private static final int RyOff = 0 * 256;
    private static final int GyOff = 1 * 256;
    private static final int ByOff = 2 * 256;
    private static final int RCbOff = 3 * 256;
    private static final int GCbOff = 4 * 256;
    private static final int BCbOff = 5 * 256;
    /**
     * Cr's red coefficient (0.5) equals Cb's blue one, so both use the same segment.
     */
    private static final int RCrOff = BCbOff;
    private static final int GCrOff = 6 * 256;
    private static final int BCrOff = 7 * 256;
    private static final int TableSize = 8 * 256;
    private static final int Scalebits = 16;
    /**
     * Values are 16.16 fixed-point. Half is 0.5 and rounds the final shift. CbcrOffset adds 128 to
     * the chroma channels.
     */
    private static final int Half = 1 << (Scalebits - 1);
    private static final int CbcrOffset = 128 << Scalebits;

    /**
     * Initializes a new instance of the <see cref="CMYKToYCbCrConverter"/> class.
     *
     * @param bytesPerLine        The size of on RGB image line in bytes.
     * @param offset              The offset of the image in bytes.
     * @param pixelStride         The pixel stride of the RGB image.
     * @param sourceFormat        The source format of the color.
     * @param partialRect         The partial rectangle to be rendered.
     * @param targetFormat        The format of the target color.
     * @param lineSize            Size of the target conversion line.
     */
    public CMYKToYCbCrConverter(
        /* OF INT32 */ int bytesPerLine,
        /* OF INT32 */ int offset,
        /* OF INT32 */ int pixelStride,
        PixelDataFormat sourceFormat,
        Rectangle partialRect,
        PixelDataFormat targetFormat,
        /* OF INT32 */ int lineSize)
    {
        super(bytesPerLine, offset, pixelStride, sourceFormat, partialRect.Clone(), targetFormat, lineSize);
        this.rgbYccTable = new int[TableSize];

        /* Precomputed fixed-point tables for the RGB to YCbCr conversion. */
        for (int x = 0; x <= 255; x++)
        {
            /* x is the actual input pixel value, in the range 0..255 */
            this.rgbYccTable[x + RyOff] = fix(0.29900) * x;
            this.rgbYccTable[x + GyOff] = fix(0.58700) * x;
            // Adding Half to one segment rounds the whole Y sum. For white, 255 times (19595 +
            // 38470 + 7471) = 255 * 65536, plus 32768, shifted right by 16 gives 255.
            this.rgbYccTable[x + ByOff] = fix(0.11400) * x + Half;
            this.rgbYccTable[x + RCbOff] = -fix(0.16874) * x;
            this.rgbYccTable[x + GCbOff] = -fix(0.33126) * x;
                /* We use a rounding fudge factor of 0.5-epsilon for BCb and BCr to
                 * ensure that the maximum output will round to MAXJSAMPLE rather than
                 * MAXJSAMPLE+1.
                 */
            this.rgbYccTable[x + BCbOff] = fix(0.50000) * x + CbcrOffset + Half - 1;
            this.rgbYccTable[x + GCrOff] = -fix(0.41869) * x;
            this.rgbYccTable[x + BCrOff] = -fix(0.08131) * x;
        }
    }

    private static int fix(double x)
    {
        // This rounds to the nearest integer. For example, 0.299 * 65536 = 19595.26 becomes 19595.
        return ((int)(((x) * (1L << Scalebits)) + 0.5));
    }

    /**
     * Converts the provided image line.
     *
     * @param sourceLineData The data of the source line in CMYK.
     * @param startX         The starting position in the line.
     * @param startY         The starting line.
     * @param width          The width of the converted image.
     * @param height         The height of the converted image.
     * @param targetData     The target data converted to YCbCr.
     * @param targetOffset   The target offset.
     * @param targetStride   The target pixel stride.
     */
    @Override
    protected void convert(byte[] sourceLineData,
        /* OF INT32 */ int startX,
                              /* OF INT32 */ int startY,
                              /* OF INT32 */ int width,
                              /* OF INT32 */ int height,
                              byte[] targetData,
                              /* OF INT32 */ int targetOffset,
                              /* OF INT32 */ int targetStride) 
    {
        for (int y = 0; y < height; y++)
        {
            // startX is added unscaled, so it acts as a byte offset within the line.
            final int sourceLineOffset = startX + y * LineSize;
            int targetIndex = y * targetStride + targetOffset;

            for(int x = 0; x < width; x++)
            {
                int srcIndex = sourceLineOffset + x * SourceFormat.getChannelsCount();
                // With c = 1 - v/255, the product 255*(1-c)*(1-k) reduces to cByte*kByte/255.
                // Bytes 255 and 255 give 255, and 128 with K 255 gives 128.
                final double c = 1.-(sourceLineData[srcIndex++] & 0xff)/255.;
                final double m = 1.-(sourceLineData[srcIndex++] & 0xff)/255.;
                final double y1 = 1.-(sourceLineData[srcIndex++] & 0xff)/255.;
                final double k = 1.-(sourceLineData[srcIndex++] & 0xff)/255.;
                // Narrowing to byte truncates the fraction, and bytes above 127 are read back
                // through & 0xff.
                byte r = (byte)msMath.max(0,msMath.min(255, 255*(1-c)*(1-k)));
                byte g = (byte)msMath.max(0,msMath.min(255, 255*(1-m)*(1-k)));
                byte b = (byte)msMath.max(0,msMath.min(255, 255*(1-y1)*(1-k)));
                // The shift of 16 must equal Scalebits. The three outputs are Y, Cb and Cr in that
                // order.
                targetData[targetIndex++] = ((byte)((this.rgbYccTable[((r&(0xff)) + 0)] + this.rgbYccTable[((g&(0xff)) + 256)] + this.rgbYccTable[((b&(0xff)) + 512)]) >> 16));
                targetData[targetIndex++] = ((byte)((this.rgbYccTable[((r&(0xff)) + 768)] + this.rgbYccTable[((g&(0xff)) + 1024)] + this.rgbYccTable[((b&(0xff)) + 1280)]) >> 16));
                targetData[targetIndex++] = ((byte)((this.rgbYccTable[((r&(0xff)) + 1280)] + this.rgbYccTable[((g&(0xff)) + 1536)] + this.rgbYccTable[((b&(0xff)) + 1792)]) >> 16));
            }
        }
    }
}
