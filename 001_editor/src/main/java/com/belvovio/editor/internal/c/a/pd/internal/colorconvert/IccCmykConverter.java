/*
 * Converts packed RGB pixels into four YCCK bytes through an ICC colour transform. The constructor
 * loads a source profile and then a target profile into one IccTransform, and the colour type is
 * set to YCCK. convertToBytes sends each pixel through the transform and turns C, M and Y back
 * into RGB-like values. It encodes those as YCbCr, stores each as 255 minus the value, and adds a
 * black byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.IccProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.icc3.IccTransform;
import com.belvovio.editor.internal.c.a.pd.internal.icc3.InvalidTagException;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ScanEncoder;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;

public class IccCmykConverter extends ScanEncoder {
    private final IccTransform transform;

    public IccCmykConverter(ScanlineDecoder nextStage, Stream sourceProfile, Stream targetProfile) {
        this.nextStage = nextStage;
        this.colorType = ColorType3.getYcck();
        this.transform = new IccTransform();

        // Fall back to built-in profiles when a supplied one cannot be read.
        try {
            this.transform.load(sourceProfile);
        } catch (InvalidTagException e) {
            this.transform.load(IccProfiles.createSrgbProfile().getData());
        }

        try {
            this.transform.load(targetProfile);
        } catch (InvalidTagException e) {
            this.transform.load(IccProfiles.createCmykProfile().getData());
        }

    }

    @Override
    protected void convertToBytes(int[] pixels, byte[] output) {
        int offset = 0;
        int index = 0;

        for (int count = pixels.length; index < count; ++index) {
            int pixel = pixels[index];
            byte red = (byte)(pixel >> 16 & 255);
            byte green = (byte)(pixel >> 8 & 255);
            byte blue = (byte)(pixel & 255);
            // Channels are normalised to 0..1 before the transform, and fresh rgb and cmyk arrays
            // are made for every pixel.
            double[] rgb = new double[]{(double)(red & 255) / 255.0D, (double)(green & 255) / 255.0D, (double)(blue & 255) / 255.0D};
            double[] cmyk = new double[4];
            this.transform.convert(rgb, cmyk);
            double black = cmyk[3] * 255.0D;
            // Each ink value is clamped to 0..255 and subtracted from 255, so no cyan gives r =
            // 255.
            int r = 255 - (int)MathUtil.min(255.0D, MathUtil.max(0.0D, cmyk[0] * 255.0D));
            int g = 255 - (int)MathUtil.min(255.0D, MathUtil.max(0.0D, cmyk[1] * 255.0D));
            int b = 255 - (int)MathUtil.min(255.0D, MathUtil.max(0.0D, cmyk[2] * 255.0D));
            // With no ink at all (cmyk all zero), r, g and b are 255, so the Y byte is 255 - 255 =
            // 0 and the black byte below is 255.
            output[offset] = (byte)((int)(255.0D - MathUtil.max(0.0D, MathUtil.min(255.0D, 0.299D * (double)r + 0.587D * (double)g + 0.114D * (double)b))));
            output[offset + 1] = (byte)((int)(255.0D - MathUtil.max(0.0D, MathUtil.min(255.0D, 128.0D + -0.16874D * (double)r + -0.33126D * (double)g + 0.5D * (double)b))));
            output[offset + 2] = (byte)((int)(255.0D - MathUtil.max(0.0D, MathUtil.min(255.0D, 128.0D + 0.5D * (double)r + -0.41869D * (double)g + -0.08131D * (double)b))));
            output[offset + 3] = (byte)((int)MathUtil.max(MathUtil.min(255.0D - black, 255.0D), 0.0D));
            // Four bytes are written per pixel, so the buffer must hold four times the pixel
            // count.
            offset += 4;
        }

    }
}
