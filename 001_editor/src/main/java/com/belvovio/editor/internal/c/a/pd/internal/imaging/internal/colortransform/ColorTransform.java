/*
 * Builds and runs ICC profile colour transforms between a device colour space and the profile
 * connection space (PCS). The static create method gets an instance from TransformFactory,
 * choosing the kind from the profile's LUT tags or, when they are absent, from a gray or RGB
 * colour space. It then calls init to store the profile, direction and intent. prepare, which
 * subclasses extend, fills a per-channel scale and offset from the intent and header and applies
 * any pending black-point correction once. Subclasses call applyPreCurves before and
 * applyPostCurves after their own step, so this linear correction always acts on the PCS side of
 * either direction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors.InvalidTagTypeException;
import com.belvovio.editor.internal.c.a.i.internal.icc2.MissingTagException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.Tag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.MatrixTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.CurveTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.CurveTag2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.XyzTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc.IccProfile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc.IccProfileHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc.Xyz;
import com.belvovio.editor.internal.c.a.i.internal.color.ColorMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform2.LabConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.compensation.PendingCurve;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.compensation.BlackPointCompensator;

/**
 * Base class encapsulating ICC color transform logic.
 */
public abstract class ColorTransform  {

    protected static final float toneScaleRed=0.00336f;
    protected static final float toneScaleGreen=0.0034731f;
    protected static final float toneScaleBlue=0.00287f;

    /**
     * Default reference white, copied by getDefaultWhitePoint into referenceWhite and by
     * GrayTrcTransform into its neutral white.
     */
    protected static final float whitePointX=0.9642f;
    protected static final float whitePointY=1.0f;
    protected static final float whitePointZ=0.8249f;
    /**
     * Per-channel linear correction, applied as value * scale + offset by applyCurves; prepare and
     * the pending curve set it, and it stays zero unless one of them writes it.
     */
    private final float[] scale
             = new float[3];
    private final float[] offset = new float[3];

    private IccProfile profile;
    private boolean inverse;
    private int renderingIntent;
    
    /**
     * When true at init, a BlackPointCompensator is queued as pendingCurve and folded into scale
     * and offset by the next prepare.
     */
    protected boolean usePrecorrection = true;
    protected float[] whiteRef = new float[3];
    /**
     * Gates applyCurves; it stays false unless prepare set scale and offset, so an unprepared
     * transform passes values through without the linear step.
     */
    private boolean transformReady = false;
    /**
     * Reference white handed to every Lab decode and encode, set once in init.
     */
    private float[] referenceWhite = null;

    /**
     * One-shot correction; prepare consumes it and clears it, so a second prepare call does not
     * apply it again.
     */
    private PendingCurve pendingCurve;

