package com.belvovio.editor.internal.c.a.i.internal.render;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;

import java.awt.RenderingHints;

/**
 * The rendering hints an image graphics puts on its AWT graphics: itself and its resolution, so
 * code that only gets the AWT graphics (Rasterizer.fromGraphics, the paints) can find them again.
 */
public final class PaintHints {
    private PaintHints() {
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
     * The graphics hint; its value is the Rasterizer drawing on the AWT graphics.
     */
    private static final class GraphicsKey extends RenderingHints.Key {
        private GraphicsKey() {
            super(1);
        }

        @Override
        public boolean isCompatibleValue(Object value) {
            return value instanceof Rasterizer;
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

    /** The graphics itself. */
    public static final RenderingHints.Key KEY_GRAPHICS = new GraphicsKey();
}
