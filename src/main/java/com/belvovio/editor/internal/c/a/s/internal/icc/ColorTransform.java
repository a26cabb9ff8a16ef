package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Abstract class for color profile transformations.
/// </summary>
abstract class ColorTransform {
    private IccProfile profile;
    private boolean inputSide;
    private int renderingIntent;

    private boolean hasMatrix = false;
    private float[] matrixScale = new float[3];
    private float[] matrixOffset = new float[3];

    /// <summary>
/// Creates an ICC transformation.
/// </summary>
/// <param name="profile">The profile.</param>
/// <param name="input">if set to <b>true</b> the transform converts DeviceN to PCS; otherwise from PCS to DeviceN.</param>
/// <param name="intent">The rendering intent.</param>
/// <returns>Transform object.</returns>
/// <exception cref="ColorProfileException">ColorProfileException</exception>
/// <exception cref="NotSupportedException">NotSupportedException</exception>
    public static ColorTransform create(IccProfile profile, boolean input, int intent) {
        ColorTransform result = null;
        int effectiveIntent = intent;
        // Absolute colorimetric reads the relative colorimetric table (intent 1). init() still
        // stores the caller's intent, so setup() sees 3 and adds white point scaling.
        if (effectiveIntent == 3) {
            effectiveIntent = 1;
        }

        TagData tag;
        if (input) {
            // 'A2B0' + intent
            tag = profile.getTag(TypeHelper.toInt(Long.valueOf(TypeHelper.toUnsignedLong(Long.valueOf(1093812784L), 10)
                    + TypeHelper.toUnsignedLong(Long.valueOf(effectiveIntent), 10)), 10));
            // Adding the intent raises the last signature byte, so 1093812784 + 1 = 1093812785,
            // the 'A2B1' signature. If that tag is absent, the intent-0 table is used.
            if (tag == null) {
                tag = profile.getTag(1093812784); // 'A2B0'
            }
            if (tag != null) {
                // With a table present, only these three-component spaces and the two
                // four-component spaces are accepted. Any other space throws even though a tag
                // exists.
                switch (profile.getHeader().colorSpace) {
                    case 860048466: // '3CLR'
                    case 1129142560: // 'CMY '
                    case 1212961568: // 'HLS '
                    case 1213421088: // 'HSV '
                    case 1281450528: // 'Lab '
                    case 1282766368: // 'Luv '
                    case 1380401696: // 'RGB '
                    case 1482250784: // 'XYZ '
                    case 1497588338: // 'YCbr'
                    case 1501067552: // 'Yxy '
                        result = TransformFactory.createTransform(1, tag);
                        break;
                    case 876825682: // '4CLR'
                    case 1129142603: // 'CMYK'
                        result = TransformFactory.createTransform(2, tag);
                        break;
                    default:
                        throw new NotSupportedException(
                                StringHelper.format("Not supported ColorSpace: {0}",
                                        new Object[]{TypeHelper.boxInt(profile.getHeader().colorSpace)}));
                }
            }
        } else {
            // 'B2A0' + intent
            tag = profile.getTag(TypeHelper.toInt(Long.valueOf(TypeHelper.toUnsignedLong(Long.valueOf(1110589744L), 10)
                    + TypeHelper.toUnsignedLong(Long.valueOf(effectiveIntent), 10)), 10));
            // Same scheme as the input side: 1110589744 + intent selects 'B2A0', 'B2A1' or 'B2A2',
            // with 'B2A0' as the fallback.
            if (tag == null) {
                tag = profile.getTag(1110589744); // 'B2A0'
            }
            if (tag != null) {
                // With a table present, the output side requires a Lab or XYZ PCS.
                switch (profile.getHeader().pcs) {
                    case 1281450528: // 'Lab '
                    case 1482250784: // 'XYZ '
                        result = TransformFactory.createTransform(1, tag);
                        break;
                    default:
                        throw new NotSupportedException(
                                StringHelper.format("Wrong ColorSpace: {0}",
                                        new Object[]{TypeHelper.boxInt(profile.getHeader().pcs)}));
                }
            }
        }

        // Reached on either side when neither the intent tag nor the intent-0 tag exists. Only
        // GRAY and RGB profiles can be built without a table; other spaces throw
        // InvalidTagException.
        if (tag == null) {
            switch (profile.getHeader().colorSpace) {
                case 1196573017: // 'GRAY'
                    result = TransformFactory.createTransform(6, null);
                    break;
                case 1380401696: // 'RGB '
                    result = TransformFactory.createTransform(0, null);
                    break;
                default:
                    throw new InvalidTagException();
            }
        }

        if (result == null) {
            throw new ColorProfileException();
        }

        // The caller's intent is stored, not effectiveIntent, so setup() can tell absolute from
        // relative colorimetric.
        result.init(profile, input, intent);
        return result;

    }