    /**
     * Creates the color transform.
     *
     * @param profile The ICC profile
     * @param inverse Use inverse transform
     * @param renderingIntent Rendering intent
     * @param usePrecorrection Use precorrection
     * @param blackPointCompensation Use black point compensation
     * @return ColorTransform instance.
     */
    public static ColorTransform create(IccProfile profile, boolean inverse, int renderingIntent,
                        boolean usePrecorrection, boolean blackPointCompensation) {
	// Assigned on every path that does not throw, so init below never runs on null.
	ColorTransform transform= null;
	// intent 3 uses the tables of intent 1
	int tagIntent = renderingIntent;
	// Example: intent 3 reads tag 'A2B1' or 'B2A1', while init still stores 3, so prepare takes
	// its intent-3 branch.
	if (tagIntent == 3) tagIntent = 1;
	// Looked up only when compensation is asked for; null tells the factory there is none.
	Tag blackPointTag = blackPointCompensation ? profile.getTag(1919510320) : null;
	Tag tag;
	if (inverse) {
	    // 'A2Bx' for the intent, falling back to 'A2B0'
	    tag = profile.getTag((int) (1093812784L + (tagIntent & 0xFFFFFFFFL)));
	    // Example: intent 2 adds 2 to the 'A2B0' signature to ask for 'A2B2', and a missing 'A2B2'
	    // falls back to 'A2B0'.
	    if (tag == null) tag = profile.getTag(1093812784);
	    if (tag != null) {
		long colorSpace = profile.getHeader().getColorSpace();
		// Three-channel and colour-model spaces share factory kind 1, while four-channel and CMYK
		// spaces use kind 2.
		switch ((int)colorSpace) {
		    case 860048466:  // '3CLR'
		    case 1129142560: // 'CMY '
		    case 1212961568: // 'HLS '
		    case 1213421088: // 'HSV '
		    case 1281450528: // 'Lab '
		    case 1282766368: // 'Luv '
		    case 1380401696: // 'RGB '
		    case 1482250784: // 'XYZ '
		    case 1497588338: // 'YCbr'
		    case 1501067552: // 'Yxy '
			transform = TransformFactory.build(1, tag, blackPointTag);
			break;
		    case 876825682:  // '4CLR'
		    case 1129142603: // 'CMYK'
			transform = TransformFactory.build(2, tag, blackPointTag);
			break;
		    // Any other device space with an 'A2B' tag is rejected rather than left without a
		    // transform.
		    default: throw new NotSupportedException(StringUtils.format("Not supported ColorSpace: {0}", new Object[]{colorSpace}));
		}
	    }
	}
	else
	{
	    // 'B2Ax' for the intent, falling back to 'B2A0'
	    tag = profile.getTag((int) (1110589744L + (tagIntent & 0xFFFFFFFFL)));
	    // Same fallback as the inverse branch, from 'B2Ax' to 'B2A0'.
	    if (tag == null) tag = profile.getTag(1110589744);
	    if (tag != null) {
		// In this direction the PCS, not the device space, decides the kind, and only Lab or XYZ
		// is accepted.
		long colorSpace = profile.getHeader().getPcs();
		switch ((int)colorSpace) {
		    case 1281450528: // 'Lab '
		    case 1482250784: // 'XYZ '
			transform = TransformFactory.build(1, tag, blackPointTag);
			break;
		    default: throw new NotSupportedException(StringUtils.format("Wrong ColorSpace: {0}", new Object[]{colorSpace}));
		}
	    }
	}
	// Reached only without any LUT tag for the intent or intent 0; gray then uses kind 6 and RGB
	// uses kind 0, and everything else throws.
	if (tag == null) {
	    switch((int)profile.getHeader().getColorSpace()) {
		case 1196573017: // 'GRAY'
		    transform = TransformFactory.build(6, null, blackPointTag);
		    break;
		case 1380401696: // 'RGB '
		    transform = TransformFactory.build(0, null, blackPointTag);
		    break;
		default: throw new InvalidTagTypeException();
	    };
	}
	// create does not call prepare, so callers must call it before transform, because subclasses
	// load their curves there.
	transform.init(profile, inverse, renderingIntent, usePrecorrection);
	return transform;
    }
    
