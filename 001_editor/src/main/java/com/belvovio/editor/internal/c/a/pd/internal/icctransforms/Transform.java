/*
 * Base for ICC profile transforms that change one sample array in place. create chooses a main tag
 * for the direction and channel count, asks TransformFactory for a subclass and calls init to
 * store the profile, direction, channel count and a D50 white point. load then sets per-channel
 * scale and offset values, which applyCurvesBackward and applyCurvesForward apply around a
 * subclass's own transform. applyAdaptation undoes a profile's 'chad' matrix and re-adapts the
 * sample from the tuned white point to the header illuminant, converting Lab samples to PCS form
 * and back around the math. Calls go in the order create, load, then transform for each sample.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icctransforms;

import com.belvovio.editor.internal.c.a.pd.internal.icc.ColorSpaceSignature;
import com.belvovio.editor.internal.c.a.pd.internal.icc.IccProfile;
import com.belvovio.editor.internal.c.a.pd.internal.icc.XyzUtil;
import com.belvovio.editor.internal.c.a.s.internal.icc.InvalidTagException;
import com.belvovio.editor.internal.c.a.pd.internal.icc2.MissingTagException;
import com.belvovio.editor.internal.c.a.pd.internal.icc2.UnsupportedTransformException;
import com.belvovio.editor.internal.c.a.pd.internal.color3.FloatUtil;
import com.belvovio.editor.internal.c.a.pd.internal.color3.PixelConverter;
import com.belvovio.editor.internal.c.a.pd.internal.transform4.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.transform4.IccColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.tags2.ChromaticAdaptationTag;
import com.belvovio.editor.internal.c.a.pd.internal.tags2.CurveTag;
import com.belvovio.editor.internal.c.a.pd.internal.tags2.TagBase;
import com.belvovio.editor.internal.c.a.pd.internal.tags2.TransferCurve;
import com.belvovio.editor.internal.c.a.pd.internal.tags.WhitePointTag;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.EnumHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Abstract base class for transformations.
 */
public abstract class Transform
{
    protected static final float GAMMA_SLOPE_A = 0.00336f;
    protected static final float GAMMA_SLOPE_B = 0.0034731f;
    protected static final float GAMMA_SLOPE_C = 0.00287f;

    /**
     * These fill the default white point that getWhitePoint returns and the PCS pixel converters
     * receive.
     */
    protected static final float D50_X = 0.9642f;
    protected static final float D50_Y = 1.0000f;
    protected static final float D50_Z = 0.8249f;

    private IccProfile profile;
    private boolean forward;
    private int channels;

    /**
     * Set by load when scale and offset hold a correction; both applyCurves wrappers check it, so
     * no correction runs before load or when load finds none.
     */
    private boolean needsCurves;
    /**
     * Copied in init; when true, init builds the color transform that load hands scale and offset
     * to.
     */
    protected boolean useColorTransform = true;

    private float[] whitePoint;
    /**
     * Used once in load and then cleared, so a second load does not pass the arrays to it again.
     */
    private ColorTransform colorTransform;
    /**
     * Per-channel map x * scale + offset used by applyCurves; both arrays stay zero unless load
     * fills them.
     */
    private final float[] scale = new float[3];
    private final float[] offset = new float[3];
    protected float[] pcs = new float[3];

    public final IccProfile getProfile()
    {
        return profile;
    }

    public final boolean isForward()
    {
        return forward;
    }

    public final int getChannels()
    {
        return channels;
    }

    public final float[] getWhitePoint()
    {
        return whitePoint;
    }

    public boolean hasCustomLayout()
    {
        return false;
    }

    public float[] getPcs()
    {
        return pcs;
    }

