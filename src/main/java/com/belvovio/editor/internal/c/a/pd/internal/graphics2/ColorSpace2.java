/*
 * Holds a fixed set of color spaces, each with a name, an operator and a component count. The
 * constructor is private, so every value is one of the five singletons and can be compared by
 * identity.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class ColorSpace2 {
    private final String name;
    private final String operator;
    private final int components;

    private ColorSpace2(String name, String operator, int components) {
        this.name = name;
        this.operator = operator;
        this.components = components;
    }

    /**
     * Bitmap type 0 maps to RGB, 2 to Gray and 1 to Indexed; any other value throws.
     */
    public static ColorSpace2 fromBitmapType(int bitmapColorSpace) {
        switch (bitmapColorSpace) {
            case 0:
                return getRgb();
            case 2:
                return getGray();
            case 1:
                return getIndexed();
            default:
                throw new InvalidOperationException2("Unknown bitmap color space.");
        }
    }

    private static final ColorSpace2 GRAY = new ColorSpace2("DeviceGray", "G", 1);
    private static final ColorSpace2 RGB = new ColorSpace2("DeviceRGB", "RGB", 3);
    private static final ColorSpace2 CMYK = new ColorSpace2("DeviceCMYK", "CMYK", 4);
    private static final ColorSpace2 INDEXED = new ColorSpace2("Indexed", "I", 1);
    /**
     * Pattern has an empty operator and zero components; its name is the only part `setColorSpace`
     * writes.
     */
    private static final ColorSpace2 PATTERN = new ColorSpace2("Pattern", StringUtil.EMPTY, 0);

    public static ColorSpace2 getGray() {
        return GRAY;
    }

    public static ColorSpace2 getRgb() {
        return RGB;
    }

    public static ColorSpace2 getCmyk() {
        return CMYK;
    }

    public static ColorSpace2 getIndexed() {
        return INDEXED;
    }

    public static ColorSpace2 getPattern() {
        return PATTERN;
    }

    public String getName() {
        return name;
    }

    public String getOperator() {
        return operator;
    }

    public int getComponents() {
        return components;
    }
}