    /**
     * Prepares the transform.
     * 
     * Sets up the scale and offset applied before or after the transform,
     * depending on the rendering intent and the header of the ICC profile.
     */
    public void prepare() {
        IccProfileHeader header = profile.getHeader();
        // Only intents 0 and 3 set a correction; the default branch leaves scale and offset as
        // they are for the pending curve.
        switch (renderingIntent) {
            case 0:
                // V2 only, not for abstract ('abst') profiles
                if ((header.getVersion() & 0xFFFFFFFFL) < (4 << 24)
                    && ColorMath.isLabOrXyz(header.getPcs())
                    && header.getDeviceClass() != 1633842036L)
                {
                    // The numbers below describe the inverse mapping y = x * scale + offset; the
                    // forward case solves it for x.
                    transformReady = true;
                    scale[0] = 0.9965153f;
                    scale[1] = 0.9965269f;
                    scale[2] = 0.9965208f;
                    offset[0] = 0.0016800256f;
                    offset[1] = 0.0017365766f;
                    offset[2] = 0.0014350219f;
                    // Example of the forward case: scale 1 / 0.9965153 ≈ 1.003497 and offset
                    // -0.00168 * 1.003497 ≈ -0.001686, so an input of 0.5 becomes about 0.50006.
                    if (!inverse)
                    {
                        // change to forward transform
                        scale[0] = 1.0f / scale[0];
                        scale[1] = 1.0f / scale[1];
                        scale[2] = 1.0f / scale[2];
                        offset[0] = -offset[0] * scale[0];
                        offset[1] = -offset[1] * scale[1];
                        offset[2] = -offset[2] * scale[2];
                    }
                }
                break;
            case 3:
                // 'wtpt' media white point
                Tag mediaWhitePointTag = profile.getTag(2004119668);
                
                // A missing 'wtpt' tag, or one that is not XYZ, throws MissingTagException even
                // though intent 3 otherwise needs nothing.
                if (mediaWhitePointTag != null
                        && TypeHelper.isInstance(mediaWhitePointTag, XyzTag.class)) {
                    XyzTag mediaWhitePoint = (XyzTag) ((mediaWhitePointTag) instanceof XyzTag ? mediaWhitePointTag : null);
                    Xyz illuminant = header.getIlluminant();
                    // The correction is set only when the media white equals the header illuminant
                    // and the PCS is Lab or XYZ; otherwise transformReady stays false.
                    if (Xyz.sameValues(mediaWhitePoint.getXyz(), illuminant))
                    {
                        if (ColorMath.isLabOrXyz(header.getPcs())) {
                            transformReady = true;
                            // Per-channel ratio of media white to illuminant, inverted for the
                            // forward direction, with no offset.
                            scale[0] = mediaWhitePoint.getXyz().getX() / illuminant.getX();
                            scale[1] = mediaWhitePoint.getXyz().getY() / illuminant.getY();
                            scale[2] = mediaWhitePoint.getXyz().getZ() / illuminant.getZ();
                            if (!inverse) {
                                scale[0] = 1.0f / scale[0];
                                scale[1] = 1.0f / scale[1];
                                scale[2] = 1.0f / scale[2];
                            }
                            offset[0] = 0.0f;
                            offset[1] = 0.0f;
                            offset[2] = 0.0f;
                        }
                    }
                } else {
                    throw new MissingTagException();
                }
                break;
            default:
                // nothing
        }
        // Runs after the intent branch so the compensator sees, and can adjust, the scale and
        // offset chosen there; it also turns on the correction for intents that set none.
        if (pendingCurve != null) {
            pendingCurve.compensate(scale, offset);
            pendingCurve = null;
            transformReady = true;
        }
    }
    
    /**
     * Converts one colour in place; three channels are read and written, with the direction set by
     * isInverse.
     */
    public abstract void transform(float[] colorValues);

    /**
     * Applies the chromatic adaptation matrix if this is an inverse transform.
     *
     * @param colorValues The color values.
     */
    public void applyIfInverse(float[] colorValues) {
	if (inverse) applyMatrix(colorValues);
    }
    
    /**
     * Applies the chromatic adaptation matrix if this is a forward transform.
     *
     * @param colorValues The color values.
     */
    public void applyIfForward(float[] colorValues) {
	if (!inverse) applyMatrix(colorValues);
    }
    
