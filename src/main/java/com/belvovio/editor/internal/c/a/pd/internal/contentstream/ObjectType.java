/*
 * Numbers the kinds of metafile objects and registers each kind with EnumBase under a Pascal-case
 * name. Record classes return one of these codes from getType. For example, a font record returns
 * FONT, a region returns REGION, an object table returns PALETTE and a current-object record
 * returns CURRENT.
 */
package com.belvovio.editor.internal.c.a.pd.internal.contentstream;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ObjectType extends EnumBase {
    public static final int INVALID = 0;
    public static final int BRUSH = 1;
    public static final int PEN = 2;
    public static final int PATH = 3;
    public static final int REGION = 4;
    public static final int IMAGE = 5;
    public static final int FONT = 6;
    public static final int STRING_FORMAT = 7;
    public static final int IMAGE_ATTRIBUTES = 8;
    public static final int PATTERN_BRUSH = 9;
    public static final int PALETTE = 10;
    public static final int CURRENT = 11;

    private ObjectType() {
    }

    static {
        register(new EnumBase.EnumRegistration(ObjectType.class, Integer.class) {
            {
                // The registered names differ in spelling from the field names, so anything
                // resolving by name sees "StringFormat" and not STRING_FORMAT. The values run
                // without gaps from 0 to 11.
                addConstant("Invalid", (long)0);
                addConstant("Brush", (long)1);
                addConstant("Pen", (long)2);
                addConstant("Path", (long)3);
                addConstant("Region", (long)4);
                addConstant("Image", (long)5);
                addConstant("Font", (long)6);
                addConstant("StringFormat", (long)7);
                addConstant("ImageAttributes", (long)8);
                addConstant("PatternBrush", (long)9);
                addConstant("Palette", (long)10);
                addConstant("Current", (long)11);
            }
        });
    }
}
