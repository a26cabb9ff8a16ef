/*
 * Integer constants for the kinds of GDI object record, used as case labels in
 * DeviceContext.selectObject, with a descriptor that registers the same names and values with
 * EnumBase when the class initializes and a private constructor that blocks instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class GdiObjectType extends EnumBase {
    public static final int invalid = 0;
    public static final int brush = 1;
    public static final int pen = 2;
    public static final int path = 3;
    public static final int region = 4;
    public static final int image = 5;
    public static final int font = 6;
    public static final int stringFormat = 7;
    public static final int imageAttributes = 8;
    public static final int patternBrush = 9;
    public static final int palette = 10;
    public static final int current = 11;

    static {
        register(new GdiObjectTypeDescriptor());
    }

    private GdiObjectType() {
    }

    /**
     * Each addConstant value must match the field of the same name above, since selectObject
     * switches on the fields while the registry maps names to these numbers.
     */
    private static final class GdiObjectTypeDescriptor extends EnumBase.ConstantEnumBuilder {
        GdiObjectTypeDescriptor() {
            super(GdiObjectType.class, Integer.class);
            addConstant("Invalid", 0L);
            addConstant("Brush", 1L);
            addConstant("Pen", 2L);
            addConstant("Path", 3L);
            addConstant("Region", 4L);
            addConstant("Image", 5L);
            addConstant("Font", 6L);
            addConstant("StringFormat", 7L);
            addConstant("ImageAttributes", 8L);
            addConstant("PatternBrush", 9L);
            addConstant("Palette", 10L);
            addConstant("Current", 11L);
        }
    }
}