    /**
     * Applies the chromatic adaptation ('chad') matrix of the profile, if any,
     * to the color values.
     *
     * @param colorValues The color values.
     */
    public void applyMatrix(float[] colorValues)
    {
        Tag tag;
	// Without a 'chad' tag the values are left untouched.
	if ((tag = profile.getTag(1667785060)) != null) {
	    MatrixTag adaptationTag = (MatrixTag) tag;
	    // Matrices use indices 1..3 of 4x4 arrays, and row and column 0 stay zero; the tag's nine
	    // values fill them row-major.
	    float[][] bradford = new float[4][4];
	    float[] matrix = adaptationTag.getMatrix();
	    bradford[1][1] = matrix[0];
	    bradford[1][2] = matrix[1];
	    bradford[1][3] = matrix[2];
	    bradford[2][1] = matrix[3];
	    bradford[2][2] = matrix[4];
	    bradford[2][3] = matrix[5];
	    bradford[3][1] = matrix[6];
	    bradford[3][2] = matrix[7];
	    bradford[3][3] = matrix[8];
	    // The inverted matrix first undoes the profile's adaptation and is then used by
	    // computeWhitePoint when there is no 'wtpt'.
	    float[][] bradfordInverse = ColorMath.invert4x4(bradford);
	    float[] iccWhite = computeWhitePoint(bradfordInverse);
	    float[] profileWhite = new float[] {
		    this.profile.getHeader().getIlluminant().getX(),
		    this.profile.getHeader().getIlluminant().getY(),
		    this.profile.getHeader().getIlluminant().getZ(),
		};

	    // Lab values are decoded to XYZ for the matrix steps and encoded back at the end with the
	    // same reference white.
	    if (this.profile.getHeader().getPcs() == 1281450528L) {
		if (isBlackPointCompensated())
		    LabConverter.decodeLabScaled(colorValues, false, getReferenceWhite());
		else
		    LabConverter.decodeLabWithWhite(colorValues, false, getReferenceWhite());
	    }
	    float x = colorValues[0], y = colorValues[1], z = colorValues[2];
	    colorValues[0] = bradfordInverse[1][1] * x + bradfordInverse[1][2] * y + bradfordInverse[1][3] * z;
	    colorValues[1] = bradfordInverse[2][1] * x + bradfordInverse[2][2] * y + bradfordInverse[2][3] * z;
	    colorValues[2] = bradfordInverse[3][1] * x + bradfordInverse[3][2] * y + bradfordInverse[3][3] * z;
	    // result = adaptionInverse * diag(to / from) * adaption scales each cone-like response by
	    // target white over source white. Example: if iccWhite equals the illuminant, each ratio
	    // is 1, result is the identity and only the un-adaptation above changes the colour.
	    float[][] adaption = getAdaptationMatrix();
	    float[][] adaptionInverse = ColorMath.invert4x4(adaption);
	    // Both whites are projected through the same fixed matrix so their per-axis ratio can be
	    // taken.
	    float fromLp = adaption[1][1] * iccWhite[0] + adaption[1][2] * iccWhite[1] + adaption[1][3] * iccWhite[2];
	    float fromMp = adaption[2][1] * iccWhite[0] + adaption[2][2] * iccWhite[1] + adaption[2][3] * iccWhite[2];
	    float fromSp = adaption[3][1] * iccWhite[0] + adaption[3][2] * iccWhite[1] + adaption[3][3] * iccWhite[2];
	    float toLp = adaption[1][1] * profileWhite[0] + adaption[1][2] * profileWhite[1] + adaption[1][3] * profileWhite[2];
	    float toMp = adaption[2][1] * profileWhite[0] + adaption[2][2] * profileWhite[1] + adaption[2][3] * profileWhite[2];
	    float toSp = adaption[3][1] * profileWhite[0] + adaption[3][2] * profileWhite[1] + adaption[3][3] * profileWhite[2];
	    float[][] ratio = new float[4][4];
	    ratio[1][1] = toLp / fromLp;
	    ratio[2][2] = toMp / fromMp;
	    ratio[3][3] = toSp / fromSp;

	    float[][] result = ColorMath.multiply4x4(ColorMath.multiply4x4(adaptionInverse, ratio), adaption);

	    x = colorValues[0];
	    y = colorValues[1];
	    z = colorValues[2];
	    colorValues[0] = result[1][1] * x + result[1][2] * y + result[1][3] * z;
	    colorValues[1] = result[2][1] * x + result[2][2] * y + result[2][3] * z;
	    colorValues[2] = result[3][1] * x + result[3][2] * y + result[3][3] * z;
	    if (this.profile.getHeader().getPcs() == 1281450528L) {
		if (isBlackPointCompensated())
		    LabConverter.encodeLabScaled(colorValues, false, getReferenceWhite());
		else
		    LabConverter.encodeLabWithWhite(colorValues, false, getReferenceWhite());
	    }
	}
    }
    

