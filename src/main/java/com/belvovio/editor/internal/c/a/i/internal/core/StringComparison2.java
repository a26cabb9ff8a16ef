/*
 * Short constants naming six string comparison modes, current culture, invariant culture and
 * ordinal, each with and without case, registered with the shared Enum registry with Short as
 * backing type.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

public final class StringComparison2 extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final short currentCulture = 0;
    public static final short currentCultureIgnoreCase = 1;
    public static final short invariantCulture = 2;
    public static final short invariantCultureIgnoreCase = 3;
    public static final short ordinal = 4;
    public static final short ordinalIgnoreCase = 5;

    static {
        // Each short is widened to long for addConstant, and the registered names are capitalized
        // forms of the field names, mapping 0 through 5 in field order.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(StringComparison2.class, Short.class) {
            {
                addConstant("CurrentCulture", (long) StringComparison2.currentCulture);
                addConstant("CurrentCultureIgnoreCase", (long) StringComparison2.currentCultureIgnoreCase);
                addConstant("InvariantCulture", (long) StringComparison2.invariantCulture);
                addConstant("InvariantCultureIgnoreCase", (long) StringComparison2.invariantCultureIgnoreCase);
                addConstant("Ordinal", (long) StringComparison2.ordinal);
                addConstant("OrdinalIgnoreCase", (long) StringComparison2.ordinalIgnoreCase);
            }
        });
    }
}
