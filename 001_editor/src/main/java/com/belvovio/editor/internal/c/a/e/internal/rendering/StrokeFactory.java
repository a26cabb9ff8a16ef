/*
 * Chooses how strokes are built for drawing. The static initializer picks one StrokeProvider and
 * stores it in instance, and both static createStroke overloads forward every argument to it.
 * PlatformStrokeFactory builds a plain java.awt.BasicStroke for simple requests and the library's
 * CustomStroke otherwise, falling back to BasicStroke when CustomStroke construction throws.
 * BasicStrokeFactory always returns BasicStroke. Cap and join codes pass through mirrorAnchor and
 * mirrorJoin before they reach BasicStroke.
 */
package com.belvovio.editor.internal.c.a.e.internal.rendering;

import com.belvovio.editor.internal.c.a.e.internal.diagnostics.DebugLog;
import com.belvovio.editor.internal.c.a.e.internal.drawing.LineJoin2;
import com.belvovio.editor.internal.shared.graphics.runtime.internal.strokes.CustomStroke;

import java.awt.BasicStroke;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

final class StrokeFactory {
    /**
     * Assigned in the static initializer, which runs before either static createStroke can be
     * called.
     */
    static StrokeProvider instance;

    // Cap values that require the custom stroke instead of a plain BasicStroke.
    private static boolean needsFallback(int lineCap) {
        // PlatformStrokeFactory tests both capType and capStyle against this set, and a match for
        // either forces CustomStroke.
        return lineCap == 20 || lineCap == 19 || lineCap == 18 || lineCap == 17 || lineCap == 3 || lineCap == 1 || lineCap == 2;
    }

    /**
     * The last argument is a Graphics2 context that PlatformStrokeFactory hands to CustomStroke
     * and BasicStrokeFactory ignores.
     */
    public static Stroke createStroke(float width, int capType, int capStyle, int joinStyle, float miterLimit, float[] dashArray, float dashPhase, int compoundFlags, AffineTransform dash, AffineTransform strokePath, int strokeWidths, Graphics2 strokeCaps) {
        return instance.createStroke(width, capType, capStyle, joinStyle, miterLimit, dashArray, dashPhase, compoundFlags, dash, strokePath, strokeWidths, strokeCaps);
    }

    public static Stroke createStroke(float width, int capType, int capStyle, int joinStyle, float miterLimit, float[] dashArray, float dashPhase, AffineTransform dash, AffineTransform strokePath, int startVertex) {
        return instance.createStroke(width, capType, capStyle, joinStyle, miterLimit, dashArray, dashPhase, dash, strokePath, startVertex);
    }

    // Uses the custom stroke implementation when it can be instantiated, plain BasicStroke otherwise.
    static {
        try {
            // The trial instance is discarded; it only shows that CustomStroke has an accessible
            // no-argument constructor that does not throw.
            CustomStroke.class.newInstance();
            instance = new PlatformStrokeFactory();
        } catch (Exception e) {
            instance = new BasicStrokeFactory();
        }

    }

    interface StrokeProvider {
        Stroke createStroke(float width, int capType, int capStyle, int joinStyle, float miterLimit, float[] dashArray, float dashPhase, int compoundFlags, AffineTransform dash, AffineTransform strokePath, int startVertex, Graphics2 graphics);

        Stroke createStroke(float width, int capType, int capStyle, int joinStyle, float miterLimit, float[] dashArray, float dashPhase, AffineTransform dash, AffineTransform strokePath, int startVertex);
    }

    static final class PlatformStrokeFactory implements StrokeProvider {
        PlatformStrokeFactory() {
        }

        @Override
        public Stroke createStroke(float width, int capType, int capStyle, int joinStyle, float miterLimit, float[] dashArray, float dashPhase, int compoundFlags, AffineTransform dash, AffineTransform strokePath, int startVertex, Graphics2 compoundArrowWidth) {
            // BasicStroke is used only when startVertex is 0, the dash array is null or has fewer
            // than two entries, compoundFlags is 0, both transforms are null or identity, and
            // neither cap code needs the fallback.
            if (startVertex == 0 && (dashArray == null || dashArray.length < 2) && compoundFlags == 0 && (strokePath == null || strokePath.isIdentity()) && (dash == null || dash.isIdentity()) && !StrokeFactory.needsFallback(capType) && !StrokeFactory.needsFallback(capStyle)) {
                // The miter limit is rescaled on this path only, so 10 becomes 10 × 1.8 − 0.799 =
                // 17.201; the fallback BasicStroke below keeps the caller's value.
                return new BasicStroke(width, com.belvovio.editor.internal.c.a.e.internal.drawing.Graphics2.mirrorAnchor(capStyle), LineJoin2.mirrorJoin(joinStyle), miterLimit * 1.8F - 0.799F, dashArray, dashPhase);
            } else {
                try {
                    return new CustomStroke(width, capType, capStyle, LineJoin2.mirrorJoin(joinStyle), miterLimit, dashArray, dashPhase, compoundFlags, dash, strokePath, startVertex, compoundArrowWidth);
                } catch (Exception e) {
                    // A failing CustomStroke is logged and replaced by a BasicStroke that drops
                    // capType, compoundFlags, the transforms, startVertex and the graphics
                    // argument.
                    DebugLog.logException(e);
                    return new BasicStroke(width, com.belvovio.editor.internal.c.a.e.internal.drawing.Graphics2.mirrorAnchor(capStyle), LineJoin2.mirrorJoin(joinStyle), miterLimit, dashArray, dashPhase);
                }
            }
        }

        @Override
        public Stroke createStroke(float width, int capType, int capStyle, int joinStyle, float miterLimit, float[] dashArray, float dashPhase, AffineTransform dash, AffineTransform strokePath, int startVertex) {
            try {
                return new CustomStroke(width, capType, capStyle, LineJoin2.mirrorJoin(joinStyle), miterLimit, dashArray, dashPhase, dash, strokePath, startVertex);
            } catch (Exception e) {
                DebugLog.logException(e);
                return new BasicStroke(width, com.belvovio.editor.internal.c.a.e.internal.drawing.Graphics2.mirrorAnchor(capStyle), LineJoin2.mirrorJoin(joinStyle), miterLimit, dashArray, dashPhase);
            }
        }
    }

    static final class BasicStrokeFactory implements StrokeProvider {
        BasicStrokeFactory() {
        }

        @Override
        public Stroke createStroke(float width, int capType, int capStyle, int joinStyle, float miterLimit, float[] dashArray, float dashPhase, int compoundFlags, AffineTransform dash, AffineTransform strokePath, int startVertex, Graphics2 compoundArrowWidth) {
            // Only width, capStyle, joinStyle, miterLimit, dashArray and dashPhase reach the
            // stroke; the other arguments are ignored.
            return new BasicStroke(width, com.belvovio.editor.internal.c.a.e.internal.drawing.Graphics2.mirrorAnchor(capStyle), LineJoin2.mirrorJoin(joinStyle), miterLimit, dashArray, dashPhase);
        }

        @Override
        public Stroke createStroke(float width, int capType, int capStyle, int joinStyle, float miterLimit, float[] dashArray, float dashPhase, AffineTransform dash, AffineTransform strokePath, int startVertex) {
            // Delegates with compoundFlags 0 and no graphics, which the twelve-argument form
            // ignores anyway.
            return this.createStroke(width, capType, capStyle, joinStyle, miterLimit, dashArray, dashPhase, 0, dash, strokePath, startVertex, null);
        }
    }
}
