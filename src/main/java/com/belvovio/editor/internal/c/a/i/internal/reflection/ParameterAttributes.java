/*
 * Integer bit-flag constants for a parameter's direction and options. They are registered with a
 * flagged enum descriptor so each name maps to its value, and they combine by OR (for example
 * In|Optional = 1|16 = 17).
 */
package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class ParameterAttributes extends Enum {
    public static final int None = 0;

    public static final int In = 1;

    public static final int Out = 2;

    public static final int Lcid = 4;

    public static final int Retval = 8;

    public static final int Optional = 16;

    /**
     * 4096+8192=12288, +16384=28672, +32768=61440, the top four bits of a 16-bit value. HasDefault
     * and HasFieldMarshal fall inside this mask, while In through Optional (1 to 16) fall outside
     * it.
     */
    public static final int ReservedMask = 61440;

    public static final int HasDefault = 4096;

    public static final int HasFieldMarshal = 8192;

    public static final int Reserved3 = 16384;

    public static final int Reserved4 = 32768;

    static {
        // The names and long values listed here repeat the fields, so any new flag needs an entry
        // in both places.
        register(new FlaggedEnum(ParameterAttributes.class, Integer.class) {

            {
                addConstant("None", 0L);
                addConstant("In", 1L);
                addConstant("Out", 2L);
                addConstant("Lcid", 4L);
                addConstant("Retval", 8L);
                addConstant("Optional", 16L);
                addConstant("ReservedMask", 61440L);
                addConstant("HasDefault", 4096L);
                addConstant("HasFieldMarshal", 8192L);
                addConstant("Reserved3", 16384L);
                addConstant("Reserved4", 32768L);
            }
        });
    }

    private ParameterAttributes() {
    }
}
