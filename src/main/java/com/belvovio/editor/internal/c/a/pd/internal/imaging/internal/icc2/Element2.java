package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.i.internal.icc2.MissingTagException;

/**
 * Represents a base class for data transformations from one colour space to another.
 */
abstract class Element2 {
    protected static final float LMS_SCALE_1 = 0.00336f;
    protected static final float LMS_SCALE_2 = 0.0034731f;
    protected static final float LMS_SCALE_3 = 0.00287f;
    /**
     * D50 X scaling factor
     */
    protected static final float D50_X = 0.9642f;
    /**
     * D50 Y scaling factor
     */
    protected static final float D50_Y = 1.0f;
    /**
     * D50 Z scaling factor
     */
    protected static final float D50_Z = 0.8249f;
    private IccProfileReader profile;
    private boolean fromPcs;
    private int renderingIntent;
    private boolean hasMatrix = false;
    private float[] matrixScale = new float[3];
    private float[] matrixOffset = new float[3];

    /// <summary>
    /// Creates instance of default implementation for corresponding Profile.
    /// </summary>
    /// <param name="profile">Profile instance to create an <see cref="Element"/>.</param>
    /// <param name="fromPcs">if set to <c>true</c> transform from data colour space to PCS.</param>
    /// <param name="renderingIntent">The rendering intent.</param>
    /// <returns>Implementation of an Element for <paramref name="profile"/>.</returns>
    /// <exception cref="System.NotSupportedException">Thrown if profile is not supported.</exception>
    public static Element2 create(IccProfileReader profile, boolean fromPcs, int renderingIntent) {
        // the absolute colorimetric intent uses the relative colorimetric table
        int tableIntent = renderingIntent;
        if (tableIntent == RenderingIntent.ABSOLUTE_COLORIMETRIC) {
            tableIntent = RenderingIntent.RELATIVE_COLORIMETRIC;
        }

        TagDataBase lut = null;
        Element2 result = null;
        if (fromPcs) {
            lut = profile.getTag(TypeHelper.convertToInt(TypeHelper.convertToLong(0x41324230L, 10)
                    + TypeHelper.convertToLong((long) tableIntent, 10), 10));

            // check for default AToB0 table
            if (lut == null) {
                lut = profile.getTag(0x41324230);
            }

            if (lut != null) {
                switch (profile.getHeader().colorSpace) {
                    case 0x33434C52: // '3CLR'
                    case 0x434D5920: // 'CMY '
                    case 0x484C5320: // 'HLS '
                    case 0x48535620: // 'HSV '
                    case 0x4C616220: // 'Lab '
                    case 0x4C757620: // 'Luv '
                    case 0x52474220: // 'RGB '
                    case 0x58595A20: // 'XYZ '
                    case 0x59436272: // 'YCbr'
                    case 0x59787920: // 'Yxy '
                        result = TransformFactory.create(1, lut);
                        break;
                    case 0x34434C52: // '4CLR'
                    case 0x434D594B: // 'CMYK'
                        result = TransformFactory.create(2, lut);
                        break;
                    default: {
                        throw new NotSupportedException(StringUtils
                                .format("Not supported ColorSpace: {0}", new Object[]{profile.getHeader().colorSpace}));
                    }
                }
            }
        } else {
            lut = profile.getTag(TypeHelper.convertToInt(TypeHelper.convertToLong(0x42324130L, 10)
                    + TypeHelper.convertToLong((long) tableIntent, 10), 10));
            // check for default BToA0 table
            if (lut == null) {
                lut = profile.getTag(0x42324130);
            }

            if (lut != null) {
                switch (profile.getHeader().pcs) {
                    case 0x4C616220: // 'Lab '
                    case 0x58595A20: // 'XYZ '
                        result = TransformFactory.create(1, lut);
                        break;
                    default: {
                        throw new NotSupportedException(StringUtils
                                .format("Wrong ColorSpace: {0}", new Object[]{profile.getHeader().pcs}));
                    }
                }
            }
        }

        if (lut == null) {
            switch (profile.getHeader().colorSpace) {
                case 0x47524159: // 'GRAY'
                    result = TransformFactory.create(6, null);
                    break;
                case 0x52474220: // 'RGB '
                    result = TransformFactory.create(0, null);
                    break;
                default:
                    throw new ColorTransformException();
            }
        }

        if (result == null) {
            throw new UnsupportedTransformException();
        }

        result.configure(profile, fromPcs, renderingIntent);
        return result;
    }

