/*
 * Draws a marker's children at one point of a shape by building a local transform on top of the
 * current graphics transform. The transform moves to the point, rotates by either the supplied
 * angle or the marker's own orientation, and optionally scales by the shape's stroke width. It
 * then maps the marker's viewBox into its width and height and shifts by the reference point. The
 * graphics transform and clip are replaced only while the children render, and the finally block
 * restores them even if rendering throws.
 */
package com.belvovio.editor.internal.c.a.s.internal.render3;

import com.belvovio.editor.internal.c.a.s.internal.context.RenderContext;
import com.belvovio.editor.internal.c.a.s.internal.datatypes.Angle;
import com.belvovio.editor.internal.c.a.s.internal.dom.ShapeElement;
import com.belvovio.editor.internal.c.a.s.internal.svg2.MarkerElement;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.math.TransformMatrix;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.c.a.s.internal.units.ViewBoxMapper;
import com.belvovio.editor.internal.c.a.s.ms.System.Math;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class ElementPainter {
    public static void paintElement(RenderContext context, SizeF2 bounds, ShapeElement element, MarkerElement m, PointF2 point0, double autoAngle) {
        // From here on the parameter refers to a deep clone with style defaults applied, so every
        // later read sees that clone and not the caller's marker.
        m = prepareMarker(element, m);
        TransformMatrix transform = context.getGraphics().getTransform();
        ClipRegion vr = context.getGraphics().getClip();
        try {
            // Only this copy is changed, so the saved transform can be put back unchanged at the
            // end.
            TransformMatrix saved = transform.copy();
            saved.translate(point0.getX(), point0.getY());
            if (StringExtensions.isEqual(StringExtensions.trim(m.getOrient()), "auto", (short) 3)) {
                saved.rotate((float) autoAngle);
            } else {
                // Any orientation other than the trimmed word auto is parsed as an angle, and a
                // value that fails to parse falls back to a new Angle.
                saved.rotate(Angle.parseOrDefault(m.getOrient(), new Angle()).toDegrees());
            }
            LengthConverter ldr = context.getResourceLoader();
            if (m.isStrokeWidthUnits()) {
                float sw = ldr.computeLength(element.getStrokeWidth(), "xy", element, bounds.copy());
                // A near-zero stroke width is treated as 1, so the scale below cannot shrink the
                // marker to nothing. A width of 2 doubles the marker's size.
                if (Math.abs(sw) < 0.001) {
                    sw = 1.0f;
                }

                saved.scale(sw, sw);
            }
            float mWidth = ldr.computeLength(m.getMarkerWidth(), "x", element, bounds.copy());
            float mHeight = ldr.computeLength(m.getMarkerHeight(), "y", element, bounds.copy());
            RectangleF2 initVp = new RectangleF2(PointF2.empty.copy(), new SizeF2(mWidth, mHeight));
            float sx = 1.0f;
            float sy = 1.0f;
            RectangleF2 vp = initVp.copyRect();
            // With a viewBox, sx and sy become the ratio of the fitted rectangle to the viewBox
            // size. For a 10x10 viewBox fitted to a 3x3 marker, both are 0.3.
            if (m.getViewBox() != null) {
                m.getViewBox().getBounds(ldr).copyTo(vp);
                SizeF2 vpSz = vp.getSize().copy();
                RectangleF2 transformed = ViewBoxMapper.computeViewBoxTransform(m.getPreserveAspectRatio(), new RectangleF2(PointF2.empty.copy(), vpSz.copy()), initVp.copyRect()).copyRect();
                sx = transformed.getWidth() / vpSz.getWidth();
                sy = transformed.getHeight() / vpSz.getHeight();
            }

            // The reference point is in viewBox units, so it is multiplied by sx and sy before the
            // scale is applied. With refX 5 and sx 0.3, the shift is -1.5.
            saved.translate(-ldr.computeLength(m.getRefX(), "x", element, bounds.copy()) * sx, -ldr.computeLength(m.getRefY(), "y", element, bounds.copy()) * sy);
            saved.scale(sx, sy);
            context.getGraphics().setTransform(saved);
            if (m.isClipped()) {
                // The clip is given in scaled coordinates, so the marker size is divided back by
                // the scale. A width of 3 with sx 0.3 gives a clip width of 10.
                context.getGraphics().setClip(new ClipRegion(new RectangleF2(vp.getX(), vp.getY(), mWidth / sx, mHeight / sy)));
            }

            context.renderChildren(m, bounds.copy(), null);
        } finally {
            context.getGraphics().setTransform(transform);
            context.getGraphics().setClip(vr);
        }
    }

    // works on a copy so the original marker keeps its "display" attribute
    private static MarkerElement prepareMarker(ShapeElement element, MarkerElement marker) {
        MarkerElement copy = (MarkerElement) marker.deepClone();
        copy.attributes.remove("display");
        ElementStyles.applyDefaults(copy);
        return copy;
    }
}
