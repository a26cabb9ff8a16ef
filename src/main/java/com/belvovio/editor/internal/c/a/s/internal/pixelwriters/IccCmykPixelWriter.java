/*
 * Converts four CMYK sample planes to three bytes per pixel through a colour transform. The
 * constructor adds the CMYK profile first and the RGB profile second. Each is replaced by a
 * profile loaded from IccProfiles when reading it raises ConfigException. writeRows normalises
 * each pixel, transforms it and scales the result back to bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelwriters;

import com.belvovio.editor.internal.c.a.e.internal.curves.ColorTransform2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ConfigException;
import com.belvovio.editor.internal.pixels3.IccProfiles;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.resource.CachedTransform;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class IccCmykPixelWriter extends PixelWriter {
    /**
     * Each writer gets a new CachedTransform, so profiles added here belong to this writer only.
     */
    protected ColorTransform2 transform = new CachedTransform();

    public IccCmykPixelWriter(int width, int height, StreamContainer2 CmykProfile, StreamContainer2 RgbProfile, BufferedImage image) {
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
    protected void writeRows(byte[][] imageData, int rowLength) {
        final int cmykColors = 4;
        final int rgbColors = 3;
        // These scratch arrays are allocated once per call and overwritten for every pixel.
        double[] cmyk = new double[cmykColors];
        double[] rgb = new double[rgbColors];

        int lineSkip = rowLength - this.height;
        int imgNumIndex = 0;
        byte[] imgDataRaw = ((DataBufferByte)this.image.getRaster().getDataBuffer()).getData();
        int imgRawIndex = 0;

        for (int column = 0; column < this.width; column++)
        {
            for (int line = 0; line < this.height; line++)
            {
                for (int idx = 0; idx < cmykColors; idx++)
                {
                    // & 0xff makes the sample unsigned, then /255 maps it to 0..1. For example,
                    // byte -128 is 128, which gives about 0.502.
                    cmyk[idx] = (imageData[idx][imgNumIndex] & 0xff) / 255d;
                }

                this.transform.transform(cmyk, rgb);

                for (int idx = 0; idx < rgbColors; idx++)
                {
                    // (int) truncates toward zero, so 0.999 gives 254. The byte cast keeps the low
                    // 8 bits, e.g. 200 is stored as -56.
                    imgDataRaw[imgRawIndex++] = (byte)(int)(rgb[idx] * 255d);
                }

                imgNumIndex++;
            }

            imgNumIndex += lineSkip;
        }
    }
}