    /**
     * Returns a new array on each call, so callers may invert or multiply it freely; row and
     * column 0 stay zero and are never read.
     */
    private float[][] chromaticAdaptationMatrix()
    {
        float[][] matrix = new float[4][4]; 

        // Bradford chromatic adaptation matrix (1-based indices).

        matrix[1][1] = +0.8951f;
        matrix[1][2] = +0.2664f;
        matrix[1][3] = -0.1614f;
        matrix[2][1] = -0.7502f;
        matrix[2][2] = +1.7135f;
        matrix[2][3] = +0.0367f;
        matrix[3][1] = +0.0389f;
        matrix[3][2] = -0.0685f;
        matrix[3][3] = +1.0296f;

        return matrix;
    }

    /**
     * Picks the main tag and factory kind from the profile's tags and header, then initializes the
     * result. When useOutputTag is true, the 'rig0' tag goes to the factory as the second tag.
     */
    public static Transform create(IccProfile profile, boolean forward, int channels, boolean useColorTransform, boolean useOutputTag)
    {

        Transform transform = null;

        // a channel count of 3 uses the same tag offset as 1
        int tagOffset = channels;
        // e.g. channels 2 looks up the base signature + 2, while channels 3 looks up base + 1, the
        // same tag as channels 1.
        if (tagOffset == 3)
        {
            tagOffset = 1;
        }

        // 'rig0'
        TagBase outputTag = useOutputTag ? profile.getTag(1919510320) : null;

        TagBase mainTag = null;

        if (forward)
        {
            // 'A2B0' plus offset, falling back to 'A2B0'
            mainTag = profile.getTag(1093812784 + tagOffset);
            if (mainTag == null)
            {
                mainTag = profile.getTag(1093812784);
            }

            if (mainTag != null)
            {
                // The two listed color spaces use factory kind 2; the listed set and every value
                // up to 1129142560 use kind 1; any other color space throws NotSupportedException.
                long colorSpace = profile.getHeader().getColorSpace();
                // '4CLR' and 'CMYK'
                if (colorSpace == 876825682L || colorSpace == 1129142603L)
                {
                    transform = TransformFactory.create(2, mainTag, outputTag);
                }
                else if (colorSpace <= 1129142560L
                        || colorSpace == 1212961568L || colorSpace == 1213421088L
                        || colorSpace == 1281450528L || colorSpace == 1282766368L || colorSpace == 1380401696L
                        || colorSpace == 1482250784L || colorSpace == 1497588338L || colorSpace == 1501067552L)
                {
                    transform = TransformFactory.create(1, mainTag, outputTag);
                }
                else
                {
                    throw new NotSupportedException(StringUtil.format("Not supported ColorSpace: {0}", new Object[]{EnumHelper.formatEnumName(ColorSpaceSignature.class, profile.getHeader().getColorSpace())}));
                }
            }
        }
        else
        {
            // 'B2A0' plus offset, falling back to 'B2A0'
            mainTag = profile.getTag(1110589744 + tagOffset);
            if (mainTag == null)
            {
                mainTag = profile.getTag(1110589744);
            }

            if (mainTag != null)
            {
                // Backward transforms check the connection space instead of the color space and
                // always use factory kind 1.
                long connectionSpace = profile.getHeader().getConnectionSpace();
                // only 'Lab ' and 'XYZ ' are accepted
                if (connectionSpace != 1281450528L && connectionSpace != 1482250784L)
                {
                    throw new NotSupportedException(StringUtil.format("Wrong ColorSpace: {0}", new Object[]{EnumHelper.formatEnumName(ColorSpaceSignature.class, profile.getHeader().getConnectionSpace())}));
                }
                transform = TransformFactory.create(1, mainTag, outputTag);
            }
        }

        // last chance...
        if (mainTag == null)
        {
            long colorSpace = profile.getHeader().getColorSpace();
            if (colorSpace == 1196573017L) // 'GRAY'
            {
                transform = TransformFactory.create(6, null, outputTag);
            }
            else if (colorSpace == 1380401696L) // 'RGB '
            {
                transform = TransformFactory.create(0, null, outputTag);
            }
            else
            {
                throw new InvalidTagException();
            }
        }

        // Raised when the factory returned null for the chosen kind.
        if (transform == null)
        {
            throw new UnsupportedTransformException();
        }

        // init runs after the factory, so profile, direction and channel count are set before the
        // caller runs load.
        transform.init(profile, forward, channels, useColorTransform);
        
        return transform;
    }

