/*
 * Static entry points for glyph work. convertGlyphs hands a run to a new GlyphPositioner, and
 * renderNode draws a node tree with a fresh GlyphVisitor on each call. The draw helpers forward to
 * a device only when it is an AbstractGraphics.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps3;

import com.belvovio.editor.internal.c.a.pd.internal.licensing3.DeviceBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.ImageResources;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;

public class GlyphRenderer {
    public static GlyphRun convertGlyphs(GlyphRun run) {
        GlyphPositioner gp = new GlyphPositioner(run);
        return gp.position();
    }

    public static void renderNode(ApsNode node, Canvas canvas) {
        GlyphVisitor gv = new GlyphVisitor();
        gv.renderNode(node, canvas);
    }

    public static void drawPath(DeviceBase deviceBase, Matrix2 matrix, GeometryPath path) {
        // Devices of any other type are skipped silently, here and in both text helpers, so a call
        // can draw nothing without raising an error.
        if (deviceBase instanceof AbstractGraphics) {
            ((AbstractGraphics) deviceBase).drawAt(matrix, path);
        }
    }

    public static void drawText(DeviceBase deviceBase, String text, float x, float y, float size,
            ImageResources resources) {
        if (deviceBase instanceof AbstractGraphics) {
            ((AbstractGraphics) deviceBase).drawText(text, x, y, size, resources);
        }
    }

    public static void drawTextWithFlag(DeviceBase deviceBase, String text, float x, float y, float size,
            ImageResources resources, boolean flag) {
        if (deviceBase instanceof AbstractGraphics) {
            ((AbstractGraphics) deviceBase).drawTextAligned(text, x, y, size, resources, flag);
        }
    }

    /**
     * Unlike the draw helpers, this casts without a type check, so the device must be an
     * AbstractGraphics or a ClassCastException results. The key returned is that device's
     * getDataSize value.
     */
    public static long getFontKey(DeviceBase deviceBase) {
        return ((AbstractGraphics) deviceBase).getDataSize();
    }
}