    public void initialize() {
        switch (this.renderingIntent) {
            case RenderingIntent.PERCEPTUAL:
                // check if the profile version is below 4.0
                long version = TypeHelper.convertToLong((long) this.profile.getHeader().version, 10);
                if (version < 0x04000000L) {
                    this.hasMatrix = true;
                    this.matrixScale[0] = 0.9965153f;
                    this.matrixScale[1] = 0.9965269f;
                    this.matrixScale[2] = 0.9965208f;
                    this.matrixOffset[0] = 0.0016800256f;
                    this.matrixOffset[1] = 0.0017365766f;
                    this.matrixOffset[2] = 0.0014350219f;

                    if (!this.fromPcs) {
                        this.matrixScale[0] = 1f / this.matrixScale[0];
                        this.matrixScale[1] = 1f / this.matrixScale[1];
                        this.matrixScale[2] = 1f / this.matrixScale[2];
                        this.matrixOffset[0] = -this.matrixOffset[0] * this.matrixScale[0];
                        this.matrixOffset[1] = -this.matrixOffset[1] * this.matrixScale[1];
                        this.matrixOffset[2] = -this.matrixOffset[2] * this.matrixScale[2];
                    }
                }

                break;
            case RenderingIntent.ABSOLUTE_COLORIMETRIC:
                // media white point tag ('wtpt')
                TagDataBase tag = this.profile.getTag(0x77747074);
                if (tag != null && TypeHelper.isInstance(tag, ChromaticityTag.class)) {
                    ChromaticityTag whitePoint = (ChromaticityTag) tag;
                    if (XyzNumber.valuesNotEqual(whitePoint.getMatrix3(), this.profile.getHeader().illuminant)) {
                        this.hasMatrix = true;
                        this.matrixScale[0] = whitePoint.getMatrix3().x / this.profile.getHeader().illuminant.x;
                        this.matrixScale[1] = whitePoint.getMatrix3().y / this.profile.getHeader().illuminant.y;
                        this.matrixScale[2] = whitePoint.getMatrix3().z / this.profile.getHeader().illuminant.z;

                        if (!this.fromPcs) {
                            this.matrixScale[0] = 1f / this.matrixScale[0];
                            this.matrixScale[1] = 1f / this.matrixScale[1];
                            this.matrixScale[2] = 1f / this.matrixScale[2];
                        }

                        this.matrixOffset[0] = 0f;
                        this.matrixOffset[1] = 0f;
                        this.matrixOffset[2] = 0f;
                    }
                } else {
                    throw new MissingTagException();
                }
                break;
        }
    }

    /**
     * Transforms specified colour across profile. If profile has <see cref="RenderingIntent.Perceptual"/>
     * rendering intent and version less than 4.0 then PCS Range Decoding will be performed for input/output colour.
     *
     * @param colour Colour components.
     */
    public abstract void transform(float[] colour);

    private void configure(IccProfileReader profile, boolean fromPcs, int renderingIntent) {
        this.profile = profile;
        this.fromPcs = fromPcs;
        this.renderingIntent = renderingIntent;
    }

    /**
     * Applies input PCS matrix translation or does PCS range decoding.
     *
     * @param data Data to apply matrix/range decoding. Length is 3.
     */
    protected void applyInputMatrix(float[] data) {
        if (this.hasMatrix) {
            if (!this.fromPcs) {
                applyMatrix(data);
            }
        }
    }

    /**
     * Applies output PCS matrix translation / encoding.
     *
     * @param data Data to apply matrix/range encoding. Length is 3.
     */
    protected void applyOutputMatrix(float[] data) {
        if (this.hasMatrix) {
            if (this.fromPcs) {
                applyMatrix(data);
            }
        }
    }

    private void applyMatrix(float[] data) {
        boolean skipLut = false;

        // PCS is 'Lab '
        if (this.profile.getHeader().pcs == 0x4C616220) {
            if (this.usesLut()) {
                ColorSpaceConverter.toV4Pcs(data, skipLut);
            } else {
                ColorSpaceConverter.labToPcsXyz(data, skipLut);
            }
        }

        data[0] = IccColorMath.clampNonNegative(data[0] * this.matrixScale[0] + this.matrixOffset[0]);
        data[1] = IccColorMath.clampNonNegative(data[1] * this.matrixScale[1] + this.matrixOffset[1]);
        data[2] = IccColorMath.clampNonNegative(data[2] * this.matrixScale[2] + this.matrixOffset[2]);

        if (this.profile.getHeader().pcs == 0x4C616220) {
            if (this.usesLut()) {
                ColorSpaceConverter.fromV4Pcs(data, skipLut);
            } else {
                ColorSpaceConverter.pcsToLab(data, skipLut);
            }
        }
    }

    /**
     * Gets the input colour space.
     *
     * @return Input ColorSpace.
     */
    public int getInputSpace() {
        return this.fromPcs ? this.profile.getHeader().colorSpace : this.profile.getHeader().pcs;
    }

    /**
     * Gets the output colour space.
     *
     * @return Output ColorSpace.
     */
    public int getOutputSpace() {
        return this.fromPcs ? this.profile.getHeader().pcs : this.profile.getHeader().colorSpace;
    }

    /**
     * Gets a {@link ToneCurve} for corresponding tag.
     *
     * @param tag Tag to search for a curve.
     * @return Created curve.
     */
    public ToneCurve getCurve(int tag) {
        TagDataBase dataTag = this.profile.getTag(tag);
        if (dataTag != null && TypeHelper.isInstance(dataTag,  ToneCurve.class))
        {
            return (ToneCurve) dataTag;
        }
        else
        {
            throw new MissingTagException();
        }
    }

    /**
     * Creates a curve table for quick access (inverted).
     * Number of samples is hardcoded.
     *
     * @param tag Tag to search for a curve.
     * @return Created sampled curve.
     */
    public ToneCurve createCurveTable(int tag) {
        ToneCurve input = this.getCurve(tag);
        input.reset();

        final int numberOfSamples = 2048;

        SampledToneCurve output = new SampledToneCurve();
        output.setCurve(new float[numberOfSamples]);
        for (int i = 0; i < numberOfSamples; i++) {
            output.getCurve()[i] = input.inverseEvaluate(i / (numberOfSamples - 1f));
        }

        return output;
    }

    /**
     * Gets a Profile reader.
     * @return Profile reader.
     */
    public IccProfileReader getProfile() {
        return this.profile;
    }

    /**
     * Gets a value indicating whether the transform goes from the data colour space to PCS.
     * @return <code>true</code> if the transform goes from the data colour space to PCS.
     */
    public boolean isFromPcs() {
        return this.fromPcs;
    }

    /**
     * Gets a value indicating whether this instance of element uses LUT tables and 0-255 Lab PCS colour space.
     * @return Default implementation returns <code>false</code>.
     */
    public boolean usesLut() {
        return false;
    }
}
