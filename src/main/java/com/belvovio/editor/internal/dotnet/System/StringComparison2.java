package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the culture and case to use when comparing strings.
 */
public final class StringComparison2 extends EnumBase {

    /**
     * Compare strings using culture-sensitive sort rules and the current culture.
     */
    public static final short CurrentCulture = 0;

    /**
     * Compare strings using culture-sensitive sort rules, the current culture,
     * and ignoring the case of the strings being compared.
     */
    public static final short CurrentCultureIgnoreCase = 1;

    /**
     * Compare strings using culture-sensitive sort rules and the invariant
     * culture.
     */
    public static final short InvariantCulture = 2;

    /**
     * Compare strings using culture-sensitive sort rules, the invariant culture,
     * and ignoring the case of the strings being compared.
     */
    public static final short InvariantCultureIgnoreCase = 3;

    /**
     * Compare strings using ordinal (binary) sort rules.
     */
    public static final short Ordinal = 4;

    /**
     * Compare strings using ordinal (binary) sort rules and ignoring the case
     * of the strings being compared.
     */
    public static final short OrdinalIgnoreCase = 5;

    /**
     * Registers this class as an enumeration.
     */
    static {
        // Registered with Short.class to match the short constants, which run contiguously from 0
        // to 5. Each name registered here matches its field name, so lookups by name and by value
        // agree.
        EnumBase.register(new EnumBase.ConstantEnumBuilder(StringComparison2.class, Short.class) {
            {
                addConstant("CurrentCulture", CurrentCulture);
                addConstant("CurrentCultureIgnoreCase", CurrentCultureIgnoreCase);
                addConstant("InvariantCulture", InvariantCulture);
                addConstant("InvariantCultureIgnoreCase", InvariantCultureIgnoreCase);
                addConstant("Ordinal", Ordinal);
                addConstant("OrdinalIgnoreCase", OrdinalIgnoreCase);
            }
        });
    }
}
