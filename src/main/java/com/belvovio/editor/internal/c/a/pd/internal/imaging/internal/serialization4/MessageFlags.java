/*
 * Defines int bit-flag constants for a message and, in a static initializer, registers each under
 * a display name with EnumBase so names and values can be looked up together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization4;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// <summary>
/// Bit flags, registered by name with EnumBase.
/// </summary>
final class MessageFlags extends EnumBase {
    public static final int NO_ARGUMENTS = 1;
    public static final int PRIMITIVE_ARGUMENTS = 2;
    public static final int ARGUMENTS_IN_SIMPLE_ARRAY = 4;
    public static final int ARGUMENTS_IN_MULTI_ARRAY = 8;
    public static final int EXCLUDE_LOGICAL_CALL_CONTEXT = 16;
    public static final int INCLUDES_LOGICAL_CALL_CONTEXT = 64;
    public static final int INCLUDES_SIGNATURE = 128;
    /**
     * 15 is 1|2|4|8, so ANDing a flags value with it keeps only the four argument-format bits; for
     * example 72 (8|64) gives 8.
     */
    public static final int FORMAT_MASK = 15;

    public static final int GENERIC_ARGUMENTS = 32768;

    /**
     * Sums to 8+4+64+128+32768 = 32972, the value registered below as NeedsInfoArrayMask.
     */
    public static final int NEEDS_INFO_ARRAY_MASK =
            MessageFlags.ARGUMENTS_IN_MULTI_ARRAY | MessageFlags.ARGUMENTS_IN_SIMPLE_ARRAY |
                    MessageFlags.INCLUDES_LOGICAL_CALL_CONTEXT | MessageFlags.INCLUDES_SIGNATURE | MessageFlags.GENERIC_ARGUMENTS;


    private MessageFlags() {
    }


    static {
        // Each registered long repeats its field's value literally, so a changed constant must be
        // changed here too.
        EnumBase.register(new EnumBase.ConstantEnumBuilder(MessageFlags.class, Integer.class) {{
            addConstant("NoArguments", 1L);
            addConstant("PrimitiveArguments", 2L);
            addConstant("ArgumentsInSimpleArray", 4L);
            addConstant("ArgumentsInMultiArray", 8L);
            addConstant("ExcludeLogicalCallContext", 16L);
            addConstant("IncludesLogicalCallContext", 64L);
            addConstant("IncludesSignature", 128L);
            addConstant("FormatMask", 15L);
            addConstant("GenericArguments", 32768L);
            addConstant("NeedsInfoArrayMask", 32972L);
        }});
    }
}