    /**
     * Gets the source color space signature.
     * @return The source color space signature.
     */
    public long getSourceSpace() {
        // Inverse transforms start from the device space; forward transforms start from the PCS.
        return inverse ? profile.getHeader().getColorSpace() : profile.getHeader().getPcs();
    }


    /**
     * Gets the target color space signature.
     * @return The target color space signature.
     */
    public long getTargetSpace() {
        return inverse ? profile.getHeader().getPcs() : profile.getHeader().getColorSpace();
    }

    /**
     * Gets the curve tag by signature.
     */
    public CurveTag getCurveTag(int curveSignature) {
        Tag tag = profile.getTag(curveSignature);
        // Never returns null; an absent tag or a tag of another type throws MissingTagException.
        if (tag != null
                && TypeHelper.isInstance(tag, CurveTag.class)) {
            return (CurveTag) ((tag) instanceof CurveTag ? tag : null);
        } else {
            throw new MissingTagException();
        }
    }

    /**
     * Builds a prepared lookup table of 2048 samples from the curve tag with
     * the given signature.
     */
    public CurveTag buildLookupTable(int curveSignature) {
        CurveTag curveTag = getCurveTag(curveSignature);
        curveTag.prepare();
        CurveTag2 lookupTable = new CurveTag2();
        // 2048 samples of the inverse curve at inputs i / 2047, so the first sample is at 0 and
        // the last at 1.
        final int N=2048;
        float[] values= new float[N];
        lookupTable.setValues(values);
        for (int i = 0; i < N; i++) {
            values[i] = curveTag.evaluateInverse(i/(N-1f));
        }
        return lookupTable;
    }

    /**
     * Called only by create; it stores the settings and queues the black-point compensator, while
     * prepare does the tag-dependent work.
     */
    private void init(IccProfile profile, boolean inverse,
            int renderingIntent, boolean usePrecorrection) {
        this.profile = profile;
        this.inverse = inverse;
        this.renderingIntent = renderingIntent;
        this.usePrecorrection = usePrecorrection;
        // Every transform starts with the fixed default white, whatever the profile holds.
        referenceWhite = getDefaultWhitePoint(profile);
        if (usePrecorrection) {
            this.pendingCurve = new BlackPointCompensator(this.profile, this);
        }
    }
    
    /**
     * Computes the white point of the profile.
     *
     * Uses the 'wtpt' tag if present; otherwise the illuminant of the header
     * transformed with the given matrix.
     *
     * @param bradfordMatrix The inverted chromatic adaptation matrix.
     */
    private float[] computeWhitePoint(float[][] bradfordMatrix) {

        // Use the illuminant as default
        float[] whitePoint = new float[] {
            profile.getHeader().getIlluminant().getX(),
            profile.getHeader().getIlluminant().getY(),
            profile.getHeader().getIlluminant().getZ()
        };
        
        // If there is a wtpt tag, then use this information
        Tag wptTag = profile.getTag(2004119668);
        // A 'wtpt' tag that is present but not XYZ is ignored and the transformed illuminant is
        // used.
        if (wptTag != null
                && TypeHelper.isInstance(wptTag, XyzTag.class)) {
            XyzTag xyzTag = (XyzTag)((wptTag) instanceof XyzTag ? wptTag : null);
            whitePoint[0] = xyzTag.getXyz().getX();
            whitePoint[1] = xyzTag.getXyz().getY();
            whitePoint[2] = xyzTag.getXyz().getZ();
        }
        else
        {
            // Transform the illuminant with the matrix
	    float x = whitePoint[0], y = whitePoint[1], z = whitePoint[2];
	    whitePoint[0] = bradfordMatrix[1][1] * x + bradfordMatrix[1][2] * y + bradfordMatrix[1][3] * z;
	    whitePoint[1] = bradfordMatrix[2][1] * x + bradfordMatrix[2][2] * y + bradfordMatrix[2][3] * z;
	    whitePoint[2] = bradfordMatrix[3][1] * x + bradfordMatrix[3][2] * y + bradfordMatrix[3][3] * z;
        }
        return whitePoint;
    }
    
