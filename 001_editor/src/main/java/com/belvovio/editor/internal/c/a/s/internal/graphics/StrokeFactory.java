/*
 * Builds java.awt.Stroke objects through one of two StrokeProvider strategies, which is chosen
 * once when the class loads, and the static create methods forward every call to it.
 * ExtendedStrokeFactory prefers ExtendedStroke but returns a plain BasicStroke when the request is
 * simple enough or when ExtendedStroke construction throws. BasicStrokeFactory always returns a
 * BasicStroke. In every BasicStroke built here, startCap goes through LineCapStyle.mirrorCap to
 * become the cap and endCap goes through LineJoinType.swapLineJoin to become the join, while
 * lineCap, joinStyle, the transforms, flatness and the rendering context are not used.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics;

import com.belvovio.editor.internal.c.a.s.internal.brushes.LineCapStyle;
import com.belvovio.editor.internal.c.a.s.internal.brushes.LineJoinType;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.strokes.ExtendedStroke;

import java.awt.BasicStroke;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

final class StrokeFactory
{

    /**
     * Set by the static initializer before any create call can run; it is not final, so assigning
     * it elsewhere changes the strategy for all later calls.
     */
    static StrokeProvider provider;

    static
    {
        // A trial instantiation through the no-argument constructor tests whether ExtendedStroke
        // can be built; if it throws any Exception, the basic strategy is used for as long as the
        // class stays loaded.
        try
        {
            ExtendedStroke.class.newInstance();
            provider = new ExtendedStrokeFactory();
        }
        catch (Exception ex)
        {
            provider = new BasicStrokeFactory();
        }
    }

    final static class ExtendedStrokeFactory implements StrokeProvider
    {
        @Override
        public Stroke create(float width, int lineCap, int startCap, int endCap, float miterLimit,
                float[] dash, float dashOffset, int joinStyle, AffineTransform transform,
                AffineTransform pageTransform, int flatness, RenderContext2 renderingContext)
        {
            // The BasicStroke shortcut needs all of these: joinStyle 0, no dash pattern or fewer
            // than two dash entries, flatness 0, each transform null or identity, and neither
            // lineCap nor startCap among the codes requiresExtended reports. endCap is not part of
            // this test.
            if ((joinStyle == 0) && ((dash == null) || (dash.length < 2)) && (flatness == 0)
                    && ((pageTransform == null) || (pageTransform.isIdentity()))
                    && ((transform == null) || (transform.isIdentity()))
                    && (!requiresExtended(lineCap)) && (!requiresExtended(startCap)))
            {
                // The miter limit is rescaled only on this path, for example 10 becomes 10 * 1.8 -
                // 0.799 = 17.201 and 1 becomes 1.001, which stays at or above the minimum of 1
                // that BasicStroke accepts.
                miterLimit = miterLimit * 1.8F - 0.799F;

                return new BasicStroke(width, LineCapStyle.mirrorCap(startCap),
                        LineJoinType.swapLineJoin(endCap), miterLimit, dash, dashOffset);
            }
            try
            {
                return new ExtendedStroke(width, lineCap, startCap,
                        LineJoinType.swapLineJoin(endCap), miterLimit, dash, dashOffset, joinStyle,
                        transform, pageTransform, flatness, renderingContext);
            }
            catch (Exception ex)
            {
                // The failure is logged and not rethrown; the caller gets the same BasicStroke
                // that BasicStrokeFactory would build from these arguments.
                Debug2.writeExceptionDefault(ex);
            }
            return new BasicStroke(width, LineCapStyle.mirrorCap(startCap),
                    LineJoinType.swapLineJoin(endCap), miterLimit, dash, dashOffset);
        }

        @Override
        public Stroke create(float width, int lineCap, int startCap, int endCap, float miterLimit,
                float[] dash, float dashOffset, AffineTransform transform,
                AffineTransform pageTransform, int flatness)
        {
            try
            {
                return new ExtendedStroke(width, lineCap, startCap,
                        LineJoinType.swapLineJoin(endCap), miterLimit, dash, dashOffset, transform,
                        pageTransform, flatness);
            }
            catch (Exception ex)
            {
                Debug2.writeExceptionDefault(ex);
            }
            return new BasicStroke(width, LineCapStyle.mirrorCap(startCap),
                    LineJoinType.swapLineJoin(endCap), miterLimit, dash, dashOffset);
        }
    }

    final static class BasicStrokeFactory implements StrokeProvider
    {
        @Override
        public Stroke create(float width, int lineCap, int startCap, int endCap, float miterLimit,
                float[] dash, float dashOffset, int joinStyle, AffineTransform transform,
                AffineTransform pageTransform, int flatness, RenderContext2 renderingContext)
        {
            return new BasicStroke(width, LineCapStyle.mirrorCap(startCap),
                    LineJoinType.swapLineJoin(endCap), miterLimit, dash, dashOffset);
        }

        @Override
        public Stroke create(float width, int lineCap, int startCap, int endCap,
                float miterLimit, float[] dash, float dashOffset, AffineTransform transform,
                AffineTransform pageTransform, int flatness)
        {
            // Delegates with joinStyle 0 and a null rendering context, both of which the other
            // overload ignores anyway.
            return create(width, lineCap, startCap, endCap, miterLimit, dash, dashOffset, 0,
                    transform, pageTransform, flatness, null);
        }
    }

    /**
     * Lists the cap codes that force ExtendedStrokeFactory onto ExtendedStroke; any other value,
     * including 0, allows the BasicStroke shortcut.
     */
    private static boolean requiresExtended(int captype)
    {
        return (captype == 20) || (captype == 19) || (captype == 18) || (captype == 17)
                || (captype == 3) || (captype == 1) || (captype == 2);
    }

    public static Stroke create(float width, int lineCap, int startCap, int endCap,
            float miterLimit, float[] dash, float dashOffset, int joinStyle,
            AffineTransform transform, AffineTransform pageTransform, int flatness,
            RenderContext2 renderingContext)
    {
        return provider.create(width, lineCap, startCap, endCap, miterLimit, dash, dashOffset,
                joinStyle, transform, pageTransform, flatness, renderingContext);
    }

    public static Stroke create(float width, int lineCap, int startCap, int endCap,
            float miterLimit, float[] dash, float dashOffset, AffineTransform transform,
            AffineTransform pageTransform, int flatness)
    {
        return provider.create(width, lineCap, startCap, endCap, miterLimit, dash, dashOffset,
                transform, pageTransform, flatness);
    }

    /**
     * Two overloads, so callers without a join style or rendering context still go through the
     * same selected strategy.
     */
    interface StrokeProvider
    {
        Stroke create(float width, int lineCap, int startCap, int endCap,
                float miterLimit, float[] dash, float dashOffset, int joinStyle,
                AffineTransform transform, AffineTransform pageTransform,
                int flatness, RenderContext2 renderingContext);

        Stroke create(float width, int lineCap, int startCap, int endCap,
                float miterLimit, float[] dash, float dashOffset,
                AffineTransform transform, AffineTransform pageTransform,
                int flatness);
    }
}
