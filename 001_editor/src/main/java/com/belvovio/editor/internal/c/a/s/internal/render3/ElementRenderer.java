/*
 * Renders a pattern tile into an offscreen bitmap and returns it as a brush. The tile position and
 * size are resolved against either the shape bounds or the initial bounds, depending on the
 * pattern units. The tile content is placed by a viewBox mapping or a content-units scale, and it
 * is drawn through a new context that differs from the caller's only in its renderer. The result
 * carries the pattern's own transform, moved to the tile position.
 */
package com.belvovio.editor.internal.c.a.s.internal.render3;

import com.belvovio.editor.internal.c.a.s.internal.context.RenderContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.datatypes.ViewBox;
import com.belvovio.editor.internal.c.a.s.internal.dom.GraphicsElement;
import com.belvovio.editor.internal.c.a.s.internal.drawing.Brush2;
import com.belvovio.editor.internal.drawing4.Drawing;
import com.belvovio.editor.internal.drawing4.RectangleWrapper;
import com.belvovio.editor.internal.drawing4.ShapeRenderer2;
import com.belvovio.editor.internal.c.a.s.internal.elements.PatternElement;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.math.TransformMatrix;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.Math;

public class ElementRenderer {
    public static Brush2 renderElement(PatternElement e, RenderContext context, GraphicsElement element, RectangleF2 bounds, RectangleF2 initBounds, float sw) {
        e.setParent(context.getPainter());
        boolean isUnitRatio = e.getPatternUnits() == 1;
        RectangleF2 contentBounds = (isUnitRatio ? bounds : initBounds).copyRect();
        LengthConverter resourceLoader = context.getResourceLoader();
        // The length converter is shared through the context, so its relative mode is switched
        // only for these four lengths and then restored. Leaving it switched would change later
        // length computations.
        int saved = resourceLoader.relativeMode;
        resourceLoader.relativeMode = isUnitRatio ? 1 : 0;
        float x = resourceLoader.computeLength(e.getX(), "x", e, contentBounds.getSize().copy()), y = resourceLoader.computeLength(e.getY(), "y", e, contentBounds.getSize().copy()), w = resourceLoader.computeLength(e.getWidth(), "width", e, contentBounds.getSize().copy()), h = resourceLoader.computeLength(e.getHeight(), "height", e, contentBounds.getSize().copy());
        resourceLoader.relativeMode = saved;
        // Null is returned only when both sides are near zero. A tile with just one zero side is
        // still rendered.
        if (Math.abs(w) < 0.001 && Math.abs(h) < 0.001) {
            return null;
        }
        ViewBox vb = e.getViewBox();
        boolean hasViewBox = vb != null;
        // Falls back to initBounds when there is no viewBox, but this value is read only on the
        // viewBox branches below.
        RectangleF2 vbViewport = (hasViewBox ? vb.getBounds(resourceLoader) : initBounds).copyRect();
        TransformMatrix m = new TransformMatrix();
        try {
            boolean contentUnitRatio = e.getPatternContentUnits() == 1;
            SizeF2 size = new SizeF2(w, h);
            if (hasViewBox) {
                // Maps the viewBox onto the tile: a 20x10 viewBox on a 40x10 tile scales by 2 and
                // 1, and its origin is moved to the bitmap origin.
                m.scale(w / vbViewport.getWidth(), h / vbViewport.getHeight());
                m.translate(-vbViewport.getX(), -vbViewport.getY());
            } else if (contentUnitRatio) {
                // Without a viewBox, content-unit coordinates are scaled by the content bounds.
                // With a width of 200, x 0.5 lands at 100.
                m.scale(contentBounds.getWidth(), contentBounds.getHeight());
            }
            // The bitmap size is the tile size rounded up, so a width of 10.2 gives 11 pixels.
            RectangleWrapper rc = new RectangleWrapper(new RasterBitmap(TypeHelper.toInt(Double.valueOf(Math.ceiling(w)), 14), TypeHelper.toInt(Double.valueOf(Math.ceiling(h)), 14)));
            ShapeRenderer2 renderer = ShapeRenderer2.create(rc);
            try {
                renderer.setTransform(m);
                renderer.setOpacity(2);
                renderer.setFlags(2);
                if (hasViewBox) {
                    renderer.setClip(new ClipRegion(vbViewport.copyRect()));
                }
                renderChildren(new RenderContext(renderer, context.getDocument(), context.getPainter(), resourceLoader, context.getFontManager(), context.getTransformParser(), context.getStyles()), e, contentBounds.getSize().copy());
            } finally {
                // The renderer is released before the bitmap it drew on is wrapped in the Drawing.
                if (renderer != null)
                    renderer.dispose();
            }
            Drawing d = new Drawing(rc);
            // The pattern transform is built from the tile size, and the tile offset x, y is then
            // added.
            TransformMatrix apply = e.createPattern(resourceLoader, size.copy());
            apply.translateInOrder(x, y, 1);
            d.setTint(apply);
            return d;
        } finally {
            // The content matrix is released on every exit path, including when rendering throws.
            if (m != null)
                m.dispose();
        }
    }

    /**
     * Walks the inherited-pattern chain recursively. For A inheriting B, which inherits C, C's
     * children are drawn first, then B's, then A's. A detached pattern stops the walk at itself.
     */
    public static void renderChildren(RenderContext context, PatternElement e, SizeF2 initialBounds) {
        // content of the inherited pattern is rendered before this pattern's own content
        if (!e.isDetached() && e.getInheritedPattern() != null) {
            renderChildren(context, e.getInheritedPattern(), initialBounds.copy());
        }
        context.renderChildren(e, initialBounds.copy(), null);
    }
}
