/*
 * Two integer GPS status constants, registered with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class GpsStatus extends EnumBase {

    private GpsStatus() {
        // do nothing
    }

    /**
     * The values 65 and 86 are not adjacent, and no value between them is registered.
     */
    public static final int measurementInProgress = 65;
    public static final int measurementInteroperability = 86;
    static {
        register(new ConstantEnumBuilder(GpsStatus.class, Integer.class) {{
            addConstant("MeasurementInProgress", 65L);
            addConstant("MeasurementInteroperability", 86L);
        }});
    }
}
