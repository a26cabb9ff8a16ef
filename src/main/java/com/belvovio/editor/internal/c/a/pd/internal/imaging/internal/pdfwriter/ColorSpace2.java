/*
 * Fixed set of PDF colour spaces, each with a full name, a short name and a component count. They
 * are shared as singletons through static getters; the constructor is private, so no other
 * instances exist and identity comparison works. fromBitmapType maps a bitmap type code to one of
 * them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class ColorSpace2 {
    private final String name;
    private final String shortName;
    private final int componentCount;

    private final static ColorSpace2 DEVICE_GRAY = new ColorSpace2("DeviceGray", "G", 1);
    private final static ColorSpace2 DEVICE_RGB = new ColorSpace2("DeviceRGB", "RGB", 3);
    private final static ColorSpace2 DEVICE_CMYK = new ColorSpace2("DeviceCMYK", "CMYK", 4);
    /**
     * Indexed has one component because each pixel is a single palette index.
     */
    private final static ColorSpace2 INDEXED = new ColorSpace2("Indexed", "I", 1);
    /**
     * Pattern has an empty short name and zero components.
     */
    private final static ColorSpace2 PATTERN = new ColorSpace2("Pattern", StringUtils.EMPTY, 0);

    private ColorSpace2(String name, String shortName, int numberOfComponents) {
        this.name = name;
        this.shortName = shortName;
        this.componentCount = numberOfComponents;
    }

    /**
     * Code 0 gives DeviceRGB, 1 gives Indexed and 2 gives DeviceGray. Any other code, such as 3,
     * throws InvalidOperationException. DeviceCMYK and Pattern are reachable only through their
     * getters.
     */
    static ColorSpace2 fromBitmapType(int bitmapType) {
        switch (bitmapType) {
            case 1:
                return INDEXED;
            case 2:
                return DEVICE_GRAY;
            case 0:
                return DEVICE_RGB;
            default:
                throw new InvalidOperationException("Unknown bitmap color space.");
        }
    }

    static ColorSpace2 getDeviceGray() {
        return DEVICE_GRAY;
    }

    static ColorSpace2 getDeviceRgb() {
        return DEVICE_RGB;
    }

    static ColorSpace2 getDeviceCmyk() {
        return DEVICE_CMYK;
    }

    static ColorSpace2 getIndexed() {
        return INDEXED;
    }

    static ColorSpace2 getPattern() {
        return PATTERN;
    }

    String getName() {
        return name;
    }

    String getShortName() {
        return shortName;
    }

    int getComponentCount() {
        return componentCount;
    }
}