    /**
     * Channels 0 uses fixed per-channel values when the header flags are below 0x04000000, the
     * connection space is supported and the attributes are not 'abst'. Channels 3 derives the
     * scale from the media white point over the header illuminant. Any other count sets nothing
     * here.
     */
    public void load()
    {
        switch (channels)
        {
            case 0:
            {
                if ((profile.getHeader().getFlags() & 0xFFFFFFFFL) < 0x04000000L)
                {
                    if (FloatUtil.isSupportedSpace(profile.getHeader().getConnectionSpace()))
                    {
                        // not 'abst'
                        if (profile.getHeader().getAttributes() != 1633842036L)
                        {
                            needsCurves = true;
                            scale[0] = 0.9965153f;
                            scale[1] = 0.9965269f;
                            scale[2] = 0.9965208f;
                            offset[0] = 0.0016800256f;
                            offset[1] = 0.0017365766f;
                            offset[2] = 0.0014350219f;

                            // Backward inverts y = x * s + o into x = y / s - o / s; scale must be
                            // inverted first because the offset lines use the new scale. e.g. s
                            // 0.9965153 and o 0.0016800256 become 1.0034968 and -0.0016859.
                            if (!forward)
                            {
                                scale[0] = 1 / scale[0];
                                scale[1] = 1 / scale[1];
                                scale[2] = 1 / scale[2];

                                offset[0] = -offset[0] * scale[0];
                                offset[1] = -offset[1] * scale[1];
                                offset[2] = -offset[2] * scale[2];
                            }
                        }
                    }
                }
            }
            break;
            case 3:
            {
                // 'wtpt'
                TagBase tag = profile.getTag(2004119668);
                // Channels 3 requires a WhitePointTag and otherwise throws MissingTagException,
                // even when no correction would follow.
                if (tag == null || !TypeHelper.isInstance(tag, WhitePointTag.class))
                {
                    throw new MissingTagException();
                }

                WhitePointTag wptag = (WhitePointTag) tag;
                // The scale is set only when the media white point equals the illuminant per
                // XyzUtil.isEqual; e.g. X 0.9642 over 0.9642 gives 1, backward takes the
                // reciprocal, and the offset is zero both ways.
                if (XyzUtil.isEqual(wptag.getXyz(), profile.getHeader().getIlluminant()))
                {
                    if (FloatUtil.isSupportedSpace(profile.getHeader().getConnectionSpace()))
                    {
                        needsCurves = true;
                        scale[0] = wptag.getXyz().getX() / profile.getHeader().getIlluminant().getX();
                        scale[1] = wptag.getXyz().getY() / profile.getHeader().getIlluminant().getY();
                        scale[2] = wptag.getXyz().getZ() / profile.getHeader().getIlluminant().getZ();
                        if (!forward)
                        {
                            scale[0] = 1 / scale[0];
                            scale[1] = 1 / scale[1];
                            scale[2] = 1 / scale[2];
                        }

                        offset[0] = 0;
                        offset[1] = 0;
                        offset[2] = 0;
                    }
                }
            }
            break;
        }

        // A color transform built by init receives the final arrays after the channel cases and is
        // then dropped, and needsCurves becomes true whatever the cases decided.
        if (colorTransform != null)
        {
            this.colorTransform.transform(scale, offset);
            this.colorTransform = null;
            needsCurves = true;
        }
    }

    public abstract void transform(float[] input);

    /**
     * Runs the adaptation only for forward transforms; paired with applyIfBackward, exactly one of
     * the two acts for a given transform.
     */
    public final void applyIfForward(float[] input)
    {
        if (forward)
        {
            applyAdaptation(input);
        }
    }

