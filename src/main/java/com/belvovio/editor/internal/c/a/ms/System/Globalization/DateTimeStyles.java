/*
 * Defines int bit flags and registers each name with its value as a flagged enum, so values can be
 * combined with OR and split back into names. The static block runs when the class initializes,
 * which puts the constants in the registry when the class is first used.
 */
package com.belvovio.editor.internal.c.a.ms.System.Globalization;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@FlagsAttribute()
@SerializableAttribute()
public final class DateTimeStyles extends com.belvovio.editor.internal.c.a.ms.System.Enum {

    public static final int None = 0x00000000;

    public static final int AllowLeadingWhite = 0x00000001;

    public static final int AllowTrailingWhite = 0x00000002;

    public static final int AllowInnerWhite = 0x00000004;

    /**
     * Combined value: 0x7 = AllowLeadingWhite | AllowTrailingWhite | AllowInnerWhite (1 | 2 | 4),
     * which is also registered under its own name.
     */
    public static final int AllowWhiteSpaces = 0x00000007;

    public static final int NoCurrentDateDefault = 0x00000008;

    public static final int AdjustToUniversal = 0x00000010;

    public static final int AssumeLocal = 0x00000020;

    public static final int AssumeUniversal = 0x00000040;

    public static final int RoundtripKind = 0x00000080;

    static {
        // Values are passed as long literals while the enum is registered with Integer.class; the
        // numbers match the int fields one for one.
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.FlaggedEnum(
                DateTimeStyles.class, Integer.class) {
            {
                this.addConstant("None", 0x00000000L);
                this.addConstant("AllowLeadingWhite", 0x00000001L);
                this.addConstant("AllowTrailingWhite", 0x00000002L);
                this.addConstant("AllowInnerWhite", 0x00000004L);
                this.addConstant("AllowWhiteSpaces", 0x00000007L);
                this.addConstant("NoCurrentDateDefault", 0x00000008L);
                this.addConstant("AdjustToUniversal", 0x00000010L);
                this.addConstant("AssumeLocal", 0x00000020L);
                this.addConstant("AssumeUniversal", 0x00000040L);
                this.addConstant("RoundtripKind", 0x00000080L);
            }
        });
    }
}
