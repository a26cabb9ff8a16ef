package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/**
 * MethodAttributes enumeration.
 */
@EnumMarker
public final class MethodAttributes2 extends EnumBase {
    /**
     * Private: the values are int flag constants, and no instances are created.
     */
    private MethodAttributes2() {
    }

    /**
     * No attributes.
     */
    public static final int NONE = 0x0000;
    /**
     * The member has a special name.
     */
    public static final int SPECIAL_NAME = 0x0200;
    /**
     * Reserved flags.
     */
    public static final int RESERVED_MASK = 0xf400;
    /**
     * The name is special to the runtime.
     */
    public static final int RT_SPECIAL_NAME = 0x0400;
    /**
     * The member has a default value.
     */
    public static final int HAS_DEFAULT = 0x1000;
    /**
     * Reserved for future use.
     */
    public static final int RESERVED2 = 0x2000;
    /**
     * Reserved for future use.
     */
    public static final int RESERVED3 = 0x4000;
    /**
     * Reserved for future use.
     */
    public static final int RESERVED4 = 0x8000;

    static {
        // The names registered here must stay in step with the int constants above when a flag is
        // added or changed.
        register(new EnumBase.EnumDescriptor(MethodAttributes2.class, java.lang.Integer.class) {
            {
                addConstant("None", 0x0000l);
                addConstant("SpecialName", 0x0200l);
                // 0xf400 covers RTSpecialName 0x0400 and the four bits from 0x1000 to 0x8000.
                // SpecialName 0x0200 falls outside it.
                addConstant("ReservedMask", 0xf400l);
                addConstant("RTSpecialName", 0x0400l);
                addConstant("HasDefault", 0x1000l);
                addConstant("Reserved2", 0x2000l);
                addConstant("Reserved3", 0x4000l);
                addConstant("Reserved4", 0x8000l);
            }
        });

    }
}
