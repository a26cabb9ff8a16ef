/*
 * Holds the integer codes for recovery levels: 0 for none, then 1 and 2. The static block
 * registers them with EnumBase under display names; the private constructor stops instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class RecoverMode extends EnumBase {
    public static final int none = 0;
    public static final int consistentRecover = 1;
    public static final int maximalRecover = 2;

    private RecoverMode() {
    }

    static {
        register(new ConstantEnumBuilder(RecoverMode.class, Integer.class) {
            {
                addConstant("None", none);
                addConstant("ConsistentRecover", consistentRecover);
                addConstant("MaximalRecover", maximalRecover);
            }
        });
    }
}
