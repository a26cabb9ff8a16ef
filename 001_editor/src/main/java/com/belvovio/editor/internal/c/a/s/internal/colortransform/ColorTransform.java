/*
 * Builds and runs color transforms driven by an ICC profile reader. create picks a profile tag by
 * direction and rendering intent, has TransformFactory build a subclass for the profile's color
 * space, then init stores the profile, direction and intent. prepareMatrix then fills a
 * per-channel scale and offset, which a ProfileColorConverter may adjust once for display use, and
 * marks the transform ready. Subclasses' apply methods call applyDirect or applyInverse, which
 * change the pixel only when the transform is ready and the direction matches, converting Lab
 * through XYZ around the scale-and-offset step.
 */
package com.belvovio.editor.internal.c.a.s.internal.colortransform;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.colorconversion.ColorConverter2;
import com.belvovio.editor.internal.c.a.s.internal.colorconversion.ProfileColorConverter;
import com.belvovio.editor.internal.c.a.s.internal.icc.ColorUtils;
import com.belvovio.editor.internal.c.a.s.internal.colormath.LabConversion;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ConfigException;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.SecurityException;
import com.belvovio.editor.internal.c.a.s.internal.icc2.CurveTag;
import com.belvovio.editor.internal.c.a.s.internal.icc2.IccTag;
import com.belvovio.editor.internal.c.a.s.internal.icc2.ToneCurveTag;
import com.belvovio.editor.internal.c.a.s.internal.icc2.XyzTag;
import com.belvovio.editor.internal.c.a.s.internal.icc3.CieXyz;
import com.belvovio.editor.internal.c.a.s.internal.icc3.ColorSpaceSignature;
import com.belvovio.editor.internal.c.a.s.internal.icc3.IccProfileReader;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

abstract public class ColorTransform
{
    private IccProfileReader __source;
    private boolean __forward;
    /**
     * Per-channel coefficients that transformPixel uses as out = in * scale + offset; they stay
     * zero until prepareMatrix or the post-processor writes them.
     */
    final private float[] __scale = new float[3];
    final private float[] __offset = new float[3];
    protected float[] buffer = new float[3];
    protected boolean compensate = true;
    private float[] __whitePoint = null;
    private ColorConverter2 __postProcessor;
    /**
     * Holds the caller's intent as given, not the remapped tag intent, so intent 3 still reaches
     * the white-point branch of prepareMatrix.
     */
    private int __kind;
    /**
     * Gate for applyDirect and applyInverse; only prepareMatrix sets it, when it writes
     * coefficients or runs the post-processor.
     */
    private boolean ready = false;

    /**
     * A lookup tag in the requested direction selects a factory kind from the color space; with no
     * tag, only GRAY and RGB get tagless transforms. A null from the factory raises
     * NotSupportedException2.
     */
    public static ColorTransform create(IccProfileReader source, boolean forwardTransform, int intent, boolean isDisplay, boolean dcTransform)
    {
        ColorTransform result = null;
        IccTag tag = null;

        // Intent 3 looks up the tags of intent 1
        int tagIntent = intent;
        if (tagIntent == 3)
            tagIntent = 1;

        IccTag bpc = null;
        // The 'rig0' tag is looked up only for dcTransform requests; otherwise bpc stays null and
        // the factory receives null.
        if (dcTransform)
            bpc = source.getTag(((int)(0x72696730))); // 'rig0'

        if (forwardTransform)
        {
            // The intent is added to the base signature, so intent 1 reads 0x41324231; if that tag
            // is absent the intent-0 tag is tried.
            tag = source.getTag(((int)((0x41324230 + (long)(tagIntent & 0xFFFFFFFFL))))); // 'A2Bx'
            if (tag == null)
                tag = source.getTag(((int)(0x41324230)));
            if (tag != null)
            {
                // Listed non-four-channel spaces get factory kind 1 and four-channel spaces kind
                // 2; any other space, GRAY included, throws even though a tag was found.
                switch (((int)(source.getProfile().colorSpace)))
                {
                    case 0x33434C52: // 3CLR
                    case 0x434D5920: // CMY
                    case 0x484C5320: // HLS
                    case 0x48535620: // HSV
                    case 0x4C616220: // Lab
                    case 0x4C757620: // Luv
                    case 0x52474220: // RGB
                    case 0x58595A20: // XYZ
                    case 0x59436272: // YCbr
                    case 0x59787920: // Yxy
                        result = TransformFactory.createTransform(1, tag, bpc);
                        break;
                    case 0x34434C52: // 4CLR
                    case 0x434D594B: // CMYK
                        result = TransformFactory.createTransform(2, tag, bpc);
                        break;
                    default:
                        throw new NotSupportedException(StringHelper.format("Not supported ColorSpace: {0}", new Object[]{EnumFormatter.getName(ColorSpaceSignature.class, source.getProfile().colorSpace)}));
                }
            }

        }
        else
        {
            tag = source.getTag(((int)((0x42324130 + (long)(tagIntent & 0xFFFFFFFFL))))); // 'B2Ax'
            if (tag == null)
                tag = source.getTag(((int)(0x42324130)));
            if (tag != null)
            {
                // The reverse direction starts from the connection space, so only a Lab or XYZ PCS
                // is accepted here.
                switch (((int)(source.getProfile().pcs)))
                {
                    case 0x4C616220: // Lab
                    case 0x58595A20: // XYZ
                        {
                            result = TransformFactory.createTransform(1, tag, bpc);
                            break;
                        }
                    default:
                        throw new NotSupportedException(StringHelper.format("Wrong ColorSpace: {0}", new Object[]{EnumFormatter.getName(ColorSpaceSignature.class, source.getProfile().pcs)}));
                }
            }
        }

        // With no tag in the chosen direction, GRAY maps to kind 6 and RGB to kind 0, both without
        // a tag; every other space raises ConfigException.
        if (tag == null)
        {
            switch (((int)(source.getProfile().colorSpace)))
            {
                case 0x47524159: // GRAY
                    result = TransformFactory.createTransform(6, null, bpc);
                    break;
                case 0x52474220: // RGB
                    result = TransformFactory.createTransform(0, null, bpc);
                    break;
                default:
                    throw new ConfigException();
            }
        }

        if (result == null)
        {
            throw new NotSupportedException2();
        }

        // init runs after the factory has built the subclass, so the post-processor created there
        // receives the finished object.
        result.init(source, forwardTransform, intent, isDisplay);
        return result;
    }

