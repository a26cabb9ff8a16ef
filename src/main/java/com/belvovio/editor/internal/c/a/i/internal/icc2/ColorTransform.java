/*
 * Builds a colour transform from a profile's tags and can scale and offset its values per channel
 * before or after it. createTransform picks a tag by direction and rendering intent, chooses a
 * TransformFactory kind from the profile's colour space or PCS, and stores the profile, direction
 * and intent through init. prepare must then run to fill scale and offset; until it sets
 * transformReady, applyInput and applyOutput leave values unchanged. applyInput acts only in the
 * forward direction and applyOutput only in reverse, so each instance adjusts one end of its
 * conversion.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

abstract class ColorTransform {
    protected static final float K_A = 0.00336f;
    protected static final float K_B = 0.0034731f;
    protected static final float K_C = 0.00287f;
    protected static final float WHITE_X = 0.9642f;
    protected static final float WHITE_Y = 1.0f;
    protected static final float WHITE_Z = 0.8249f;
    private ProfileReader profile;
    private boolean reverse;
    private int intent;
    /**
     * Set only by prepare and never cleared; while false, both apply methods do nothing.
     */
    private boolean transformReady = false;
    /**
     * Per-channel factor and addend used as value * scale + offset; prepare is the only code that
     * fills them.
     */
    private float[] scale = new float[3];
    private float[] offset = new float[3];

    public abstract void transform(float[] values);

    /**
     * Throws NotSupportedException for an unlisted space, ColorTransformException when no tag and
     * no fallback exist, and NoTransformException when no object results.
     */
    public static ColorTransform createTransform(ProfileReader reader, boolean reverse, int intent) {
        ColorTransform transform = null;
        // Intent 3 looks up the same tag as intent 1, but init still receives the original intent,
        // so prepare can act on 3.
        int renderingIntent = intent;
        if (renderingIntent == 3) {
            renderingIntent = 1;
        }
        IccProfile profileTag = null;
        if (reverse) {
            // The tag signature is the base 1093812784 plus the intent, e.g. intent 2 asks for
            // 1093812786; if that tag is missing, the base tag (the intent-0 one) is tried.
            profileTag = reader.getTag(TypeHelper.castToInt32(Long.valueOf(TypeHelper.castToInt64(Long.valueOf(1093812784L), 10) + TypeHelper.castToInt64(Long.valueOf(renderingIntent), 10)), 10));
            if (profileTag == null) {
                profileTag = reader.getTag(1093812784);
            }
            if (profileTag != null) {
                // Reverse chooses the factory kind from the colour space: kind 1 for the first
                // group of signatures, kind 2 for the two after it, and any other throws.
                switch (reader.getProfile().colorSpace) {
                    case 860048466:
                    case 1129142560:
                    case 1212961568:
                    case 1213421088:
                    case 1281450528:
                    case 1282766368:
                    case 1380401696:
                    case 1482250784:
                    case 1497588338:
                    case 1501067552:
                        transform = TransformFactory.create(1, profileTag);
                        break;
                    case 876825682:
                    case 1129142603:
                        transform = TransformFactory.create(2, profileTag);
                        break;
                    default:
                        throw new NotSupportedException(StringHelper.format("Not supported ColorSpace: {0}", new Object[]{Integer.valueOf(reader.getProfile().colorSpace)}));
                }
            }
        } else {
            // Forward works the same way from base 1110589744, but keys on the PCS and accepts
            // only two values.
            profileTag = reader.getTag(TypeHelper.castToInt32(Long.valueOf(TypeHelper.castToInt64(Long.valueOf(1110589744L), 10) + TypeHelper.castToInt64(Long.valueOf(renderingIntent), 10)), 10));
            if (profileTag == null) {
                profileTag = reader.getTag(1110589744);
            }
            if (profileTag != null) {
                switch (reader.getProfile().pcs) {
                    case 1281450528:
                    case 1482250784:
                        transform = TransformFactory.create(1, profileTag);
                        break;
                    default:
                        throw new NotSupportedException(StringHelper.format("Wrong ColorSpace: {0}", new Object[]{Integer.valueOf(reader.getProfile().pcs)}));
                }
            }
        }
        // With no tag, only two colour spaces have a built-in fallback, and any other throws
        // ColorTransformException.
        if (profileTag == null) {
            switch (reader.getProfile().colorSpace) {
                case 1196573017:
                    transform = TransformFactory.create(6, null);
                    break;
                case 1380401696:
                    transform = TransformFactory.create(0, null);
                    break;
                default:
                    throw new ColorTransformException();
            }
        }
        // Reached when the factory returned null for the chosen kind.
        if (transform == null) {
            throw new NoTransformException();
        }
        transform.init(reader, reverse, intent);
        return transform;
    }

    private void init(ProfileReader profile, boolean reverse, int intent) {
        this.profile = profile;
        this.reverse = reverse;
        this.intent = intent;
    }

    /**
     * Fills scale and offset from the intent stored by init; intents other than 0 and 3 leave
     * transformReady false.
     */
    public void prepare() {
        switch (this.intent) {
            case 0:
                // Intent 0 adjusts only profiles whose header version is below 67108864; newer
                // ones stay unadjusted.
                if (TypeHelper.castToInt64(Long.valueOf(this.profile.getProfile().version), 10) < 67108864L) {
                    this.transformReady = true;
                    this.scale[0] = 0.9965153f;
                    this.scale[1] = 0.9965269f;
                    this.scale[2] = 0.9965208f;
                    this.offset[0] = 0.0016800256f;
                    this.offset[1] = 0.0017365766f;
                    this.offset[2] = 0.0014350219f;
                    // Forward inverts the reverse mapping: y = x*s + o becomes x = y/s - o/s. E.g.
                    // reverse maps channel 0 from 1.0 to 0.9965153 + 0.0016800256 = 0.9981953, and
                    // forward maps that back to 1.0.
                    if (!this.reverse) {
                        this.scale[0] = 1.0f / this.scale[0];
                        this.scale[1] = 1.0f / this.scale[1];
                        this.scale[2] = 1.0f / this.scale[2];
                        this.offset[0] = (-this.offset[0]) * this.scale[0];
                        this.offset[1] = (-this.offset[1]) * this.scale[1];
                        this.offset[2] = (-this.offset[2]) * this.scale[2];
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // Intent 3 needs tag 2004119668 to be an XyzTag, otherwise MissingTagException.
                IccProfile tag = this.profile.getTag(2004119668);
                if (tag == null || !TypeHelper.isInstanceOf(tag, XyzTag.class)) {
                    throw new MissingTagException();
                }
                XyzTag tagXyz = (XyzTag) tag;
                // When the tag equals the header illuminant no adjustment is needed, and
                // transformReady stays false.
                if (XyzColor.valuesDiffer(tagXyz.getXyz(), this.profile.getProfile().illuminant)) {
                    this.transformReady = true;
                    // Reverse scales each channel by tag/illuminant and forward by illuminant/tag;
                    // e.g. tag X 0.9 against illuminant X 0.9642 gives 0.9334 in reverse and
                    // 1.0713 forward.
                    this.scale[0] = tagXyz.getXyz().xComponent / this.profile.getProfile().illuminant.xComponent;
                    this.scale[1] = tagXyz.getXyz().yComponent / this.profile.getProfile().illuminant.yComponent;
                    this.scale[2] = tagXyz.getXyz().zComponent / this.profile.getProfile().illuminant.zComponent;
                    if (!this.reverse) {
                        this.scale[0] = 1.0f / this.scale[0];
                        this.scale[1] = 1.0f / this.scale[1];
                        this.scale[2] = 1.0f / this.scale[2];
                    }
                    this.offset[0] = 0.0f;
                    this.offset[1] = 0.0f;
                    this.offset[2] = 0.0f;
                    return;
                }
                return;
            default:
                return;
        }
    }

    protected void applyInput(float[] values) {
        if (this.transformReady && !this.reverse) {
            applyMatrixAndCurves(values);
        }
    }

    protected void applyOutput(float[] values) {
        if (this.transformReady && this.reverse) {
            applyMatrixAndCurves(values);
        }
    }

    /**
     * With PCS 1281450528, values are converted into PCS form before scaling and back afterwards.
     * The v2 pair is used when usesMatrixShaper is true and the Lab pair otherwise; any other PCS
     * is scaled as given.
     */
    private void applyMatrixAndCurves(float[] values) {
        boolean preserveLuminocity = false;
        if (this.profile.getProfile().pcs == 1281450528) {
            if (usesMatrixShaper()) {
                ColorConversions.v2ToPcs(values, preserveLuminocity);
            } else {
                ColorConversions.labToPcs(values, preserveLuminocity);
            }
        }
        // Results are floored at 0 but not capped. E.g. forward intent 0 maps 0.001 to 0.001 *
        // 1.0035 - 0.0016859, which is negative and becomes 0.
        values[0] = ColorUtils.clampNonNegative((values[0] * this.scale[0]) + this.offset[0]);
        values[1] = ColorUtils.clampNonNegative((values[1] * this.scale[1]) + this.offset[1]);
        values[2] = ColorUtils.clampNonNegative((values[2] * this.scale[2]) + this.offset[2]);
        if (this.profile.getProfile().pcs == 1281450528) {
            if (usesMatrixShaper()) {
                ColorConversions.pcsToV2(values, preserveLuminocity);
            } else {
                ColorConversions.pcsToLab(values, preserveLuminocity);
            }
        }
    }

    /**
     * In reverse the input is the colour space and the output the PCS; forward swaps them.
     */
    public int getInputSpace() {
        return this.reverse ? this.profile.getProfile().colorSpace : this.profile.getProfile().pcs;
    }

    public int getOutputSpace() {
        return this.reverse ? this.profile.getProfile().pcs : this.profile.getProfile().colorSpace;
    }

    /**
     * Missing tags and tags that are not a ToneCurve both throw MissingTagException.
     */
    public ToneCurve getCurve(int curveIndex) {
        IccProfile tag = this.profile.getTag(curveIndex);
        if (tag == null || !TypeHelper.isInstanceOf(tag, ToneCurve.class)) {
            throw new MissingTagException();
        }
        return (ToneCurve) tag;
    }

    /**
     * Calls reset on the curve, then samples its inverse at 2048 evenly spaced points. Entry i
     * holds inverse(i/2047), so entry 0 is inverse(0.0) and entry 2047 is inverse(1.0).
     */
    public ToneCurve buildCurveTable(int curveIndex) {
        ToneCurve curve = getCurve(curveIndex);
        curve.reset();
        CurveTag result = new CurveTag();
        result.setTable(new float[2048]);
        for (int i = 0; i < 2048; i++) {
            result.getTable()[i] = curve.inverse(((float) i) / 2047.0f);
        }
        return result;
    }

    public ProfileReader getProfile() {
        return this.profile;
    }

    public boolean isReverse() {
        return this.reverse;
    }

    /**
     * Returning false makes applyMatrixAndCurves use the Lab conversions.
     */
    public boolean usesMatrixShaper() {
        return false;
    }
}
