/*
 * Integer bit-flag constants for a member. They are registered with a flagged enum descriptor,
 * which pairs each constant name with its value so callers can combine and test them as bits.
 */
package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Flags for special names, default values and reserved bits of a member.
 */
@TypeAnnotation
public final class MethodAttributes2 extends Enum {

    public static final int None = 0;

    public static final int SpecialName = 512;


    /**
     * The mask is the OR of RTSpecialName and the three reserved bits plus HasDefault:
     * 1024+4096=5120, +8192=13312, +16384=29696, +32768=62464. SpecialName (512) lies outside the
     * mask.
     */
    public static final int ReservedMask = 62464;

    public static final int RTSpecialName = 1024;

    public static final int HasDefault = 4096;

    public static final int Reserved2 = 8192;

    public static final int Reserved3 = 16384;

    public static final int Reserved4 = 32768;

    static {
        // The registered names and long values repeat the fields above, so a flag added to one
        // place must also be added to the other.
        register(new FlaggedEnum(MethodAttributes2.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("SpecialName", 512L);
                addConstant("ReservedMask", 62464L);
                addConstant("RTSpecialName", 1024L);
                addConstant("HasDefault", 4096L);
                addConstant("Reserved2", 8192L);
                addConstant("Reserved3", 16384L);
                addConstant("Reserved4", 32768L);
            }
        });
    }


    private MethodAttributes2() {
    }
}