    /**
     * Must run after create and before pixels are applied, since applyDirect and applyInverse do
     * nothing until ready is set. Each call rewrites the coefficients from constants or tags, so
     * the inversion below never compounds.
     */
    public void prepareMatrix()
    {
        switch (__kind)
        {
            case 0:
                // Applies only to profiles below version 0x04000000 with a Lab or XYZ PCS that are
                // not abstract; otherwise the coefficients and ready are left as they were.
                if ((__source.getProfile().version & 0xFFFFFFFFL) < ((long)(0x04000000L)) && ColorUtils.isLabOrXyz(__source.getProfile().pcs) && __source.getProfile().deviceClass != 0x61627374L) // 'abst'
                {
                    this.ready = true;
                    this.__scale[0] = (float)0.9965153f;
                    this.__scale[1] = (float)0.9965269f;
                    this.__scale[2] = (float)0.9965208f;
                    this.__offset[0] = (float)0.0016800256f;
                    this.__offset[1] = (float)0.0017365766f;
                    this.__offset[2] = (float)0.0014350219f;

                    // Inverting y = s*x + o gives x = y*(1/s) + (-o/s); with s = 0.9965153 and o =
                    // 0.0016800256 the reverse scale is about 1.0034969 and the offset about
                    // -0.0016859. The offset lines must follow the scale lines because they read
                    // the inverted scale.
                    if (!__forward)
                    {
                        __scale[0] = 1 / __scale[0];
                        __scale[1] = 1 / __scale[1];
                        __scale[2] = 1 / __scale[2];
                        __offset[0] = (-__offset[0]) * __scale[0];
                        __offset[1] = (-__offset[1]) * __scale[1];
                        __offset[2] = (-__offset[2]) * __scale[2];
                    }
                }
                break;
            case 3:
            {
                // Scale by the ratio of the media white point ('wtpt') to the profile illuminant
                {
                    // A missing or non-XYZ white point tag throws SecurityException. A white point
                    // equal to the illuminant, or a PCS other than Lab or XYZ, just breaks out
                    // with ready unchanged.
                    IccTag d2so = __source.getTag(0x77747074);
                    if (d2so != null && TypeHelper.is2(d2so, XyzTag.class))
                    {
                        {
                            XyzTag d2so2 = (XyzTag) d2so;
                            if (CieXyz.differs(d2so2.getXyz(), __source.getProfile().illuminant) && ColorUtils.isLabOrXyz(__source.getProfile().pcs))
                            {
                                this.ready = true;
                                // For example, a white point X of 0.95 over an illuminant X of
                                // 0.9642 gives a scale of about 0.9853, and the reverse direction
                                // uses its reciprocal, about 1.0149.
                                this.__scale[0] = (float)(d2so2.getXyz().x / __source.getProfile().illuminant.x);
                                this.__scale[1] = (float)(d2so2.getXyz().y / __source.getProfile().illuminant.y);
                                this.__scale[2] = (float)(d2so2.getXyz().z / __source.getProfile().illuminant.z);

                                if (!__forward)
                                {
                                    __scale[0] = 1 / __scale[0];
                                    __scale[1] = 1 / __scale[1];
                                    __scale[2] = 1 / __scale[2];
                                }

                                // This path only multiplies, so the offsets are zeroed,
                                // overwriting any earlier values.
                                __offset[0] = (0);
                                __offset[1] = (0);
                                __offset[2] = (0);
                            }
                            break;
                        }
                    }
                    throw new SecurityException();
                }
            }
            default:
                break;
        }

        // The display post-processor adjusts the current coefficients and is then dropped, so the
        // adjustment runs at most once per instance. It also marks the transform ready even when
        // no branch above did.
        if (this.__postProcessor != null)
        {
            this.__postProcessor.adjust(__scale, __offset);
            this.__postProcessor = null;
            this.ready = true;
        }
    }

