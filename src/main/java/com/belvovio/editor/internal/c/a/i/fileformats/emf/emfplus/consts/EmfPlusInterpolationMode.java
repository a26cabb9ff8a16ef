/*
 * Defines the eight EMF+ interpolation mode codes, 0 to 7, as byte constants and registers them by
 * name through Enum.register when the class is initialized. Unlike the int-based constant classes
 * beside it, these fields are bytes. The values class is built with Byte.class so that the
 * registered type matches the fields.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Interpolation modes
 */
public final class EmfPlusInterpolationMode extends Enum {

    /**
     * InterpolationModeDefault
     */
    public static final byte InterpolationModeDefault = 0x00;

    /**
     * InterpolationModeLowQuality
     */
    public static final byte InterpolationModeLowQuality = 0x01;

    /**
     * InterpolationModeHighQuality
     */
    public static final byte InterpolationModeHighQuality = 0x02;

    /**
     * InterpolationModeBilinear
     */
    public static final byte InterpolationModeBilinear = 0x03;

    /**
     * InterpolationModeBicubic
     */
    public static final byte InterpolationModeBicubic = 0x04;

    /**
     * InterpolationModeNearestNeighbor
     */
    public static final byte InterpolationModeNearestNeighbor = 0x05;

    /**
     * InterpolationModeHighQualityBilinear
     */
    public static final byte InterpolationModeHighQualityBilinear = 0x06;

    /**
     * InterpolationModeHighQualityBicubic
     */
    public static final byte InterpolationModeHighQualityBicubic = 0x07;

    private EmfPlusInterpolationMode() {
    }

    /**
     * Adds the constants in code order, 0 through 7. Every value fits in a byte, but a future code
     * above 0x7F would need an explicit cast to compile, because that literal lies outside the
     * signed byte range.
     */
    private static final class InterpolationModeValues extends SimpleEnum {
        InterpolationModeValues() {
            super(EmfPlusInterpolationMode.class, Byte.class);
            this.addConstant("InterpolationModeDefault", InterpolationModeDefault);
            this.addConstant("InterpolationModeLowQuality", InterpolationModeLowQuality);
            this.addConstant("InterpolationModeHighQuality", InterpolationModeHighQuality);
            this.addConstant("InterpolationModeBilinear", InterpolationModeBilinear);
            this.addConstant("InterpolationModeBicubic", InterpolationModeBicubic);
            this.addConstant("InterpolationModeNearestNeighbor", InterpolationModeNearestNeighbor);
            this.addConstant("InterpolationModeHighQualityBilinear", InterpolationModeHighQualityBilinear);
            this.addConstant("InterpolationModeHighQualityBicubic", InterpolationModeHighQualityBicubic);
        }
    }

    static {
        // Runs once, at class initialization. Reading a constant alone is inlined into the reader
        // and does not trigger it.
        Enum.register(new InterpolationModeValues());
    }
}
