/*
 * Converts four-byte CMYK pixels to three RGB bytes through a profile-based ColorConverter built
 * from the bundled CMYK and RGB profiles. The constructor loads the CMYK profile and then the RGB
 * profile into one converter. processByte buffers four bytes, inverts them, runs the conversion
 * and writes the scaled RGB bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.color.ColorConverter;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.color.ColorProfileException;
import com.belvovio.editor.internal.c.a.i.internal.imaging.ColorProfiles;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.util.FloatMath;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

//Input: 4 bytes
//Output: 3 bytes RGB samples converted with color profiles.
public class CmykIccConverter extends PixelConverter {
    private final ColorConverter transform;
    private final int[] rawCmykInts = new int[4];
    private final double[] cmykValues = new double[4];
    private final double[] rgbValues = new double[3];

    public CmykIccConverter() {
        // Both streams are obtained up front. A failed load is retried once with a newly obtained
        // stream of the same profile, and a second failure propagates out of the constructor.
        Stream cmykProfileStream = ColorProfiles.getCmykProfile().getStream();
        Stream rgbProfileStream = ColorProfiles.getRgbProfile().getStream();

        this.transform = new ColorConverter(true, true, true);
        try {
            transform.loadProfile(cmykProfileStream);
        } catch (ColorProfileException e) {
            // Retry with a freshly opened stream of the same profile
            transform.loadProfile(ColorProfiles.getCmykProfile().getStream());
        }

        try {
            transform.loadProfile(rgbProfileStream);
        } catch (ColorProfileException e) {
            // Retry with a freshly opened stream of the same profile
            transform.loadProfile(ColorProfiles.getRgbProfile().getStream());
        }
    }

    @Override
    public PixelDataFormat getPixelFormat() {
        PixelDataFormat cmyk = PixelDataFormat.getCmyk();
        // Keeps the channel bits and layout of plain CMYK and marks the inverted input only
        // through the caption.
        return PixelDataFormat.createWithCaption(cmyk.getChannelBits(), cmyk.getPixelFormat(), "CmykInverted");
    }

    @Override
    public int processByte(byte input, byte[] output, int offset) {
        // Bytes accumulate as unsigned ints from 0 to 255 until four are present.
        rawCmykInts[((int) bufferedCount++) & 255] = input & 255 & 255;

        if (bufferedCount == 4) {
            // Convert inverted Cmyk ints to double.
            for (int i = 0; i < 4; i++) {
                // Each byte is inverted while it is scaled: 0 becomes 1.0, 255 becomes 0.0, and 51
                // becomes 204/255 = 0.8.
                cmykValues[i] = (FloatMath.abs(rawCmykInts[i] - 255)) / 255.0d;
            }

            // Writes into the reused rgbValues array. Each of its values is scaled by 255 and cast
            // to a byte below.
            transform.convert(cmykValues, rgbValues);
            output[offset++] = TypeHelper.castToByte(rgbValues[0] * 255);
            output[offset++] = TypeHelper.castToByte(rgbValues[1] * 255);
            output[offset] = TypeHelper.castToByte(rgbValues[2] * 255);

            bufferedCount = 0;
            // Three bytes are written per completed pixel. The earlier bytes of a pixel return 0
            // and write nothing.
            return CHANNEL_RGB;
        }

        return 0;
    }
}
