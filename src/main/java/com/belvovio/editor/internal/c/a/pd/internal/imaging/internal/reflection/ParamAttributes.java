package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/**
 * The attributes of parameter.
 */
@EnumMarker
public final class ParamAttributes extends EnumBase {
    /**
     * Private: the values are int flag constants, and no instances are created.
     */
    private ParamAttributes() {
    }

    /**
     * No parameter attributes.
     */
    public static final int NONE = 0x0000;
    /**
     * Param is [In].
     */
    public static final int IN = 0x0001;
    /**
     * Param is [Out].
     */
    public static final int OUT = 0x0002;
    /**
     * Param is locale id.
     */
    public static final int LCID = 0x0004;
    /**
     * Param is the return param.
     */
    public static final int RETVAL = 0x0008;
    /**
     * Param is optional.
     */
    public static final int OPTIONAL = 0x0010;
    /**
     * Reserved flags for future use.
     */
    public static final int RESERVED_MASK = 0xf000;
    /**
     * If set, the param has default value.
     */
    public static final int HAS_DEFAULT = 0x1000;
    /**
     * If set, the param has FieldMarshal.
     */
    public static final int HAS_FIELD_MARSHAL = 0x2000;
    /**
     * Reserved flag for runtime use only.
     */
    public static final int RESERVED3 = 0x4000;
    /**
     * Reserved flag for runtime use only.
     */
    public static final int RESERVED4 = 0x8000;

    static {
        // The names registered here must stay in step with the int constants above when a flag is
        // added or changed.
        register(new EnumBase.EnumDescriptor(ParamAttributes.class, java.lang.Integer.class) {
            {
                addConstant("None", 0x0000l);
                addConstant("In", 0x0001l);
                addConstant("Out", 0x0002l);
                addConstant("Lcid", 0x0004l);
                addConstant("Retval", 0x0008l);
                addConstant("Optional", 0x0010l);
                // 0xf000 is the union of HasDefault 0x1000, HasFieldMarshal 0x2000, Reserved3
                // 0x4000 and Reserved4 0x8000.
                addConstant("ReservedMask", 0xf000l);
                addConstant("HasDefault", 0x1000l);
                addConstant("HasFieldMarshal", 0x2000l);
                addConstant("Reserved3", 0x4000l);
                addConstant("Reserved4", 0x8000l);
            }
        });
    }

}
