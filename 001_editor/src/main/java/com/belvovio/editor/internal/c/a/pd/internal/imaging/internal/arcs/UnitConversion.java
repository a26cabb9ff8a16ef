package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.display.DisplayInfo;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Length conversion helpers. The default user unit and the unit scale are both fixed at 1.
 */
final class UnitConversion {
    /**
     * device Units.
     */
    public static final class DeviceCaps extends EnumBase {
        /**
         * These numbers are capability indexes, not measurements. The name registered for
         * logPixelsY is "LogPixelSy".
         */
        public static final int horzRes = 8;
        public static final int vertRes = 10;
        public static final int desktopVertRes = 117;

        /*
         * Logical pixels/inch in Y
         */
        public static final int logPixelsY = 90;

        static {
            register(new DeviceCapsLookup());
        }

        private static final class DeviceCapsLookup extends ConstantEnumBuilder {
            DeviceCapsLookup() {
                super(DeviceCaps.class, Integer.class);
                this.addConstant("HorzRes", 8L);
                this.addConstant("VertRes", 10L);
                this.addConstant("DesktopVertRes", 117L);
                this.addConstant("LogPixelSy", 90L);
            }
        }

        private DeviceCaps() {
        }
    }

    /**
     * Gets default svg unit (user unit).
     */
    public static float getDefaultUnit() {
        return 1;
    }

    ;

    /**
     * Gets horizontal resolution in dpi.
     */
    public static float getHorizontalDpi() {
        // Both DPI getters come from DpiProvider, while the per-unit helpers below use
        // getScreenDpi instead.
        return DisplayInfo.getDefaultResolution();
    }

    /**
     * Gets vertical resolution in dpi.
     */
    public static float getVerticalDpi() {
        return DisplayInfo.getDefaultResolution();
    }

    /**
     * Get the scale for the units relative to the user units.
     */
    public static float getUnitScale() {
        return 1;
    }

    /**
     * Get the screen's Dots Per Inch(DPI).
     */
    public static float getScreenDpi() {
        // A new graphics context is created on every call and closed in finally, even when the
        // read throws. Only the vertical DPI is used.
        float result = 0;
        GraphicsContext2 dc = GraphicsContext2.create();
        try {
            result = dc.getVerticalDpi();
        } finally {
            dc.close();
        }
        return result;
    }

    /**
     * Gets the Dots Per Centimeter (DPCM).
     */
    public static float getDotsPerCm() {
        // 2.54 cm per inch. At 96 dpi this gives about 37.8 dots per cm.
        return getScreenDpi() / 2.54F;
    }

    ;

    /**
     * Gets the Dots Per Millimeter (DPMM).
     */
    public static float getDotsPerMm() {
        // At 96 dpi this gives about 3.78 dots per mm.
        return getDotsPerCm() / 10.0F;
    }

    ;

    /**
     * Gets the Dots Per Pica (DPPC).
     */
    public static float getDotsPerPica() {
        // 6 picas per inch. At 96 dpi this gives 16.
        return getScreenDpi() / 6.0F;
    }

    ;

    /**
     * Gets the Dots Per Point (DPP).
     */
    public static float getDotsPerPoint() {
        // 72 points per inch. At 96 dpi this gives about 1.33.
        return getScreenDpi() / 72.0F;
    }

    private UnitConversion() {
    }
}
