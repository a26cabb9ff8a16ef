/*
 * Maps 8-bit gray values to 3-byte colors through a ColorTransform built from a source and a
 * destination profile stream, and caches each result by gray value. The constructor sets up the
 * transform. convertGrayToRgb computes a color only on the first request for a gray value and
 * answers later requests from colorCache. The scratch arrays grayInput and rgbOutput are reused on
 * every cache miss.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform2.ColorTransform;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.io.streams.Stream2;

/// <summary>
/// Gray to RGB color space converting class with colors memory cache
/// </summary>
public class CachedGrayToRgbConverter
{
    private double[] grayInput = new double[1];
    private ColorTransform colorTransform;
    private double[] rgbOutput = new double[3];
    /**
     * Keyed by the gray byte, so it holds at most 256 entries, each a 3-byte array kept by the
     * cache.
     */
    private final HashDictionary<byte[]> colorCache = new HashDictionary<byte[]>();

    public CachedGrayToRgbConverter(Stream2 sourceStream, Stream2 destinationStream, boolean betweenApi, boolean imagingColors)
    {
        colorTransform = new ColorTransform(true, betweenApi, imagingColors);
        // Profiles are added source first, then destination.
        colorTransform.addProfileStream(sourceStream);
        colorTransform.addProfileStream(destinationStream);
    }

    public void convertGrayToRgb(byte gray, byte[] rgb)
    {
        byte[][] cachedColor = new byte[1][];
        // tryGetValue hands back the stored array through the one-element out array.
        boolean notInCache = !colorCache.tryGetValue(gray, cachedColor);
        byte[] grayByte = cachedColor[0];
        if (notInCache)
        {
            grayByte = new byte[3];
            // Normalizes to 0..1; for example, gray 128 becomes 128/255 ≈ 0.502.
            grayInput[0] = (float)(gray & 0xff) / (float)255;
            colorTransform.transformDoubles(grayInput, rgbOutput);
            // Scales back to 0..255 and adds 0.5 before the integer conversion; for example, 0.502
            // gives about 128.5.
            int r = TypeHelper.toInt32((rgbOutput[0] * 255) + 0.5);
            int g = TypeHelper.toInt32((rgbOutput[0] * 255) + 0.5);
            int b = TypeHelper.toInt32((rgbOutput[0] * 255) + 0.5);

            // Values above 255 or below 0 are clamped before the byte cast, which would otherwise
            // wrap them.
            if (r > 255)
            {
                grayByte[0] = (byte)255;
            }
            else if (r < 0)
            {
                grayByte[0] = 0;
            }
            else
            {
                grayByte[0] = (byte)r;
            }

            if (g > 255)
            {
                grayByte[1] = (byte)255;
            }
            else if (g < 0)
            {
                grayByte[1] = 0;
            }
            else
            {
                grayByte[1] = (byte)g;
            }

            if (b > 255)
            {
                grayByte[2] = (byte)255;
            }
            else if (b < 0)
            {
                grayByte[2] = 0;
            }
            else
            {
                grayByte[2] = (byte)b;
            }

            colorCache.set(gray, grayByte);
        }

        // Copies the bytes out instead of handing back the cached array, so callers cannot alter
        // the cache. rgb needs at least 3 elements.
        rgb[0] = grayByte[0];
        rgb[1] = grayByte[1];
        rgb[2] = grayByte[2];
    }
}
