/*
 * Builds and runs one direction of an ICC profile conversion between a device colour space and the
 * profile connection space (PCS). create picks the subclass from the profile's tags and header,
 * then setup stores the profile, direction and rendering intent. prepare must run next: it fills
 * the scale and offset correction and the subclass curves that transform reads. Each subclass
 * transform wraps its own pipeline in applyPreCorrection and applyPostCorrection. As a result the
 * shared correction lands on the PCS side: before the pipeline when converting PCS to device, and
 * after it when converting device to PCS.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

abstract class ColorTransform {
    private IccProfileReader profile;
    private boolean inverse;
    private int renderingIntent;
    private boolean enabled = false;
    private float[] scale = new float[3];
    private float[] offset = new float[3];

    public static ColorTransform create(IccProfileReader profile, boolean inverse, int renderingIntent) {
        ColorTransform result = null;
        IccTag transform = null;

        // Intent 3 looks up its tag as if it were intent 1, but the unmapped value is still what
        // setup stores and what prepare switches on.
        int intent = renderingIntent;
        if (intent == 3) {
            intent = 1;
        }

        // Get transform: the tag of the rendering intent, else the default one
        if (inverse) {
            // A2B0 tag
            transform = profile.getTag(Operators.castToInt32(Long.valueOf(Operators.castToInt64(Long.valueOf(1093812784L), 10)
                    + Operators.castToInt64(Long.valueOf(intent), 10)), 10));
            // The per-intent signature is the base A2B0 signature plus the intent, so intent 1
            // (and 3) asks for the signature one above it; when that tag is absent the base tag is
            // used instead.
            if (transform == null) {
                transform = profile.getTag(1093812784);
            }
            if (transform != null) {
                // Device colour spaces in the first group get factory type 1 and the two in the
                // second get type 2; both build a LutTransform over the found tag, and any other
                // colour space is rejected.
                switch (profile.getHeader().colorSpace) {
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
                        result = ColorTransformFactory.create(1, transform);
                        break;

                    case 876825682:
                    case 1129142603:
                        result = ColorTransformFactory.create(2, transform);
                        break;

                    default:
                        throw new NotSupportedException(StringFormatter.format("Not supported ColorSpace: {0}",
                                new Object[]{Operators.box(profile.getHeader().colorSpace)}));
                }
            }
        } else {
            // B2A0 tag
            transform = profile.getTag(Operators.castToInt32(Long.valueOf(Operators.castToInt64(Long.valueOf(1110589744L), 10)
                    + Operators.castToInt64(Long.valueOf(intent), 10)), 10));
            // The output direction mirrors the branch above with the B2A0 base, but here the PCS
            // value decides instead of the device space, and only the two listed PCS values are
            // accepted.
            if (transform == null) {
                transform = profile.getTag(1110589744);
            }
            if (transform != null) {
                switch (profile.getHeader().pcs) {
                    case 1281450528:
                    case 1482250784:
                        result = ColorTransformFactory.create(1, transform);
                        break;

                    default:
                        throw new NotSupportedException(StringFormatter.format("Wrong ColorSpace: {0}",
                                new Object[]{Operators.box(profile.getHeader().pcs)}));
                }
            }
        }

        // With neither the per-intent nor the base tag present, only two device colour spaces can
        // fall back to a tag-free transform: one gets a GrayTransform (type 6), the other a
        // MatrixTransform (type 0) that reads its own tags in prepare.
        if (transform == null) {
            switch (profile.getHeader().colorSpace) {
                case 1196573017:
                    result = ColorTransformFactory.create(6, null);
                    break;

                case 1380401696:
                    result = ColorTransformFactory.create(0, null);
                    break;

                default:
                    throw new IccTypeMismatchException();
            }
        }

        if (result == null) {
            throw new MissingTransformException();
        }

        // setup is called only here, so a transform returned by create already knows its profile,
        // direction and intent, but prepare has not run yet.
        result.setup(profile, inverse, renderingIntent);
        return result;
    }

    /**
     * Sets enabled, scale and offset from the stored renderingIntent; intents other than 0 and 3
     * leave enabled false, so applyCorrection never runs for them. Subclasses call this from their
     * own prepare.
     */
    public void prepare() {
        switch (renderingIntent) {
            // Fixed scale and offset for profiles older than version 4
            case 0:
                if (Operators.castToInt64(Long.valueOf(profile.getHeader().version), 10) < 0x04000000) {
                    enabled = true;
                    scale[0] = 0.9965153F;
                    scale[1] = 0.9965269F;
                    scale[2] = 0.9965208F;
                    offset[0] = 0.0016800256F;
                    offset[1] = 0.0017365766F;
                    offset[2] = 0.0014350219F;

                    // The output direction needs the inverse of y = x*s + o, which is x = y*(1/s)
                    // - o/s; for channel 0, 1/0.9965153 is about 1.003497 and the offset becomes
                    // about -0.001686.
                    if (!inverse) {
                        scale[0] = 1.0F / scale[0];
                        scale[1] = 1.0F / scale[1];
                        scale[2] = 1.0F / scale[2];
                        offset[0] = -offset[0] * scale[0];
                        offset[1] = -offset[1] * scale[1];
                        offset[2] = -offset[2] * scale[2];
                    }
                }
                break;

            // White point adjustment
            case 3:
                IccTag tag = profile.getTag(0x77747074); // "wtpt" media white point
                if (tag != null && Operators.isInstance(tag, XyzType.class)) {
                    XyzType wtpt = (XyzType) tag;

                    // If it differs from the illuminant, perform adaptation
                    if (XyzVector.componentsNotEqual(wtpt.getMatrix2(), profile.getHeader().illuminant)) {
                        enabled = true;

                        // Example: a white point x of 0.95 over an illuminant x of 0.9642 gives a
                        // scale of about 0.9853, which the output direction turns into about
                        // 1.0149.
                        scale[0] = wtpt.getMatrix2().x / profile.getHeader().illuminant.x;
                        scale[1] = wtpt.getMatrix2().y / profile.getHeader().illuminant.y;
                        scale[2] = wtpt.getMatrix2().z / profile.getHeader().illuminant.z;

                        if (!inverse) {
                            scale[0] = 1.0F / scale[0];
                            scale[1] = 1.0F / scale[1];
                            scale[2] = 1.0F / scale[2];
                        }

                        offset[0] = 0;
                        offset[1] = 0;
                        offset[2] = 0;
                    }

                    break;
                } else {
                    // Intent 3 requires a wtpt tag of XYZ type; a missing or differently typed tag
                    // stops preparation with an exception.
                    throw new IccFormatException();
                }
        }
    }

    public abstract void transform(float[] colors);

    /**
     * Called only from create, before prepare, which reads these fields.
     */
    private void setup(IccProfileReader profile, boolean inverse, int renderingIntent) {
        this.profile = profile;
        this.inverse = inverse;
        this.renderingIntent = renderingIntent;
    }

    /**
     * enabled and not inverse means the output direction, where the colours entering transform are
     * PCS values.
     */
    protected void applyPreCorrection(float[] colors) {
        if (enabled && !inverse) {
            applyCorrection(colors);
        }
    }

    /**
     * enabled and inverse means the input direction, where the colours leaving transform are PCS
     * values.
     */
    protected void applyPostCorrection(float[] colors) {
        if (enabled && inverse) {
            applyCorrection(colors);
        }
    }

    /**
     * Scales and offsets each channel in place and passes each result through clampNonNegative.
     * When the PCS is Lab, the values are first converted by the pair that isLinearized selects
     * and afterwards converted back with the matching call, so the caller gets back the same
     * encoding it passed in.
     */
    private void applyCorrection(float[] colors) {
        // Convert Lab PCS values before the correction
        if (profile.getHeader().pcs == 1281450528) {
            if (isLinearized()) {
                ColorSpaceConverter.convertV2ToV4(colors, false);
            } else {
                ColorSpaceConverter.labToPcs(colors, false);
            }
        }

        colors[0] = IccUtils.clampNonNegative(colors[0] * scale[0] + offset[0]);
        colors[1] = IccUtils.clampNonNegative(colors[1] * scale[1] + offset[1]);
        colors[2] = IccUtils.clampNonNegative(colors[2] * scale[2] + offset[2]);

        // Convert back after the correction
        if (profile.getHeader().pcs == 1281450528) {
            if (isLinearized()) {
                ColorSpaceConverter.convertV4ToV2(colors, false);
            } else {
                ColorSpaceConverter.pcsToLab(colors, false);
            }
        }
    }

    /**
     * Device to PCS (inverse true) reads the device colour space and writes the PCS; the other
     * direction swaps the two.
     */
    public int getInputColorSpace() {
        return inverse ? profile.getHeader().colorSpace : profile.getHeader().pcs;
    }

    public int getOutputColorSpace() {
        return inverse ? profile.getHeader().pcs : profile.getHeader().colorSpace;
    }

    /**
     * Gets tone curve data of tagSignature type from ICC profile
     */
    public ToneCurve getCurve(int tagSignature) {
        // The tag must exist and be a ToneCurve; otherwise IccFormatException is thrown, so
        // callers need no null check.
        IccTag tag = profile.getTag(tagSignature);
        if (tag != null && Operators.isInstance(tag, ToneCurve.class)) {
            return (ToneCurve) tag;
        } else {
            throw new IccFormatException();
        }
    }

    /**
     * Gets tone lookup curve data of tagSignature type from ICC profile
     */
    public ToneCurve getLookupCurve(int tagSignature) {
        // Used for the output direction. The forward curve is reset and then sampled through
        // invert at 2048 evenly spaced inputs, so index i holds the inverse at i/2047; for
        // example, i=1023 gives an input of 0.49976.
        ToneCurve curve = getCurve(tagSignature);
        curve.reset();

        // Create a table from the function
        final int precission = 2047;
        // The sampled table is returned as the ToneCurve result in place of the curve from the
        // profile.
        CurveTag result = new CurveTag();
        result.setValues(new float[precission + 1]);

        for (int i = 0; i <= precission; ++i) {
            result.getValues()[i] = curve.invert(i / (float) (precission));
        }

        return result;
    }

    public IccProfileReader getProfile() {
        return this.profile;
    }

    /**
     * Returns the direction flag: true means device to PCS, which is the direction create builds
     * from the A2B0 tags.
     */
    public boolean isInput() {
        return this.inverse;
    }

    /**
     * The base class returns false; LutTransform overrides it, and applyCorrection uses the answer
     * to pick the Lab conversion pair.
     */
    public boolean isLinearized() {
        return false;
    }
}
