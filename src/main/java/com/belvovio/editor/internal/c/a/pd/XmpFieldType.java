/*
 * Int constants for XMP field kinds, in a class whose private constructor blocks outside
 * instantiation.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class XmpFieldType extends EnumBase {
    public static final int Struct = 0;
    public static final int Array = 1;
    public static final int Property = 2;
    public static final int Packet = 3;
    public static final int Unknown = 4;

    static {
        // Registers each name with the same number as its constant, so a value changed in one list
        // must also be changed in the other.
        EnumBase.register(new EnumBase.EnumRegistration(XmpFieldType.class, Integer.class) {
            {
                addConstant("Struct", 0L);
                addConstant("Array", 1L);
                addConstant("Property", 2L);
                addConstant("Packet", 3L);
                addConstant("Unknown", 4L);
            }
        });
    }

    private XmpFieldType() {
    }
}
