/*
 * Turns raw CMYK or CMYK-with-alpha sample bytes into a four-byte-per-pixel CMYK buffer for the
 * inherited row writer. Plain CMYK input is used as it is. With alpha, each five-byte pixel is
 * composited over a background that the constructor converts once from the options' RGB background
 * colour to CMYK. invertBytes picks the path from the raw data format, and the integer-buffer
 * compositing and cursor-writing overrides throw NotImplementedException.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffcolor;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.tiledbuffers.PixelCursor;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.tiffjpeg.TiffRowWriter.RowWriter;

public class CmykaRowConverter extends RowWriter {

    private final byte[] background;
    private final RawDataSettings rawSettings;

    public CmykaRowConverter(TiffOptions tiffOptions, int width, int height, int fillOrder, RawDataSettings rawDataSettings, MemoryManager memoryManager)
    {
        // Without raw settings the base is given 4 bits per pixel.
        super(tiffOptions, width, height, fillOrder, rawDataSettings != null ? rawDataSettings.getPixelDataFormat().getBitsPerPixel() : 4, memoryManager);
        this.rawSettings = rawDataSettings;
        this.background = cmykFromRgb(tiffOptions.getBackgroundColor());
    }

    @Override
    protected void invertBytes(byte[] source, int offset, int count)
    {
        // Plain CMYK needs no change, so the incoming array becomes the buffer without a copy.
        if (PixelDataFormat.op_Equality(this.rawSettings.getPixelDataFormat(), PixelDataFormat.getCmyk()))
        {
            this.buffer = source;
        }
        else if (PixelDataFormat.op_Equality(this.rawSettings.getPixelDataFormat(), PixelDataFormat.getCmyka()))
        {
            // Alpha is dropped, so five bytes per pixel become four: 10 source bytes give an
            // 8-byte buffer. The buffer is reused while that size still matches.
            int size = source.length / 5 * 4;
            if (this.buffer == null || this.buffer.length != source.length / 5 * 4)
            {
                this.buffer = new byte[size];
            }

            blendPixels(source, this.buffer, background);
        }

        this.bufferOffset = this.buffer.length;
    }



    @Override
    protected void compositeOntoBackground(int[] buffer, int width, int bufferSize) {
        throw new NotImplementedException();
    }

    @Override
    protected void writeRowSource(PixelCursor pixelCursor, int bufferSize, int offset) {
        throw new NotImplementedException();
    }

    /**
     * Blends pixels of source and background.
     */
    private static void blendPixels(byte[] source, byte[] result, byte[] background)
    {
        // j advances by 4 per pixel while i advances by 5.
        for (int i = 0, j = 0; i < source.length; i += 5)
        {
            byte alpha = source[i + 4];

            byte c = source[i];
            byte m = source[i + 1];
            byte y = source[i + 2];
            byte k = source[i + 3];


            // Alpha 255 (byte -1) keeps the sample, alpha 0 uses the background, and any other
            // value mixes the two linearly.
            switch (alpha)
            {
                case (byte)255:
                    result[j++] = c;
                    result[j++] = m;
                    result[j++] = y;
                    result[j++] = k;
                    break;
                case 0:
                    result[j++] = background[0];
                    result[j++] = background[1];
                    result[j++] = background[2];
                    result[j++] = background[3];
                    break;
                default:
                    // ~alpha & 0xff is 255 minus the unsigned alpha, so the weights sum to 1.
                    // Alpha 128 gives 128/255 and 127/255, and cyan 200 over a background of 0
                    // gives about 100.4 before byte conversion.
                    double w1 = (alpha & 0xff) / 255d;
                    double w2 = (~alpha & 0xff) / 255d;
                    result[j++] = TypeHelper.toByte((c & 0xff) * w1 + (background[0] & 0xff) * w2);
                    result[j++] = TypeHelper.toByte((m & 0xff) * w1 + (background[1] & 0xff) * w2);
                    result[j++] = TypeHelper.toByte((y & 0xff) * w1 + (background[2] & 0xff) * w2);
                    result[j++] = TypeHelper.toByte((k & 0xff) * w1 + (background[3] & 0xff) * w2);
                    break;
            }
        }
    }

    /// <summary>
    /// Gets CMYK values from <see cref="Color"/> object.
    /// </summary>
    private static byte[] cmykFromRgb(Color color)
    {
        // Each RGB channel is inverted to an ink amount from 0 to 1, and black is the smallest of
        // the three.
        double c = 1 - (color.getR() & 0xff) / 255d;
        double m = 1 - (color.getG() & 0xff) / 255d;
        double y = 1 - (color.getB() & 0xff) / 255d;
        double min = MathUtils.min(MathUtils.min(c, m), y);
        double k = min;

        // For a near-black colour, 1 - k is close to zero, so the three inks are set to 0 instead
        // of dividing by it.
        if (MathUtils.abs(k - 1) < 1e-3)
        {
            c = 0.0;
            m = 0.0;
            y = 0.0;
        }
        else
        {
            // Removes the black share: RGB (255, 128, 0) gives c 0, m about 0.498, y 1 and k 0.
            c = (c - min) / (1 - min);
            m = (m - min) / (1 - min);
            y = (y - min) / (1 - min);
        }

        // Each value is scaled to 0..255 and clamped before byte conversion.
        return new byte[]
                {
                        TypeHelper.toByte(MathUtils.max(0, MathUtils.min(255, 255 * c))),
                        TypeHelper.toByte(MathUtils.max(0, MathUtils.min(255, 255 * m))),
                        TypeHelper.toByte(MathUtils.max(0, MathUtils.min(255, 255 * y))),
                        TypeHelper.toByte(MathUtils.max(0, MathUtils.min(255, 255 * k)))
                };
    }
}
