/*
 * Defines four option codes numbered 0 to 3 and registers them by name with EnumBase at class
 * initialization; the private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FilterOptions extends EnumBase {

    /**
     * The values are consecutive rather than single bits, so combining them with OR is ambiguous
     * (1|2 gives 3, which is HandleToInfo); compare them with equality.
     */
    public static final int All = 0;

    public static final int CaseSensitive = 1;

    public static final int CaseInsensitive = 2;

    public static final int HandleToInfo = 3;

    static {
        register(new ConstantEnumBuilder(FilterOptions.class, Integer.class) {
                     {
                         addConstant("All", All);
                         addConstant("CaseSensitive", CaseSensitive);
                         addConstant("CaseInsensitive", CaseInsensitive);
                         addConstant("HandleToInfo", HandleToInfo);
                     }
                 }
        );
    }

    private FilterOptions() {
    }
}
