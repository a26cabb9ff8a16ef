/*
 * Declares ten byte-sized object type codes, 0 through 9 in order, and registers them as a simple
 * enumeration whose value type is Byte. The static initializer builds SimpleConstants, which names
 * each constant with the same string as its field, and passes it to register.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusObjectType extends Enum {
    /**
     * Value 0 gets its own name, ObjectTypeInvalid, instead of being left unregistered.
     */
    public static final byte ObjectTypeInvalid = 0;
    public static final byte ObjectTypeBrush = 1;
    public static final byte ObjectTypePen = 2;
    public static final byte ObjectTypePath = 3;
    public static final byte ObjectTypeRegion = 4;
    public static final byte ObjectTypeImage = 5;
    public static final byte ObjectTypeFont = 6;
    public static final byte ObjectTypeStringFormat = 7;
    public static final byte ObjectTypeImageAttributes = 8;
    public static final byte ObjectTypeCustomLineCap = 9;

    private EmfPlusObjectType() {
    }

    static {
        register(new SimpleConstants());
    }

    private static final class SimpleConstants extends SimpleEnum {
        SimpleConstants() {
            // Byte.class matches the byte fields, and the values 0 to 9 fit well inside the signed
            // byte range of -128 to 127.
            super(EmfPlusObjectType.class, Byte.class);
            addConstant("ObjectTypeInvalid", ObjectTypeInvalid);
            addConstant("ObjectTypeBrush", ObjectTypeBrush);
            addConstant("ObjectTypePen", ObjectTypePen);
            addConstant("ObjectTypePath", ObjectTypePath);
            addConstant("ObjectTypeRegion", ObjectTypeRegion);
            addConstant("ObjectTypeImage", ObjectTypeImage);
            addConstant("ObjectTypeFont", ObjectTypeFont);
            addConstant("ObjectTypeStringFormat", ObjectTypeStringFormat);
            addConstant("ObjectTypeImageAttributes", ObjectTypeImageAttributes);
            addConstant("ObjectTypeCustomLineCap", ObjectTypeCustomLineCap);
        }
    }
}