    public final void applyIfBackward(float[] input)
    {
        if (!forward)
        {
            applyAdaptation(input);
        }
    }

    /**
     * Returns early without a 'chad' tag; any other tag type under that signature fails the cast
     * with ClassCastException.
     */
    public final void applyAdaptation(float[] input)
    {
        // 'chad'
        TagBase tag = profile.getTag(1667785060);
        if (tag == null)
        {
            // nothing to do...
            return;
        }

        ChromaticAdaptationTag catTag = (ChromaticAdaptationTag) tag;

        float[][] matrix = new float[4][4];
        // The values are row-major: 0 to 2 fill row 1, 3 to 5 row 2 and 6 to 8 row 3, leaving row
        // and column 0 zero.
        float[] catMatrix = catTag.getMatrix(); // 3x3 matrix stored as 9 element
                                                // array

        matrix[1][1] = catMatrix[0];
        matrix[1][2] = catMatrix[1];
        matrix[1][3] = catMatrix[2];
        matrix[2][1] = catMatrix[3];
        matrix[2][2] = catMatrix[4];
        matrix[2][3] = catMatrix[5];
        matrix[3][1] = catMatrix[6];
        matrix[3][2] = catMatrix[7];
        matrix[3][3] = catMatrix[8];

         // ...to revert profile adaptation...
        float[][] invertedCatMatrix = FloatUtil.invert(matrix);

        // white point from the media white point tag, or the inverse-adapted illuminant
        float[] tunedWhitePoint = computeWhitePoint(invertedCatMatrix);

        float[] xyzWhitePoint = new float[3]; 
        xyzWhitePoint[0] = profile.getHeader().getIlluminant().getX();
        xyzWhitePoint[1] = profile.getHeader().getIlluminant().getY();
        xyzWhitePoint[2] = profile.getHeader().getIlluminant().getZ();

        // convert the input when the connection space is Lab
        boolean pcsFlag = false;
        if (profile.getHeader().getConnectionSpace() == 1281450528L)
        {
            if (hasCustomLayout())
            {
                PixelConverter.toPcsCustom(input, pcsFlag, getWhitePoint());
            }
            else
            {
                PixelConverter.toPcs(input, pcsFlag, getWhitePoint());
            }
        }

        // apply the inverse adaptation matrix
        input[0] = invertedCatMatrix[1][1] * input[0] + invertedCatMatrix[1][2] * input[1] + invertedCatMatrix[1][3] * input[2];
        input[1] = invertedCatMatrix[2][1] * input[0] + invertedCatMatrix[2][2] * input[1] + invertedCatMatrix[2][3] * input[2];
        input[2] = invertedCatMatrix[3][1] * input[0] + invertedCatMatrix[3][2] * input[1] + invertedCatMatrix[3][3] * input[2];

        // now generate new adapt matrix
        // based on Bradford chromatic adaptation transform matrix
        // and adapt to the connection space illuminant...

        float[][] adaptMatrix = chromaticAdaptationMatrix();
        var invertedAdaptMatrix = FloatUtil.invert(adaptMatrix);

        // Cone responses of the source white (the tuned white point) and the destination white
        // (the header illuminant); each diagonal entry below is destination over source, e.g.
        // identical whites give 1, 1, 1 and make the combined matrix the identity.
        var lhs = adaptMatrix[1][1] * tunedWhitePoint[0] + adaptMatrix[1][2] * tunedWhitePoint[1] + adaptMatrix[1][3] * tunedWhitePoint[2];
        var lhm = adaptMatrix[2][1] * tunedWhitePoint[0] + adaptMatrix[2][2] * tunedWhitePoint[1] + adaptMatrix[2][3] * tunedWhitePoint[2];
        var hhs = adaptMatrix[3][1] * tunedWhitePoint[0] + adaptMatrix[3][2] * tunedWhitePoint[1] + adaptMatrix[3][3] * tunedWhitePoint[2];

        var ld = adaptMatrix[1][1] * xyzWhitePoint[0] + adaptMatrix[1][2] * xyzWhitePoint[1] + adaptMatrix[1][3] * xyzWhitePoint[2];
        var ms = adaptMatrix[2][1] * xyzWhitePoint[0] + adaptMatrix[2][2] * xyzWhitePoint[1] + adaptMatrix[2][3] * xyzWhitePoint[2];
        var hd = adaptMatrix[3][1] * xyzWhitePoint[0] + adaptMatrix[3][2] * xyzWhitePoint[1] + adaptMatrix[3][3] * xyzWhitePoint[2];

        float[][] finalScaleMatrix = new float[4][4];
        
        finalScaleMatrix[1][1] = ld / lhs;
        finalScaleMatrix[2][2] = ms / lhm;
        finalScaleMatrix[3][3] = hd / hhs;

        // The combined matrix is the inverted Bradford matrix times the diagonal scale times the
        // Bradford matrix, read at indices 1 to 3 only.
        float[][] matrixChromaticAdaptation = FloatUtil.multiply(FloatUtil.multiply(invertedAdaptMatrix, finalScaleMatrix), adaptMatrix);

        // all needed matrices already inited, so let's do actual adaptation
        input[0] = matrixChromaticAdaptation[1][1] * input[0] + matrixChromaticAdaptation[1][2] * input[1] + matrixChromaticAdaptation[1][3] * input[2];
        input[1] = matrixChromaticAdaptation[2][1] * input[0] + matrixChromaticAdaptation[2][2] * input[1] + matrixChromaticAdaptation[2][3] * input[2];
        input[2] = matrixChromaticAdaptation[3][1] * input[0] + matrixChromaticAdaptation[3][2] * input[1] + matrixChromaticAdaptation[3][3] * input[2];

        // Converts back only when the earlier step converted in, so a Lab sample leaves in the
        // same Lab form.
        if (profile.getHeader().getConnectionSpace() == 1281450528L)
        {
            if (hasCustomLayout())
            {
                PixelConverter.fromPcsCustom(input, pcsFlag, getWhitePoint());
            }
            else
            {
                PixelConverter.fromPcs(input, pcsFlag, getWhitePoint());
            }
        }

    }