    abstract public void apply(float buffer[]);

    /**
     * Forward runs from the device color space to the PCS and the reverse swaps the two;
     * getTargetSpace mirrors this.
     */
    public final long getSourceSpace()
    {
        return this.__forward ? this.__source.getProfile().colorSpace : this.__source.getProfile().pcs;
    }

    public final long getTargetSpace()
    {
        return this.__forward ? this.__source.getProfile().pcs : this.__source.getProfile().colorSpace;
    }

    /**
     * Throws SecurityException when the tag is missing or is not a ToneCurveTag, so callers never
     * get null.
     */
    public final ToneCurveTag getTransferFunction(int id)
    {
        IccTag tag;
        {
            tag = this.__source.getTag(id);
            if (tag != null && TypeHelper.is2(tag, ToneCurveTag.class))
                 return (ToneCurveTag) tag;
            else
                throw new SecurityException();
        }
    }

    // Samples the inverse of the curve into a 2048-entry table
    public final ToneCurveTag buildTable(int id)
    {
        // The curve is reset before sampling. Sample i is taken at i/2047, so i = 0 gives 0.0, i =
        // 2047 gives 1.0 and i = 1023 gives about 0.49976.
        ToneCurveTag tag = getTransferFunction(id);
        tag.reset();
        CurveTag curve = new CurveTag();
        curve.setTable(new float[2048]);
        for (int i = 0; i < 2048; i++)
            curve.getTable()[i] = tag.evaluateInverse(i / (float)2047);
        return curve;
    }

    /**
     * Called once by create. compensate mirrors isDisplay, and a display transform gets a
     * ProfileColorConverter that prepareMatrix later applies and discards.
     */
    private void init(IccProfileReader source, boolean forwardTransform, int intent, boolean isDisplay)
    {
        this.__source = source;
        this.__forward = forwardTransform;
        this.__kind = intent;
        this.compensate = isDisplay;
        this.__whitePoint = defaultWhitePoint(source);

        if (isDisplay)
        {
            __postProcessor = new ProfileColorConverter
            (
                __source, 
                this
            );
        }
    }

    /**
     * A Lab PCS value is converted to XYZ with the stored white point, scaled and offset per
     * channel through ColorUtils.clamp01, then converted back to Lab; an XYZ PCS value gets only
     * the middle step. usebpc is always true here.
     */
    private void transformPixel(float buffer[])
    {
        boolean usebpc = true;

        if (__source.getProfile().pcs == 0x4C616220L) // Lab
        {
            if (usesCompensation())
                LabConversion.labToXyzCompensated(buffer, usebpc, this.getWhitePoint());
            else
                LabConversion.labToXyz(buffer, usebpc, this.getWhitePoint());
        }

        // With the forward version-2 coefficients, 0.5 * 0.9965153 + 0.0016800256 is about
        // 0.4999377 before clamp01.
        buffer[0] = ColorUtils.clamp01(((float)buffer[0] * (float)__scale[0]) + (float)__offset[0]);
        buffer[1] = ColorUtils.clamp01(((float)buffer[1] * (float)__scale[1]) + (float)__offset[1]);
        buffer[2] = ColorUtils.clamp01(((float)buffer[2] * (float)__scale[2]) + (float)__offset[2]);

        if (__source.getProfile().pcs == 0x4C616220L) // Lab
        {
            if (usesCompensation())
                LabConversion.xyzToLabCompensated(buffer, usebpc, this.getWhitePoint());
            else 
                LabConversion.xyzToLab(buffer, usebpc, this.getWhitePoint());
        }
    }

    /**
     * Returns false here, so transformPixel takes the uncompensated Lab conversions unless a
     * subclass overrides this.
     */
    public boolean usesCompensation()
    {
        return false;
    }

    // D50 white point
    private float[] defaultWhitePoint(IccProfileReader source)
    {
        // A new array is built on each call, so every transform holds its own white point array.
        return new float[]{ 0.9642f, 1, 0.8249f };
    }

    /**
     * Subclasses call this from apply; it changes the buffer only for a prepared reverse transform
     * and otherwise leaves it untouched.
     */
    protected final void applyInverse(float buffer[])
    {
        if (this.ready && !this.__forward)
            this.transformPixel(buffer);
    }

    /**
     * Forward counterpart of applyInverse: the buffer is changed only when the transform is ready
     * and forward.
     */
    protected final void applyDirect(float buffer[])
    {
        if (this.ready && this.__forward)
            this.transformPixel(buffer);
    }

    public final IccProfileReader getSource() { return this.__source; }
    public final boolean isForward() { return this.__forward; }
    public final int getKind() { return this.__kind; }

    public final float[] getWhitePoint()
    {
        return this.__whitePoint;
    }
}
