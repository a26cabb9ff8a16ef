/*
 * Integer constants for the cer() value of ReliabilityContract, registered with EnumBase under
 * display names when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reliability;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class CerResult extends EnumBase {
    /**
     * Values rise from None 0 through MayFail 1 to Success 2.
     */
    public static final int none = 0;

    public static final int mayFail = 1;

    public static final int success = 2;

    static {
        register(new ConstantEnumBuilder(CerResult.class, Integer.class) {
            {
                addConstant("None", none);
                addConstant("MayFail", mayFail);
                addConstant("Success", success);
            }
        });
    }
}