    /// <summary>
/// Sets up the transform. Should be called after a load method.
/// </summary>
/// <exception cref="InvalidTagTypeException">InvalidTagTypeException.</exception>
    public void setup() {
        // Must run after create(). It fills the matrix that forwardTransform and reverseTransform
        // apply. Intents other than 0 and 3 leave hasMatrix false.
        switch (renderingIntent) {
            case 3: // absolute colorimetric
                // Absolute colorimetric requires a 'wtpt' XyzTag. A missing or differently typed
                // tag throws.
                TagData tag = profile.getTag(2004119668); // 'wtpt'
                if (tag != null && TypeHelper.isInstance2(tag, XyzTag.class)) {
                    XyzTag xyzTag = (XyzTag) tag;
                    // Scale is media white over illuminant per component, e.g. 0.9505 / 0.9642 ≈
                    // 0.9858. Equal whites leave no matrix. The output side uses the reciprocal,
                    // so it undoes the input scaling.
                    if (XyzColor.componentsDiffer(xyzTag.getXyz(), profile.getHeader().illuminant)) {
                        hasMatrix = true;
                        matrixScale[0] = xyzTag.getXyz().x / profile.getHeader().illuminant.x;
                        matrixScale[1] = xyzTag.getXyz().y / profile.getHeader().illuminant.y;
                        matrixScale[2] = xyzTag.getXyz().z / profile.getHeader().illuminant.z;
                        if (!inputSide) {
                            matrixScale[0] = 1 / matrixScale[0];
                            matrixScale[1] = 1 / matrixScale[1];
                            matrixScale[2] = 1 / matrixScale[2];
                        }

                        matrixOffset[0] = 0;
                        matrixOffset[1] = 0;
                        matrixOffset[2] = 0;
                    }
                } else {
                    throw new InvalidTagTypeException();
                }

                break;

            case 0: // perceptual
                // Fixed scale and offset for profiles older than version 4
                if ((TypeHelper.toUnsignedLong(profile.getHeader().version, 10)) < 0x04000000) {
                    hasMatrix = true;
                    matrixScale[0] = 0.9965153f;
                    matrixScale[1] = 0.9965269f;
                    matrixScale[2] = 0.9965208f;
                    matrixOffset[0] = 0.0016800256f;
                    matrixOffset[1] = 0.0017365766f;
                    matrixOffset[2] = 0.0014350219f;
                    // The output side inverts y = x*s + o as x = y/s - o/s. Scales must be
                    // inverted first, because the offset lines read the already inverted scale.
                    if (!inputSide) {
                        matrixScale[0] = 1 / matrixScale[0];
                        matrixScale[1] = 1 / matrixScale[1];
                        matrixScale[2] = 1 / matrixScale[2];
                        matrixOffset[0] = -matrixOffset[0] * matrixScale[0];
                        matrixOffset[1] = -matrixOffset[1] * matrixScale[1];
                        matrixOffset[2] = -matrixOffset[2] * matrixScale[2];
                    }
                }

                break;

            default:
                break;
        }
    }

    /// <summary>
/// Transform the source color components to the destination color components.
/// </summary>
/// <param name="values">The values.</param>
    public abstract void transform(float[] values);

    /// <summary>
/// Inits the specified profile.
/// </summary>
/// <param name="profile">The profile.</param>
/// <param name="input">if set to <b>true</b> [input].</param>
/// <param name="rgbIntent">The RGB intent.</param>
    private void init(IccProfile profile, boolean input, int rgbIntent) {
        this.profile = profile;
        this.inputSide = input;
        this.renderingIntent = rgbIntent;
    }

    /// <summary>
/// Applies the white point matrix if this is an output transform.
/// </summary>
/// <param name="values">The values.</param>
    protected void reverseTransform(float[] values) {
        // Only output transforms apply the matrix here. Subclasses can call both hooks, and at
        // most one takes effect.
        if (this.hasMatrix && !inputSide) {
            applyMatrix(values);
        }
    }

