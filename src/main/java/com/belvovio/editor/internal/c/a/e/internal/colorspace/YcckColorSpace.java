/*
 * Converts YCbCr-plus-K samples by first turning Y, Cb and Cr into inverted C, M and Y values with
 * fixed coefficients. The resulting CMYK array then goes through the profile-pair conversion built
 * from the loader's Rswop and sRGB profiles. The float methods work on samples in 0..1. The byte
 * methods do the same arithmetic on packed four-byte pixels in 0..255 and copy the fourth byte
 * unchanged.
 */
package com.belvovio.editor.internal.c.a.e.internal.colorspace;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.IccProfileLoader;

/**
 * Color model with 4 float samples each for Y, Cb, Cr, K channels to 3 float
 * samples for R, G and B channels.
 */
public class YcckColorSpace extends ProfilePairColorSpace {

    public YcckColorSpace() {
        super(IccProfileLoader.loadRswopProfile(), IccProfileLoader.loadSrgbProfile());
    }

    @Override
    public float[] toRGB(float[] colorValue) {
        float y = colorValue[0];
        float cb = colorValue[1];
        float cr = colorValue[2];
        float k = colorValue[3];

        float[] cmyk = new float[4];
        // Each channel is clamped to 0..1 and then inverted. The constant terms centre Cb and Cr
        // on the midpoint. Example: y=0.5 and cr=0.5 give 0.5+0.701-0.703749 = 0.497251, so
        // cmyk[0] = 0.502749.
        cmyk[0] = 1.0f - MathHelper.max(0, (MathHelper.min((float) 1, (1 * y + 0 * cb + 1.402f * cr + -0.703749f))));
        cmyk[1] = 1.0f - MathHelper.max(0, (MathHelper.min((float) 1, (1 * y + -0.34414f * cb + -0.71414f * cr + 0.5312151f))));
        cmyk[2] = 1.0f - MathHelper.max(0, (MathHelper.min((float) 1, (1 * y + 1.7718f * cb + 0 * cr + -0.8894745f))));
        cmyk[3] = k;

        return super.toRGB(cmyk);
    }

    @Override
    public float[] fromRGB(float[] rgb) {
        // The profile chain supplies CMYK values. The YCbCr weights below are applied to C, M and
        // Y, and each result is clamped and inverted, while K passes through.
        float[] cmyk = super.fromRGB(rgb);

        float c = cmyk[0];
        float m = cmyk[1];
        float y = cmyk[2];
        float k = cmyk[3];

        float[] ycck = new float[4];
        ycck[0] = 1.0f - MathHelper.max(0, (MathHelper.min((float) 1, 0.299f * c + 0.587f * m + 0.114f * y + 0.0f)));
        ycck[1] = 1.0f - MathHelper.max(0, (MathHelper.min((float) 1, -0.16874f * c + -0.33126f * m + 0.5f * y + (128 / 255f))));
        ycck[2] = 1.0f - MathHelper.max(0, (MathHelper.min((float) 1, 0.5f * c + -0.41869f * m + -0.08131f * y + (128 / 255f))));
        ycck[3] = cmyk[3];

        return ycck;
    }

    public void ycckToCmykPixels(byte[] srcData, int srcOfs, byte[] destData, int destOfs, int pixelCount) {

        // A pixelCount of zero writes nothing. Both arrays need 4*pixelCount bytes from their
        // offsets, otherwise ArrayIndexOutOfBoundsException is thrown partway. The offsets are
        // local copies, so the caller's values are not advanced.
        for (int i = 0; i < pixelCount; i++) {
            ycckToCmykPixel(srcData, srcOfs, destData, destOfs);

            srcOfs += 4;
            destOfs += 4;

        }
    }

    public void ycckToCmykPixel(byte[] srcData, int srcOfs, byte[] destData, int destOfs) {

        // Masking turns the signed byte into 0..255, for example byte -1 becomes 255.
        int y = srcData[srcOfs] & 0xff;
        int cb = ((srcData[srcOfs + 1]) & 0xff);
        int cr = ((srcData[srcOfs + 2]) & 0xff);

        // The sum is clamped to 0..255 and subtracted from 255. Example: y=100 and cr=128 give
        // 100+179.456-179.456 = 100, so 155 is stored, which reads back as 155 after masking.
        destData[destOfs] = (byte) (255.0f - MathHelper.max(0,
                (MathHelper.min((float) 255, (1.0f * y + 0.0f * cb + 1.402f * cr + -179.456f)))));
        destData[destOfs + 1] = (byte) (255.0f - MathHelper.max(0,
                (MathHelper.min((float) 255, (1.0f * y + -0.34414f * cb + -0.71414f * cr + 135.45984f)))));
        destData[destOfs + 2] = (byte) (255.0f - MathHelper.max(0,
                (MathHelper.min((float) 255, (1.0f * y + 1.7718f * cb + 0.0f * cr + -226.816f)))));
        destData[destOfs + 3] = srcData[srcOfs + 3];
    }

    public void rgbToYcckPixels(byte[] srcData, int srcOfs, byte[] destData, int destOfs, int pixelCount) {

        for (int i = 0; i < pixelCount; i++) {
            rgbToYcckPixel(srcData, srcOfs, destData, destOfs);

            srcOfs += 4;
            destOfs += 4;
        }
    }

    public void rgbToYcckPixel(byte[] srcData, int srcOfs, byte[] destData, int destOfs) {

        int r = (srcData[srcOfs]) & 0xff;
        int g = (srcData[srcOfs + 1]) & 0xff;
        int b = (srcData[srcOfs + 2]) & 0xff;

        // Example: white (255,255,255) gives Y=255, stored as 0. Cb = -127.5+127.5+128 = 128,
        // stored as 127, and Cr works out the same way. The chroma weights sum to zero, so any
        // grey keeps Cb and Cr at 128.
        destData[destOfs] = (byte) (255.0f - MathHelper.max(0,
                (MathHelper.min((float) 255, 0.299f * r + 0.587f * g + 0.114f * b + 0.0f))));
        destData[destOfs + 1] = (byte) (255.0f - MathHelper.max(0,
                (MathHelper.min((float) 255, -0.16874f * r + -0.33126f * g + 0.5f * b + 128.0f))));
        destData[destOfs + 2] = (byte) (255.0f - MathHelper.max(0,
                (MathHelper.min((float) 255, 0.5f * r + -0.41869f * g + -0.08131f * b + 128.0f))));
        // The fourth source byte is copied as K without any conversion.
        destData[destOfs + 3] = srcData[srcOfs + 3];
    }
}
