/*
 * Shared DeviceCMYK color space with four components, a black default color and a subtractive
 * conversion to RGB.
 */
package com.belvovio.editor.internal.core.lib.runtime.internal.colorspace;

public class DeviceCmykColorSpace extends ColorSpace2 {
    private ResourceContext defaultColor;

    public static final DeviceCmykColorSpace INSTANCE =  new DeviceCmykColorSpace();

    public static String getSpaceName() {
        return "DeviceCMYK";
    }

    public static String getAbbreviation() {
        return "CMYK";
    }

    @Override
    public ResourceContext getDefaultColor() {
        if (defaultColor == null) {
            // Components run C, M, Y, K, so {0, 0, 0, 1} is full black.
            defaultColor = new ResourceContext(new float[]{0F, 0F, 0F, 1F}, this);
        }
        return defaultColor;
    }

    @Override
    public String getName() {
        return getSpaceName();
    }

    @Override
    public int getComponentCount() {
        return 4;
    }

    @Override
    public float[] toRgb(float[] components) {
        float c1 = components[0];
        float m1 = components[1];
        float y1 = components[2];
        float k1 = components[3];
        // Each channel is (1 - ink) * (1 - K); for C=0.2, M=0, Y=1, K=0.5 this gives 0.4, 0.5 and
        // 0.
        return new float[]{(1F - c1) * (1F - k1), (1F - m1) * (1F - k1), (1F - y1) * (1F - k1)};
    }
}
