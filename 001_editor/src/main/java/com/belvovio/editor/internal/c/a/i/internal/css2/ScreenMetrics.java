package com.belvovio.editor.internal.c.a.i.internal.css2;

import com.belvovio.editor.internal.shared.graphics.engine.internal.display.CapsReader;
import com.belvovio.editor.internal.shared.graphics.engine.internal.drawing5.DeviceContext;
import com.belvovio.editor.internal.shared.graphics.engine.internal.types.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Provides base methods to identify screen features.
 */
final class ScreenMetrics {
    /**
     * Represents default screen dpi.
     */
    private static final float DPI = 96;

    private ScreenMetrics() {
    }

    /**
     * Specifies the constants that define which device cap to retrieve.
     */
    public static final class DeviceCaps extends Enum {
        /**
         * Horizontal width in pixels.
         */
        public static final int horzRes = 8;
        /**
         * Vertical height in pixels.
         */
        public static final int vertRes = 10;
        /**
         * Logical pixels inch in Y.
         */
        public static final int logPixelsY = 90;
        /**
         * Vertical height of entire desktop in pixels
         */
        public static final int desktopVertRes = 117;

        static {
            Enum.register(new CapsRegistry());
        }

        private DeviceCaps() {
        }

        /**
         * Represents Enum class.
         */
        private static final class CapsRegistry extends Enum.SimpleEnum {
            /**
             * Private Ctor.
             */
            CapsRegistry() {
                super(DeviceCaps.class, Integer.class);
                addConstant("HorzRes", 8L);
                addConstant("VertRes", 10L);
                addConstant("DesktopVertRes", 117L);
                addConstant("LogPixelSy", 90L);
            }
        }

    }

    /**
     * Provides primary display device DPI scale parameters
     *
     * @return current scale
     */
    public static float getDpiScale() {
        return getCapOrDefault(DeviceCaps.desktopVertRes, 1) / getCapOrDefault(DeviceCaps.vertRes, 1);
    }

    /**
     * Gets the primary desktop width.
     */
    public static float getScreenWidth() {
        return getCapOrDefault(DeviceCaps.horzRes, TypeHelper.toFloat(1024.0F));
    }

    /**
     * Gets the primary desktop height.
     */
    public static float getScreenHeight() {
        return getCapOrDefault(DeviceCaps.vertRes, TypeHelper.toFloat(768.0F));
    }

    /**
     * Gets screen logical pixels inch in Y, relative to 96 DPI.
     */
    public static float getLogPixelScale() {
        return getCapOrDefault(DeviceCaps.logPixelsY, DPI) / DPI;
    }

    /**
     * Gets screen device-dependent display resolution.
     */
    public static float getDeviceDpi() {
        DeviceContext ctx = DeviceContext.create();
        try {
            return ctx.getDpi();
        } finally {
            ctx.close();
        }
    }

    /**
     * Gets screen device-dependent Pixels Per Centimeter (2.54 cm == 1 inch).
     */
    public static float getPixelsPerCm() {
        return getDeviceDpi() / 2.54f;
    }

    /**
     * Gets screen device-dependent Pixels Per Millimeter.
     */
    public static float getPixelsPerMm() {
        return getPixelsPerCm() / 10f;

    }

    /**
     * Gets screen device-dependent Pixels Per Pica (1/6 inch).
     */
    public static float getPixelsPerPica() {
        return getDeviceDpi() / 6f;
    }

    /**
     * Gets screen device-dependent Pixels Per Point (1/72 inch).
     */
    public static float getPixelsPerPoint() {
        return getDeviceDpi() / 72f;
    }

    private static float getCapOrDefault(int capKey, float dflt) {
        float cap;
        switch (capKey) {
            case ScreenMetrics.DeviceCaps.horzRes:
                cap = CapsReader.getHorizontalResolution();
                break;
            case ScreenMetrics.DeviceCaps.vertRes:
                cap = CapsReader.getVerticalResolution();
                break;
            case ScreenMetrics.DeviceCaps.logPixelsY:
                cap = CapsReader.getLogPixelsY();
                break;
            default:
                cap = 0;
        }
        return cap <= 0 ? dflt : cap;
    }
}
