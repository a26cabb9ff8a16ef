/*
 * Builds java.awt Stroke objects for the drawing code through one of two creators, picked once
 * when the class loads. A static initializer tries to construct an ExtendedStroke with no
 * arguments. If that works, every call goes to NativeStrokeCreator; if not, calls go to
 * BasicStrokeCreator, which only ever returns BasicStroke. The native creator still returns a
 * BasicStroke for plain strokes, and also whenever building an ExtendedStroke throws, after
 * logging the exception. Callers reach the creators only through the two static createStroke
 * overloads, which pass every argument on unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.LineCap2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.LineJoin2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import java.awt.BasicStroke;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * Stroke factory class
 */
final /*internal*/ class StrokeFactory {

    /**
     * Set once by the static block below. It is neither final nor private, so code in this package
     * can swap the creator, and isNativeStrokeAvailable reports whatever is stored here.
     */
    static StrokeCreator strokeCreator;

    static {
        // The probe runs once per class load. Any Exception from the no-argument construction,
        // including one thrown by the constructor itself, selects the basic creator for as long as
        // the class stays loaded.
        try {
            // Probe whether the extended stroke implementation can be instantiated.
            com.belvovio.editor.internal.c.a.pd.internal.stroking.ExtendedStroke.class.newInstance();
            strokeCreator = new NativeStrokeCreator();
        } catch (Exception e) {
            strokeCreator = new BasicStrokeCreator();
        }
    }

    private StrokeFactory() {
    }

    /**
     * True for seven fixed cap ids. A cap from this set on either end keeps the native creator off
     * its BasicStroke fast path.
     */
    private static boolean isLegacyStrokeStyle(int styleId) {
        return styleId == 20 || styleId == 19 || styleId == 18 || styleId == 17 || styleId == 3 || styleId == 1 || styleId == 2;
    }

    /**
     * Returns true whenever the current creator is anything other than a BasicStrokeCreator, so it
     * is also true for a creator swapped in by package code.
     */
    public static boolean isNativeStrokeAvailable() {
        return !(strokeCreator instanceof BasicStrokeCreator);
    }

    /**
     * Full form, carrying a dash style and a Canvas; both are passed as is to the creator chosen
     * at load time.
     */
    public static Stroke createStroke(float width, int startCap, int endCap, int lineJoin, float miterLimit,
                                             float[] dash, float dashOffset, int dashStyle, AffineTransform geometryTransform,
                                             AffineTransform strokeTransform, int transformFlags, Canvas paint) {
        return strokeCreator.createStroke(width, startCap, endCap, lineJoin, miterLimit,
                dash, dashOffset, dashStyle, geometryTransform, strokeTransform, transformFlags, paint);
    }

    /**
     * Short form without dash style or Canvas. The basic creator supplies dash style 0 and a null
     * Canvas in their place, while the native creator calls a separate ExtendedStroke constructor
     * that takes neither.
     */
    public static Stroke createStroke(float width, int startCap, int endCap, int lineJoin, float miterLimit,
                                             float[] dash, float dashOffset, AffineTransform geometryTransform,
                                             AffineTransform strokeTransform, int transformFlags) {
        return strokeCreator.createStroke(width, startCap, endCap, lineJoin, miterLimit,
                dash, dashOffset, geometryTransform, strokeTransform, transformFlags);

    }

    /**
     * Both methods must hand back a usable Stroke; the implementations here fall back to
     * BasicStroke rather than throw when ExtendedStroke fails.
     */
    interface StrokeCreator {
        Stroke createStroke(float width, int startCap, int endCap, int lineJoin, float miterLimit,
                                   float[] dash, float dashOffset, int dashStyle, AffineTransform geometryTransform,
                                   AffineTransform strokeTransform, int transformFlags, Canvas paint);

        Stroke createStroke(float width, int startCap, int endCap, int lineJoin, float miterLimit,
                                   float[] dash, float dashOffset, AffineTransform geometryTransform,
                                   AffineTransform strokeTransform, int transformFlags);
    }

    static final class NativeStrokeCreator implements StrokeCreator {
        @Override
        public Stroke createStroke(float width, int startCap, int endCap, int lineJoin, float miterLimit,
                                          float[] dash, float dashOffset, int dashStyle, AffineTransform geometryTransform,
                                          AffineTransform strokeTransform, int transformFlags, Canvas paint) {
            // All conditions must hold for the fast path: dash style 0, fewer than two dash
            // entries, flags 0, both transforms null or identity, and neither cap in the legacy
            // set. For example, width 2 with no dash, null transforms and caps 0 gives a
            // BasicStroke, while the same call with dash {4, 2} goes to ExtendedStroke. On this
            // path the miter limit becomes miterLimit * 1.8 - 0.799, so 10 gives 17.201.
            // BasicStroke takes one cap for both ends, so only the mirrored endCap is used and
            // startCap matters only for the legacy check.
            if (dashStyle == 0 && (dash == null || dash.length < 2) &&
                    transformFlags == 0 &&
                    (strokeTransform == null || strokeTransform.isIdentity()) &&
                    (geometryTransform == null || geometryTransform.isIdentity()) &&
                    !isLegacyStrokeStyle(startCap) && !isLegacyStrokeStyle(endCap)) {

                // Plain stroke without dashes, transforms or special caps: a BasicStroke is enough.
                return new BasicStroke(width,
                        LineCap2.toMirroredCap(endCap),
                        LineJoin2.swapJoin(lineJoin),
                        (miterLimit * 1.8f) - 0.799f, dash, dashOffset);
            } else {
                // If the constructor throws, the exception goes to Diagnostics.logException and is not
                // rethrown. A BasicStroke is returned instead, with the miter limit unscaled,
                // unlike the fast path.
                try {
                    // Both caps are passed through unchanged here, while the join still goes
                    // through LineJoin2.swapJoin, so the join is converted the same way on every
                    // path.
                    return new com.belvovio.editor.internal.c.a.pd.internal.stroking.ExtendedStroke(width, startCap, endCap, LineJoin2.swapJoin(lineJoin), miterLimit, dash, dashOffset,
                            dashStyle, geometryTransform, strokeTransform, transformFlags, paint);
                } catch (Exception e) {
                    // Logging comes first so the failure is recorded, even though the caller gets
                    // a working BasicStroke and never sees the exception.
                    Diagnostics.logException(e);

                    // Fall back to a plain BasicStroke.
                    return new BasicStroke(width, LineCap2.toMirroredCap(endCap), LineJoin2.swapJoin(lineJoin), miterLimit, dash, dashOffset);
                }
            }

        }

        /**
         * This overload has no BasicStroke fast path: every call, even a plain one, tries
         * ExtendedStroke first and falls back only if its constructor throws.
         */
        @Override
        public Stroke createStroke(float width, int startCap, int endCap, int lineJoin, float miterLimit, float[] dash, float dashOffset,
                                          AffineTransform geometryTransform, AffineTransform strokeTransform, int transformFlags) {
            try {
                return new com.belvovio.editor.internal.c.a.pd.internal.stroking.ExtendedStroke(width, startCap, endCap, LineJoin2.swapJoin(lineJoin), miterLimit, dash, dashOffset, geometryTransform, strokeTransform, transformFlags);
            } catch (Exception e) {
                Diagnostics.logException(e);

                // Fall back to a plain BasicStroke.
                return new BasicStroke(width, LineCap2.toMirroredCap(endCap), LineJoin2.swapJoin(lineJoin), miterLimit, dash, dashOffset);
            }
        }
    }

    /**
     * Used when the load-time probe fails. Dash style, both transforms, transform flags, the
     * Canvas and startCap are all ignored, and miterLimit is passed unscaled, unlike on the native
     * fast path.
     */
    static final class BasicStrokeCreator implements StrokeCreator {
        @Override
        public Stroke createStroke(float width, int startCap, int endCap, int lineJoin, float miterLimit, float[] dash, float dashOffset,
                                          int dashStyle, AffineTransform geometryTransform, AffineTransform strokeTransform, int transformFlags, Canvas paint) {
            return new BasicStroke(width, LineCap2.toMirroredCap(endCap), LineJoin2.swapJoin(lineJoin), miterLimit, dash, dashOffset);
        }

        @Override
        public Stroke createStroke(float width, int startCap, int endCap, int lineJoin, float miterLimit, float[] dash,
                                          float dashOffset, AffineTransform geometryTransform, AffineTransform strokeTransform, int transformFlags) {
            // Delegates with dash style 0 and a null Canvas, both of which the full overload
            // ignores anyway.
            return createStroke(width, startCap, endCap, lineJoin, miterLimit, dash, dashOffset, 0, geometryTransform, strokeTransform, transformFlags, null);
        }
    }
}
