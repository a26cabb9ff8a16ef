package com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;

import java.awt.RenderingHints;

/**
 * The rendering hints a raster graphics puts on its AWT graphics: itself and its resolution, so
 * code that only gets the AWT graphics can find them again.
 */
public final class RenderHintKeys {
    private RenderHintKeys() {
    }

    /**
     * A resolution hint; any Number is accepted as its value.
     */
    private static final class DpiKey extends RenderingHints.Key {
        private final String label;

        private DpiKey(int keyId, String label) {
            // RenderingHints.Key allows one instance per subclass and id, so the ids must differ.
            super(keyId);
            this.label = label;
        }

        @Override
        public boolean isCompatibleValue(Object value) {
            return value instanceof Number;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * The graphics hint; its value is the GraphicsContext2 drawing on the AWT graphics.
     */
    private static final class GraphicsKey extends RenderingHints.Key {
        private GraphicsKey() {
            super(1);
        }

        @Override
        public boolean isCompatibleValue(Object value) {
            return value instanceof GraphicsContext2;
        }

        @Override
        public String toString() {
            return "Graphics";
        }
    }

    /** Horizontal resolution in dots per inch. */
    public static final RenderingHints.Key KEY_DPI_X = new DpiKey(1, "dpiX");

    /** Vertical resolution in dots per inch. */
    public static final RenderingHints.Key KEY_DPI_Y = new DpiKey(2, "dpiY");

    /** The graphics context itself. */
    public static final RenderingHints.Key KEY_GRAPHICS = new GraphicsKey();
}
