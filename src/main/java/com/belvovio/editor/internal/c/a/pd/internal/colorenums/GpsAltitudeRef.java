/*
 * Defines the two altitude reference tag values, 0 above and 1 below sea level, as byte constants
 * and registers their names with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorenums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * GPS Altitude Ref tag values
 */
public final class GpsAltitudeRef extends EnumBase {
    /**
     * Above sea level.
     */
    public final static byte ABOVE_SEA_LEVEL = 0;
    /**
     * Below sea level.
     */
    public final static byte BELOW_SEA_LEVEL = 1;

    static {
        EnumBase.register(new GpsAltitudeRefTable());
    }

    private GpsAltitudeRef() {
    }

    private static final class GpsAltitudeRefTable extends ConstantEnumBuilder {
        GpsAltitudeRefTable() {
            // Byte.class matches the byte type of the constants above.
            super(GpsAltitudeRef.class, Byte.class);
            this.addConstant("AboveSeaLevel", 0L);
            this.addConstant("BelowSeaLevel", 1L);
        }
    }
}
