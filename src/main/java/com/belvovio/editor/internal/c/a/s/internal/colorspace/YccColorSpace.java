/*
 * Reads four-component values as Y, Cb, Cr plus K and converts them to and from CMYK around the
 * parent's transforms. It passes the createSwopTransform and createEmbeddedTransform targets to
 * the parent.
 */
package com.belvovio.editor.internal.c.a.s.internal.colorspace;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.IccProfiles;
import com.belvovio.editor.internal.globalization.MathHelper;

public class YccColorSpace extends ProfileColorSpace {
    public YccColorSpace() {
        super(IccProfiles.createSwopTransform().getTarget(), IccProfiles.createEmbeddedTransform().getTarget());
    }

    @Override
    public float[] toRGB(float[] ycckvalue) {
        float y  = ycckvalue[0];
	float cb = ycckvalue[1];
	float cr = ycckvalue[2];
    float k = ycckvalue[3];

	float[] cmyk = new float[4];
	// Each row turns Y, Cb and Cr into one RGB channel, bounded by MathHelper.min and max, and
	// then inverts it to ink. The offsets cancel a chroma of 0.5019608: for example, 1.402 ×
	// 0.5019608 ≈ 0.703749, so Y=0.5 with Cb=Cr=0.5019608 gives cyan 0.5.
	cmyk[0] = 1.0f - MathHelper.max(0.0f, MathHelper.min(1.0f, 1.0f * y +  0.0f * cb +  1.402f * cr + -0.703749f));
	cmyk[1] = 1.0f - MathHelper.max(0.0f, MathHelper.min(1.0f, 1.0f * y + -0.34414f * cb + -0.71414f * cr +  0.5312151f));
	cmyk[2] = 1.0f - MathHelper.max(0.0f, MathHelper.min(1.0f, 1.0f * y +  1.7718f * cb +  0.0f * cr + -0.8894745f));
	cmyk[3] = k;

    return super.toRGB(cmyk);
    }

    @Override
    public float[] fromRGB(float[] rgbvalue) {
        rgbvalue = super.fromRGB(rgbvalue);
        float c = rgbvalue[0];
        float m = rgbvalue[1];
        float y = rgbvalue[2];
        float k = rgbvalue[3];

        float[] ycckvalue = new float[4];
        // Applies the luma and chroma rows to the profile's c, m and y, then subtracts each result
        // from one; K passes through. Example: c, m, y all zero give 1, about 0.498 and about
        // 0.498.
        ycckvalue[0] = 1.0f - MathHelper.max(0.0f,  MathHelper.min(1.0f,  0.299f * c +  0.587f * m +  0.114f * y + 0.0f));
        ycckvalue[1] = 1.0f - MathHelper.max(0.0f,  MathHelper.min(1.0f, -0.16874f * c + -0.33126f * m +  0.5f * y + 0.5019608f));
        ycckvalue[2] = 1.0f - MathHelper.max(0.0f,  MathHelper.min(1.0f,  0.5f * c + -0.41869f * m + -0.08131f * y + 0.5019608f));
        ycckvalue[3] = k;

        return ycckvalue;
    }
}
