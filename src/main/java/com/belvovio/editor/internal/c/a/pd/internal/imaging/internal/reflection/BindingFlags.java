/*
 * Defines bit flags for selecting and invoking members as int constants, each a distinct power of
 * two except DEFAULT, so callers combine them with bitwise OR and test them with AND. A static
 * initializer registers every constant with EnumBase under its display name when the class is
 * first initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@EnumMarker
public class BindingFlags extends EnumBase {
    /**
     * Zero sets no bits, so OR-ing it into a mask changes nothing and AND can never detect it;
     * test it by equality. For example INSTANCE | PUBLIC is 0x14, and 0x14 & DEFAULT is 0.
     */
    public static final int DEFAULT = 0x0000_0000;
    public static final int IGNORE_CASE = 0x0000_0001;
    public static final int DECLARED_ONLY = 0x0000_0002;
    public static final int INSTANCE = 0x0000_0004;
    public static final int STATIC = 0x0000_0008;
    public static final int PUBLIC = 0x0000_0010;
    public static final int NON_PUBLIC = 0x0000_0020;
    public static final int FLATTEN_HIERARCHY = 0x0000_0040;
    /**
     * Constants from here to PUT_REF_DISP_PROPERTY occupy bits 8 through 15, clear of the lookup
     * bits above, so one int can carry both groups.
     */
    public static final int INVOKE_METHOD = 0x0000_0100;
    public static final int CREATE_INSTANCE = 0x0000_0200;
    public static final int GET_FIELD = 0x0000_0400;
    public static final int SET_FIELD = 0x0000_0800;
    public static final int GET_PROPERTY = 0x0000_1000;
    public static final int SET_PROPERTY = 0x0000_2000;
    public static final int PUT_DISP_PROPERTY = 0x0000_4000;
    public static final int PUT_REF_DISP_PROPERTY = 0x0000_8000;
    public static final int EXACT_BINDING = 0x0001_0000;
    public static final int SUPPRESS_CHANGE_TYPE = 0x0002_0000;
    public static final int OPTIONAL_PARAM_BINDING = 0x0004_0000;
    public static final int IGNORE_RETURN = 0x0100_0000;

    static {
        // The descriptor declares Integer as the underlying type and pairs each display name with
        // its field's value; blank lines mirror the constant groups above.
        EnumBase.register(new EnumDescriptor(BindingFlags.class, Integer.class) {{
            addConstant("Default", DEFAULT);
            addConstant("IgnoreCase", IGNORE_CASE);
            addConstant("DeclaredOnly", DECLARED_ONLY);
            addConstant("Instance", INSTANCE);
            addConstant("Static", STATIC);
            addConstant("Public", PUBLIC);
            addConstant("NonPublic", NON_PUBLIC);
            addConstant("FlattenHierarchy", FLATTEN_HIERARCHY);

            addConstant("InvokeMethod", INVOKE_METHOD);
            addConstant("CreateInstance", CREATE_INSTANCE);
            addConstant("GetField", GET_FIELD);
            addConstant("SetField", SET_FIELD);
            addConstant("GetProperty", GET_PROPERTY);
            addConstant("SetProperty", SET_PROPERTY);
            addConstant("PutDispProperty", PUT_DISP_PROPERTY);
            addConstant("PutRefDispProperty", PUT_REF_DISP_PROPERTY);

            addConstant("ExactBinding", EXACT_BINDING);
            addConstant("SuppressChangeType", SUPPRESS_CHANGE_TYPE);
            addConstant("OptionalParamBinding", OPTIONAL_PARAM_BINDING);

            addConstant("IgnoreReturn", IGNORE_RETURN);
        }});
    }
}
