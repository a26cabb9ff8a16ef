/*
 * Short constants listing the ways two strings can be compared: current culture, invariant culture
 * or ordinal, each with or without case. All six are registered with EnumBase under their display
 * names when the class initializes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class StringComparison2 extends EnumBase {
    public static final short CURRENT_CULTURE = 0;
    public static final short CURRENT_CULTURE_IGNORE_CASE = 1;
    public static final short INVARIANT_CULTURE = 2;
    public static final short INVARIANT_CULTURE_IGNORE_CASE = 3;
    public static final short ORDINAL = 4;
    public static final short ORDINAL_IGNORE_CASE = 5;

    static {
        // Short.class tells the builder the underlying value type, which matches the short fields
        // registered below.
        register(new ConstantEnumBuilder(StringComparison2.class, Short.class) {
            {
                addConstant("CurrentCulture", CURRENT_CULTURE);
                addConstant("CurrentCultureIgnoreCase", CURRENT_CULTURE_IGNORE_CASE);
                addConstant("InvariantCulture", INVARIANT_CULTURE);
                addConstant("InvariantCultureIgnoreCase", INVARIANT_CULTURE_IGNORE_CASE);
                addConstant("Ordinal", ORDINAL);
                addConstant("OrdinalIgnoreCase", ORDINAL_IGNORE_CASE);
            }
        });
    }
}