    /**
     * Forward maps the color space to the connection space and backward the reverse, so source and
     * target swap with the direction.
     */
    public final long getSourceSpace()
    {
        if (!forward)
        {
            return profile.getHeader().getConnectionSpace();
        }

        return profile.getHeader().getColorSpace();
    }

    public final long getTargetSpace()
    {
        if (!forward)
        {
            return profile.getHeader().getColorSpace();
        }

        return profile.getHeader().getConnectionSpace();
    }

    /**
     * Throws MissingTagException when the tag is absent or not a TransferCurve, so callers never
     * receive null.
     */
    public final TransferCurve getCurve(int sig)
    {
        TagBase tag = profile.getTag(sig);
        if (tag == null || !TypeHelper.isInstance(tag, TransferCurve.class))
        {
            throw new MissingTagException();
        }

        return (TransferCurve) tag;
    }

    /**
     * Resets the profile's curve, then samples its inverse at 2048 evenly spaced points from 0 to
     * 1 into a new CurveTag; e.g. entry 1023 holds the inverse at 1023/2047, about 0.49976.
     */
    public final TransferCurve getCurveTable(int sig)
    {
        TransferCurve curve = getCurve(sig);
        curve.reset();
        CurveTag inverse = new CurveTag();

        inverse.setValues(new float[2048]);

        for (int n = 0; n < 2048; n++)
        {
            inverse.getValues()[n] = curve.evaluateInverse(n / (float)(2048 - 1));
        }
        return inverse;
    }

