package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * A flags enum in which each member is a distinct power of two, so members can be combined with
 * bitwise OR and tested with AND.
 */
@EnumMarker
public final class AttributeTargets extends EnumBase {
    public static final int ASSEMBLY = 0x1;
    public static final int MODULE = 0x2;
    public static final int CLASS = 0x4;
    public static final int STRUCT = 0x8;
    public static final int ENUM = 0x10;
    public static final int CONSTRUCTOR = 0x20;
    public static final int METHOD = 0x40;
    public static final int PROPERTY = 0x80;
    public static final int FIELD = 0x100;
    public static final int EVENT = 0x200;
    public static final int INTERFACE = 0x400;
    public static final int PARAMETER = 0x800;
    public static final int DELEGATE = 0x1000;
    public static final int RETURN_VALUE = 0x2000;
    public static final int GENERIC_PARAMETER = 0x4000;
    /**
     * The OR of all fifteen flags from 0x1 through 0x4000, which gives 0x7FFF.
     */
    public static final int ALL = 0x7FFF;

    static {
        // Registers each member name with its value. Every name and value here must match the
        // constants above, or conversions between names and numbers will disagree with them.
        register(new EnumBase.FlagsInfo(AttributeTargets.class, Integer.class) {
            {
                addValue("Assembly", 0x1L);
                addValue("Module", 0x2L);
                addValue("Class", 0x4L);
                addValue("Struct", 0x8L);
                addValue("Enum", 0x10L);
                addValue("Constructor", 0x20L);
                addValue("Method", 0x40L);
                addValue("Property", 0x80L);
                addValue("Field", 0x100L);
                addValue("Event", 0x200L);
                addValue("Interface", 0x400L);
                addValue("Parameter", 0x800L);
                addValue("Delegate", 0x1000L);
                addValue("ReturnValue", 0x2000L);
                addValue("GenericParameter", 0x4000L);
                addValue("All", 0x7FFFL);
            }
        });
    }

    private AttributeTargets() {
    }
}