    /// <summary>
/// Applies the white point matrix if this is an input transform.
/// </summary>
/// <param name="values">The values.</param>
    protected void forwardTransform(float[] values) {
        // Only input transforms apply the matrix here.
        if (this.hasMatrix && inputSide) {
            applyMatrix(values);
        }
    }

    /// <summary>
/// Applies the white point matrix.
/// </summary>
/// <param name="values">The values.</param>
    private void applyMatrix(float[] values) {
        // For a Lab PCS the values are converted before the per-component scale and back after it.
        // usesLut() picks the LUT or encoded variant. Results below zero are clamped to zero.
        boolean flag = false;
        if (this.profile.getHeader().pcs == 1281450528) { // 'Lab '
            if (usesLut()) {
                ColorConversions.xyzToLabAndUnscale(values, flag);
            } else {
                ColorConversions.xyzToEncodedLab(values, flag);
            }
        }

        values[0] = ColorUtils.clampNonNegative((values[0] * this.matrixScale[0] + this.matrixOffset[0]));
        values[1] = ColorUtils.clampNonNegative((values[1] * this.matrixScale[1] + this.matrixOffset[1]));
        values[2] = ColorUtils.clampNonNegative((values[2] * this.matrixScale[2] + this.matrixOffset[2]));

        if (this.profile.getHeader().pcs == 1281450528) { // 'Lab '
            if (usesLut()) {
                ColorConversions.scaleAndLabToXyz(values, flag);
            } else {
                ColorConversions.labToEncodedXyz(values, flag);
            }
        }
    }

    /// <summary>
/// Gets the source color space.
/// </summary>
/// <value>
/// The source color space.
/// </value>
    public int getSourceSpace() {
        // Input transforms run from the device space to the PCS; output transforms run the other
        // way.
        return inputSide ? profile.getHeader().colorSpace : profile.getHeader().pcs;
    }

    /// <summary>
/// Gets the target color space.
/// </summary>
/// <value>
/// The target color space.
/// </value>
    public int getTargetSpace() {
        return inputSide ? profile.getHeader().pcs : profile.getHeader().colorSpace;
    }

    /// <summary>
/// Gets the transfer curve tag.
/// </summary>
/// <param name="tagSignature">The tag signature.</param>
/// <returns>Transfer curve.</returns>
/// <exception cref="InvalidTagTypeException">InvalidTagTypeException</exception>
    public TransferCurve getTag(int tagSignature) {
        // Throws InvalidTagTypeException both when the tag is missing and when it is not a
        // TransferCurve.
        TagData tag = profile.getTag(tagSignature);
        if (tag != null && TypeHelper.isInstance2(tag, TransferCurve.class)) {
            return (TransferCurve) tag;
        } else {
            throw new InvalidTagTypeException();
        }
    }

    /// <summary>
/// Build a ToneCurve instance from a tag.
/// </summary>
/// <param name="tagSignature">The tag signature.</param>
/// <returns>The transfer curve.</returns>
/// <exception cref="InvalidTagTypeException">InvalidTagTypeException.</exception>
    public TransferCurve buildCurveTable(int tagSignature) {
        // Samples the inverse curve at 2048 evenly spaced points k/2047 over [0, 1]. Sample 1023
        // is taken at about 0.49976 and sample 2047 at exactly 1.0. initialize() must run before
        // any invert call.
        TransferCurve curve = getTag(tagSignature);
        curve.initialize();

        ToneCurve toneCurve = new ToneCurve();
        toneCurve.setSamples(new float[2048]);
        for (int k = 0; k < 2048; k++) {
            toneCurve.getSamples()[k] = curve.invert(k / 2047.0f);
        }

        return toneCurve;
    }

    /// <summary>
/// Gets the parent ICC profile.
/// </summary>
/// <value>
/// The ICC profile.
/// </value>
    public IccProfile getProfile() {
        return profile;
    }

    public boolean isInput() {
        return inputSide;
    }

    /// <summary>
/// Gets a value indicating whether this instance uses LUT.
/// </summary>
/// <value>
/// <c>true</c> if this instance uses LUT; otherwise, <c>false</c>.
/// </value>
    public boolean usesLut() {
        // The base transform reports no LUT, so applyMatrix takes the encoded Lab conversions
        // unless a subclass overrides this.
        return false;
    }
}
