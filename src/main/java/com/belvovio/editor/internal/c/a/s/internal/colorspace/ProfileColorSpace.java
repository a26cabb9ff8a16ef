/*
 * Converts four-component colors to and from RGB by running them through two profile-based
 * transforms built from a pair of seekable streams. The constructor adds the input stream and then
 * the output stream to the to-RGB transform, and the same streams in reverse order to the from-RGB
 * transform. Any stream that throws InvalidTagException is replaced by a target from IccProfiles:
 * createSwopTransform on the input side and createEmbeddedTransform on the output side. The CIE
 * XYZ conversions go through the platform sRGB space.
 */
package com.belvovio.editor.internal.c.a.s.internal.colorspace;

import com.belvovio.editor.internal.c.a.s.internal.icc.CachedColorTransform;
import com.belvovio.editor.internal.c.a.s.internal.icc.ColorTransform2;
import com.belvovio.editor.internal.c.a.s.internal.icc.InvalidTagException;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.IccProfiles;
import com.belvovio.editor.internal.io2.SeekableStream;

import java.awt.color.ColorSpace;

public class ProfileColorSpace extends java.awt.color.ColorSpace {
    /**
     * Created at declaration, so it exists before the constructor adds streams; fromRgbTransform
     * is only created inside the constructor.
     */
    private ColorTransform2 toRgbTransform = new CachedColorTransform();
    private ColorTransform2 fromRgbTransform;

    public ProfileColorSpace(SeekableStream in_stream, SeekableStream out_stream)
    {
        super(TYPE_CMYK, 4);
        try
        {
            toRgbTransform.addStream(in_stream);
        }
        catch (InvalidTagException e)
        {
            toRgbTransform.addStream(IccProfiles.createSwopTransform().getTarget());
        }
        try
        {
            toRgbTransform.addStream(out_stream);
        }
        catch (InvalidTagException e)
        {
            toRgbTransform.addStream(IccProfiles.createEmbeddedTransform().getTarget());
        }

        fromRgbTransform = new CachedColorTransform();
        // Filled in the opposite order to toRgbTransform, with the output stream first and the
        // input stream second.
        try
        {
            fromRgbTransform.addStream(out_stream);
        }
        catch (InvalidTagException e)
        {
            fromRgbTransform.addStream(IccProfiles.createEmbeddedTransform().getTarget());
        }
        try
        {
            fromRgbTransform.addStream(in_stream);
        }
        catch (InvalidTagException e)
        {
            fromRgbTransform.addStream(IccProfiles.createSwopTransform().getTarget());
        }
    }

    @Override
    public float[] toRGB(float[] colorvalue) {
        // Sized for three RGB channels, while fromRGB allocates four for the color's components.
        float []result = new float[3];
        toRgbTransform.transform(colorvalue, result);
        return result;
    }

    @Override
    public float[] fromRGB(float[] rgbvalue) {
        float []result = new float[4];
        fromRgbTransform.transform(rgbvalue, result);
        return result;
    }

    @Override
    public float[] toCIEXYZ(float[] colorvalue) {
        java.awt.color.ColorSpace rgbColorSpace = java.awt.color.ColorSpace.getInstance(ColorSpace.CS_sRGB);
        return rgbColorSpace.toCIEXYZ(toRGB(colorvalue));
    }

    @Override
    public float[] fromCIEXYZ(float[] colorvalue) {
        java.awt.color.ColorSpace rgbColorSpace = java.awt.color.ColorSpace.getInstance(ColorSpace.CS_sRGB);
        return fromRGB(rgbColorSpace.fromCIEXYZ(colorvalue));
    }
}
