/*
 * Turns four inverted YCCK planes into CMYK values and runs them through the same two-profile
 * colour transform as IccCmykPixelWriter, writing three bytes per pixel. Profiles are added CMYK
 * first, then RGB. Each falls back to a profile from IccProfiles on ConfigException.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelwriters;

import com.belvovio.editor.internal.c.a.e.internal.curves.ColorTransform2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ConfigException;
import com.belvovio.editor.internal.pixels3.IccProfiles;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.resource.CachedTransform;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class YcckToCmykPixelWriter extends PixelWriter {
    protected ColorTransform2 transform = new CachedTransform();

    public YcckToCmykPixelWriter(int width, int height, StreamContainer2 CmykProfile, StreamContainer2 RgbProfile, BufferedImage image) {
        super(width, height, image);

        try {
            this.transform.addProfile(CmykProfile.getBaseStream());
        } catch (ConfigException e) {
            this.transform.addProfile(IccProfiles.loadCmykProfile().getNode());
        }

        try {
            this.transform.addProfile(RgbProfile.getBaseStream());
        } catch (ConfigException e) {
            this.transform.addProfile(IccProfiles.loadSrgbProfile().getNode());
        }
    }

    @Override
    protected void writeRows(byte[][] bytes, int rowLength) {
        final int cmykColors = 4;
        final int rgbColors = 3;
        double[] cmyk = new double[cmykColors];
        double[] rgb = new double[rgbColors];

        int lineSkip = rowLength - this.height;
        int imgNumIndex = 0;
        byte[] imgDataRaw = ((DataBufferByte)image.getRaster().getDataBuffer()).getData();
        int imgRawIndex = 0;

        for (int column = 0; column < this.width; column++)
        {
            for (int line = 0; line < this.height; line++)
            {
                // Samples are read unsigned and inverted, so a stored byte 255 becomes 0 for all
                // four components.
                int y = 255 - (bytes[0][imgNumIndex] & 0xff);
                int cb = 255 - (bytes[1][imgNumIndex] & 0xff);
                int cr = 255 - (bytes[2][imgNumIndex] & 0xff);
                int k = 255 - (bytes[3][imgNumIndex] & 0xff);

                // The constants are the chroma factors times 128, e.g. 1.402 * 128 = 179.456. So
                // cr = 128 adds nothing and r = 255 - y.
                double r = 255.0 - (y + 1.402 * cr - 179.456);
                double g = 255.0 - (y - 0.34414 * cb - 0.71414 * cr + 135.45984);
                double b = 255.0 - (y + 1.7718 * cb - 226.816);

                // Values are not clamped and can leave 0..1. For example, y = 255 with cr = 255
                // gives r = -178.05, so cmyk[0] is about -0.698.
                cmyk[0] = r / 255d;
                cmyk[1] = g / 255d;
                cmyk[2] = b / 255d;
                // K skips the colour math and is only inverted and normalised.
                cmyk[3] = k / 255d;

                this.transform.transform(cmyk, rgb);

                for (int idx = 0; idx < rgbColors; idx++)
                {
                    // Same truncation and byte narrowing as IccCmykPixelWriter: 254.7 becomes 254.
                    imgDataRaw[imgRawIndex++] = (byte)(int)(rgb[idx] * 255d);
                }

                imgNumIndex++;
            }

            imgNumIndex += lineSkip;
        }
    }
}
