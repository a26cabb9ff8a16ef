/*
 * Defines single-bit member kind flags that can be ORed into a set, plus a combined All value; the
 * static block registers each name with EnumBase and the private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/**
 * Specifies the type of the member.
 */
@EnumMarker
public final class MemberTypes extends EnumBase {

    public static final int Constructor = 1;

    public static final int Event = 2;

    public static final int Field = 4;

    public static final int Method = 8;

    public static final int Property = 16;

    public static final int TypeInfo = 32;

    public static final int Custom = 64;

    public static final int NestedType = 128;

    /**
     * ORs every kind except Custom: 1 + 2 + 4 + 8 + 16 + 32 + 128 = 191, so (All & Custom) is 0
     * and a Custom member is not matched by All.
     */
    public static final int All = (Constructor | Event | Field | Method | Property | TypeInfo | NestedType);

    static {
        EnumBase.register(new EnumBase.EnumDescriptor(MemberTypes.class, Integer.class) {
            {
                addConstant("Constructor", Constructor);
                addConstant("Event", Event);
                addConstant("Field", Field);
                addConstant("Method", Method);
                addConstant("Property", Property);
                addConstant("TypeInfo", TypeInfo);
                addConstant("Custom", Custom);
                addConstant("NestedType", NestedType);
                addConstant("All", All);
            }
        });
    }

    private MemberTypes() {
    }

    ;
}
