/*
 * Two color interpolation modes; copyValues returns a new array on each call, and fromName throws
 * IllegalArgumentException for an unknown name.
 */
package com.belvovio.editor.internal.xps;

public enum ColorInterpolation {

    SRgbLinearInterpolation,

    ScRgbLinearInterpolation;

    public static ColorInterpolation[] copyValues() {
        return values().clone();
    }

    public static ColorInterpolation fromName(String name) {
        return Enum.valueOf(ColorInterpolation.class, name);
    }
}
