/*
 * Lists the object kinds that a metafile's object table can hold as int constants. A static
 * initializer registers each name-to-value pair with the shared Enum registry, so the values can
 * be looked up by name.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final class GdiObjectType extends Enum {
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

    /**
     * Private so that only the int constants are used, never instances.
     */
    private GdiObjectType() {
    }

    static {
        // Runs once when the class loads, so the names are registered before any lookup by name.
        Enum.register(new Values());
    }

    /**
     * Pairs each display name with its constant and gives Integer as the underlying value type.
     */
    private static final class Values extends Enum.SimpleEnum {
        Values() {
            super(GdiObjectType.class, Integer.class);
            addConstant("Invalid", INVALID);
            addConstant("Brush", BRUSH);
            addConstant("Pen", PEN);
            addConstant("Path", PATH);
            addConstant("Region", REGION);
            addConstant("Image", IMAGE);
            addConstant("Font", FONT);
            addConstant("StringFormat", STRING_FORMAT);
            addConstant("ImageAttributes", IMAGE_ATTRIBUTES);
            addConstant("PatternBrush", PATTERN_BRUSH);
            addConstant("Palette", PALETTE);
            addConstant("Current", CURRENT);
        }
    }
}
