/*
 * Bit flags describing a method parameter, registered with EnumBase as an Integer-backed flags
 * enum so each name maps to its value. Values combine with bitwise OR, for example In | Out = 3.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

@FlagsAttribute
public final class ParameterAttributes2 extends EnumBase {
    /**
     * Zero means no flag is set.
     */
    public static final int None = 0;
    public static final int In = 1;
    public static final int Out = 2;
    public static final int Lcid = 4;
    public static final int Retval = 8;
    public static final int Optional = 16;
    /**
     * Covers exactly the four high bits below it: 4096 + 8192 + 16384 + 32768 = 61440.
     */
    public static final int ReservedMask = 61440;
    public static final int HasDefault = 4096;
    public static final int HasFieldMarshal = 8192;
    public static final int Reserved3 = 16384;
    public static final int Reserved4 = 32768;
    /**
     * Private because the class only holds constants.
     */
    private ParameterAttributes2() { }
    static { EnumBase.register(new EnumBase.EnumRegistration(ParameterAttributes2.class, Integer.class) {{ addValue("None", 0L); addValue("In", 1L); addValue("Out", 2L); addValue("Lcid", 4L); addValue("Retval", 8L); addValue("Optional", 16L); addValue("ReservedMask", 61440L); addValue("HasDefault", 4096L); addValue("HasFieldMarshal", 8192L); addValue("Reserved3", 16384L); addValue("Reserved4", 32768L); }});  }
}