    /**
     * Decodes Lab (with the true flag) to apply scale and offset, clamps negatives to zero, then
     * re-encodes. Example: forward intent 0 maps 0 to -0.001686, which is clamped to 0.
     */
    private void applyCurves(float[] colorValues)
    {
        long pcs = profile.getHeader().getPcs();
        if (pcs == 1281450528L) {
            if (isBlackPointCompensated())
                LabConverter.decodeLabScaled(colorValues, true, getReferenceWhite());
            else
                LabConverter.decodeLabWithWhite(colorValues, true, getReferenceWhite());
        }
        colorValues[0] = ColorMath.clampNonNegative(colorValues[0] * scale[0] + offset[0]);
        colorValues[1] = ColorMath.clampNonNegative(colorValues[1] * scale[1] + offset[1]);
        colorValues[2] = ColorMath.clampNonNegative(colorValues[2] * scale[2] + offset[2]);
        if (pcs == 1281450528L) {
            if (isBlackPointCompensated())
                LabConverter.encodeLabScaled(colorValues, true, getReferenceWhite());
            else
                LabConverter.encodeLabWithWhite(colorValues, true, getReferenceWhite());
        }
    }

    
    private static float[] getDefaultWhitePoint(IccProfile profile) {
        return new float[] { whitePointX, whitePointY, whitePointZ };
    }

    /**
     * Forward only, on the incoming PCS values before the subclass step.
     */
    protected void applyPreCurves(float[] colorValues){
        if (transformReady && !inverse) {
            applyCurves(colorValues);
        }
    }

    /**
     * Inverse only, on the PCS values the subclass produced.
     */
    protected void applyPostCurves(float[] colorValues) {
        if (transformReady && inverse) {
            applyCurves(colorValues);
        }
    }

    public IccProfile getColorProfile() {
        return profile;
    }

    public boolean isInverse() {
        return inverse;
    }

    public int getRenderingIntent() {
        return renderingIntent;
    }

    public float[] getReferenceWhite() {
        return referenceWhite;
    }
    
    /**
     * Always false here, so every Lab decode and encode in this class uses the WithWhite variants
     * unless a subclass overrides it.
     */
    public boolean isBlackPointCompensated () {
	return false;
    }

    public float[] getWhiteRef() {
        return whiteRef;
    }

    /**
     * Fixed 3x3 matrix in the same 1-based 4x4 layout as the tag matrix, used by applyMatrix to
     * move both whites into the space where the ratios are taken.
     */
    private static float[][] getAdaptationMatrix() {
        float[][] adaptationMatrix = new float[4][4];
        adaptationMatrix[1][1] = 0.8951f;
        adaptationMatrix[1][2] = 0.2664f;
        adaptationMatrix[1][3] = -0.1614f;
        adaptationMatrix[2][1] = -0.7502f;
        adaptationMatrix[2][2] = 1.7135f;
        adaptationMatrix[2][3] = 0.0367f;
        adaptationMatrix[3][1] = 0.0389f;
        adaptationMatrix[3][2] = -0.0685f;
        adaptationMatrix[3][3] = 1.0296f;
        return adaptationMatrix;
    }
}