    /**
     * Always replaces whitePoint with D50, and builds an IccColorTransform only when
     * useColorTransform is true; load later consumes it.
     */
    private void init(IccProfile profile, boolean forward, int channels, boolean useColorTransform)
    {
        this.profile = profile;

        this.forward = forward;
        this.channels = channels;
        this.useColorTransform = useColorTransform;

        this.whitePoint = defaultWhitePoint(profile);

        if (useColorTransform)
        {
            this.colorTransform = new IccColorTransform(this.profile, this);
        }
    }

    /**
     * Returns the media white point tag's XYZ when present; otherwise it returns the header
     * illuminant run through the given matrix, which applyAdaptation passes as the inverted
     * adaptation matrix.
     */
    private float[] computeWhitePoint(float[][] matrix)
    {
        float[] output = new float[3];
        output[0] = profile.getHeader().getIlluminant().getX();
        output[1] = profile.getHeader().getIlluminant().getY();
        output[2] = profile.getHeader().getIlluminant().getZ();

        // 'wtpt'
        TagBase tag = profile.getTag(2004119668);
        if (tag == null || !TypeHelper.isInstance(tag, WhitePointTag.class))
        {
            output[0] = matrix[1][1] * output[0] + matrix[1][2] * output[1] + matrix[1][3] * output[2];
            output[1] = matrix[2][1] * output[0] + matrix[2][2] * output[1] + matrix[2][3] * output[2];
            output[2] = matrix[3][1] * output[0] + matrix[3][2] * output[1] + matrix[3][3] * output[2];
        }
        else
        {
            WhitePointTag wptag = (WhitePointTag) tag;
            output[0] = wptag.getXyz().getX();
            output[1] = wptag.getXyz().getY();
            output[2] = wptag.getXyz().getZ();
        }

        return output;
    }

    /**
     * Applies x * scale + offset to each channel and clamps the result with FloatUtil.clamp,
     * converting a Lab sample to PCS form before and back after. e.g. a forward channel 0 of 0.5
     * with the fixed values gives 0.5 * 0.9965153 + 0.00168, about 0.49994, before clamping.
     */
    private void applyCurves(float[] input)
    {
        // Apply profile positioning curves to input input.
        final boolean pcsFlag = true;

        // convert the input when the connection space is Lab
        if (profile.getHeader().getConnectionSpace() == 1281450528L)
        {
            if (hasCustomLayout())
            {
                PixelConverter.toPcsCustom(input, pcsFlag, getWhitePoint());
            }
            else
            {
                PixelConverter.toPcs(input, pcsFlag, getWhitePoint());
            }
        }

        input[0] = FloatUtil.clamp(input[0] * scale[0] + offset[0]);
        input[1] = FloatUtil.clamp(input[1] * scale[1] + offset[1]);
        input[2] = FloatUtil.clamp(input[2] * scale[2] + offset[2]);

        // convert back when the connection space is Lab
        if (profile.getHeader().getConnectionSpace() == 1281450528L)
        {
            if (hasCustomLayout())
            {
                PixelConverter.fromPcsCustom(input, pcsFlag, getWhitePoint());
            }
            else
            {
                PixelConverter.fromPcs(input, pcsFlag, getWhitePoint());
            }
        }
    }

    /**
     * Returns a new array on each call, so no two instances share a white point array.
     */
    private float[] defaultWhitePoint(IccProfile profile)
    {
        // D50 white point of the PCS illuminant
        float[] output = new float[3];
        output[0] = D50_X;
        output[1] = D50_Y;
        output[2] = D50_Z;
        return output;
    }

    /**
     * Acts only for backward transforms with needsCurves set; LutTransform calls it before its
     * stages and applyCurvesForward after them.
     */
    protected final void applyCurvesBackward(float[] input)
    {
        if (needsCurves)
        {
            if (!forward)
            {
                applyCurves(input);
            }
        }
    }

    protected final void applyCurvesForward(float[] input)
    {
        if (needsCurves)
        {
            if (forward)
            {
                applyCurves(input);
            }
        }
    }
}
