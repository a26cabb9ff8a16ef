/*
 * Lists comparison flags as long bit constants that callers combine with OR, and registers the
 * same names and values as a flagged enum so the Enum helper can map between them. IgnoreCase
 * through IgnoreWidth fill the low five bits (0x1F), while StringSort, Ordinal and
 * OrdinalIgnoreCase each use a separate high bit; CompareInfo's masks 0x7000001F and 0x5000001F
 * are built from these values.
 */
package com.belvovio.editor.internal.c.a.ms.System.Globalization;

public final class CompareOptions extends com.belvovio.editor.internal.c.a.ms.System.Enum {

    public static final long None = 0L;

    public static final long IgnoreCase = 0x00000001L;

    public static final long IgnoreNonSpace = 0x00000002L;

    public static final long IgnoreSymbols = 0x00000004L;

    public static final long IgnoreKanaType = 0x00000008L;

    public static final long IgnoreWidth = 0x00000010L;

    public static final long StringSort = 0x20000000L;

    public static final long Ordinal = 0x40000000L;

    public static final long OrdinalIgnoreCase = 0x10000000L;

    static {
        // The names and values registered here must match the fields above one for one.
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.FlaggedEnum(
                CompareOptions.class, Long.class) {
            {
                this.addConstant("None", 0L);
                this.addConstant("IgnoreCase", 0x00000001L);
                this.addConstant("IgnoreNonSpace", 0x00000002L);
                this.addConstant("IgnoreSymbols", 0x00000004L);
                this.addConstant("IgnoreKanaType", 0x00000008L);
                this.addConstant("IgnoreWidth", 0x00000010L);
                this.addConstant("StringSort", 0x20000000L);
                this.addConstant("Ordinal", 0x40000000L);
                this.addConstant("OrdinalIgnoreCase", 0x10000000L);
            }
        });
    }
}
