package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LineCap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LineJoin2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.strokes.ExtendedStroke;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;

import java.awt.BasicStroke;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * This class is responsible for creating the best stroke provider, depend on
 * current run-time.
 */
final class StrokeFactory {

    /**
     * Two overloads. The shorter one has no dash cap and no graphics context.
     */
    interface StrokeProvider {
        /**
         * Creates a stroke object and returns it.
         *
         * @param width
         *            The thickness of pen in pixels.
         * @param startCap
         *            The style of cap at the start of the line.
         * @param endCap
         *            The style of cap at the end of the line.
         * @param join
         *            The style of joins between two connected lines.
         * @param miterlimit
         *            The limit of the sharp miters when line joins are sharp.
         * @param dashes
         *            The array of floats that specify dash pattern in pixels.
         * @param dashOffset
         *            The distance in the dash pattern to start the dash.
         * @param dashCap
         *            The style of cap that be used at ends of each dash.
         * @param capAndJoins
         *            2D matrix that represents the custom cap drawn along the
         *            line.
         * @param scaleTransform
         *            The scaling transform that applies to the stroke.
         * @return The new stroke object with specified parameters.
         */
        public Stroke createStroke(float width, int startCap, int endCap, int join,
                float miterlimit, float[] dashes, float dashOffset,
                int dashCap,
                AffineTransform capAndJoins, AffineTransform scaleTransform, int unitSize, GraphicsContext2 graphicsContext2);

        /**
         * Creates a stroke object and returns it.
         *
         * @param width
         *            The thickness of pen in pixels.
         * @param startCap
         *            The style of cap at the start of the line.
         * @param endCap
         *            The style of cap at the end of the line.
         * @param join
         *            The style of joins between two connected lines.
         * @param miterlimit
         *            The limit of the sharp miters when line joins are sharp.
         * @param dashes
         *            The array of floats that specify dash pattern in pixels.
         * @param dashOffset
         *            The distance in the dash pattern to start the dash.
         * @param capAndJoins
         *            2D matrix that represents the custom cap drawn along the
         *            line.
         * @param scaleTransform
         *            The scaling transform that applies to the stroke.
         * @return The new stroke object with specified parameters.
         */
        public Stroke createStroke(float width, int startCap, int endCap, int join,
                float miterlimit, float[] dashes, float dashOffset,
                AffineTransform capAndJoins, AffineTransform scaleTransform, int unitSize);
    }

    /**
     * Extended stroke provider.
     */
    static final class ExtendedStrokeProvider implements StrokeProvider {
        @Override
        public Stroke createStroke(float width, int startCap, int endCap, int join,
                float miterlimit, float[] dashes, float dashOffset,
                int dashCap,
                AffineTransform capAndJoins, AffineTransform scaleTransform, int unitSize, GraphicsContext2 graphicsContext2) {
            // BasicStroke is enough only when every condition holds: no dash cap, fewer than two
            // dash entries, unitSize 0, no transform or only identity ones, and neither cap among
            // those in needsFallback.
            boolean simple = ((dashCap == 0)
                    && ((dashes == null) || (dashes.length < 2))
                    && (unitSize == 0)
                    && ((scaleTransform == null) || (scaleTransform.isIdentity()))
                    && ((capAndJoins == null) || (capAndJoins.isIdentity()))
                    && !needsFallback(startCap)
                    && !needsFallback(endCap));
            if (simple) {
                // Only endCap reaches BasicStroke, so both ends get its style. The miter limit is
                // rescaled, for example 10 * 1.8 - 0.799 = 17.201. This call is outside the try,
                // so if BasicStroke rejects a limit below 1 (inputs under about 0.9994 with a
                // miter join), the exception propagates.
                return (new BasicStroke(width, LineCap2.swapRoundSquare(endCap),
                        LineJoin2.swapBevelRound(join),
                        (miterlimit * (float) 1.8) - (float) 0.799, 
                        dashes, dashOffset));
            }
            // Any exception from ExtendedStroke is logged, and a BasicStroke is returned instead.
            try {
                return (new ExtendedStroke(width, startCap,
                        endCap, LineJoin2.swapBevelRound(join),
                        miterlimit, dashes, dashOffset,
                        dashCap, capAndJoins, scaleTransform, unitSize, graphicsContext2));
            } catch (Exception ex) {
                // unexpected error
                Diagnostics.logException(ex);
                // The fallback drops startCap, dashCap, the transforms, unitSize and the context.
                // Unlike the simple path, it uses the miter limit unscaled.
                return (new BasicStroke(width, LineCap2.swapRoundSquare(endCap),
                        LineJoin2.swapBevelRound(join), miterlimit, dashes,
                        dashOffset));
            }
        }

        @Override
        public Stroke createStroke(float width, int startCap, int endCap, int join,
                float miterlimit, float[] dashes, float dashOffset,
                AffineTransform capAndJoins, AffineTransform scaleTransform, int unitSize) {
            try {
                // No simple-path shortcut here: ExtendedStroke is always tried first.
                return (new ExtendedStroke(width, startCap,
                        endCap, LineJoin2.swapBevelRound(join),
                        miterlimit, dashes, dashOffset, capAndJoins,
                        scaleTransform, unitSize));
            } catch (Exception ex) {
                // unexpected error
                Diagnostics.logException(ex);
                return (new BasicStroke(width, LineCap2.swapRoundSquare(endCap),
                        LineJoin2.swapBevelRound(join), miterlimit, dashes,
                        dashOffset));
            }
        }
    }

    /**
     * Fall-back basic stroke provider.
     */
    static final class BasicStrokeProvider implements StrokeProvider {
        @Override
        public Stroke createStroke(float width, int startCap, int endCap, int join,
                float miterlimit, float[] dashes, float dashOffset,
                int dashCap,
                AffineTransform capAndJoins, AffineTransform scaleTransform, int unitSize, GraphicsContext2 graphicsContext2) {
            // Uses only width, endCap, join, miter limit and dashes. Every other argument is
            // ignored.
            return (new BasicStroke(width, LineCap2.swapRoundSquare(endCap),
                    LineJoin2.swapBevelRound(join), miterlimit, dashes, dashOffset));
        }

        @Override
        public Stroke createStroke(float width, int startCap, int endCap, int join,
                float miterlimit, float[] dashes, float dashOffset,
                AffineTransform capAndJoins, AffineTransform scaleTransform, int unitSize) {
            // Delegates with dashCap 0 and a null context, since the basic path ignores both.
            return createStroke(width, startCap, endCap, join, miterlimit, dashes,
                    dashOffset, 0,
                    capAndJoins, scaleTransform, unitSize, null);
        }
    }

    /**
     * The actual stroke provider.
     */
    static StrokeProvider provider;

    static {
        // Probes ExtendedStroke once, when the class loads. If no-argument construction throws an
        // exception, every stroke from then on comes from the basic provider.
        try {
            // check for ExtendedStroke
            ExtendedStroke.class.newInstance();
            provider = new ExtendedStrokeProvider();
        } catch (Exception e) {
            provider = new BasicStrokeProvider();
        }
    }

    /**
     * Default constructor.
     */
    private StrokeFactory() {
    }

    // caps that always require the extended stroke
    private static boolean needsFallback(int lineCap) {
        // Cap codes 1, 2, 3 and 17 to 20 force ExtendedStroke even without dashes or transforms.
        return lineCap == 20 || lineCap == 19 || lineCap == 18 || lineCap == 17
                || lineCap == 3 || lineCap == 1 || lineCap == 2;
    }

    /**
     * Returns value indicate whether ExtendedStroke is available
     * @return true if the extended stroke provider is used
     */
    public static boolean isExtendedStrokeAvailable() {
        // Reflects the result of the one-time probe in the static block.
        return !(provider instanceof BasicStrokeProvider);
    }

    /**
     * Creates a stroke object and returns it.
     * 
     * @param width
     *            The thickness of pen in pixels.
     * @param startCap
     *            The style of cap at the start of the line.
     * @param endCap
     *            The style of cap at the end of the line.
     * @param join
     *            The style of joins between two connected lines.
     * @param miterlimit
     *            The limit of the sharp miters when line joins are sharp.
     * @param dashes
     *            The array of floats that specify dash pattern in pixels.
     * @param dashOffset
     *            The distance in the dash pattern to start the dash.
     * @param dashCap
     *            The style of cap that be used at ends of each dash.
     * @param capAndJoins
     *            2D matrix that represents the custom cap drawn along the line.
     * @param scaleTransform
     *            The scaling transform that applies to the stroke.
     * @return The new stroke object with specified parameters.
     */
    public static Stroke createStroke(float width, int startCap, int endCap, int join,
            float miterlimit, float[] dashes, float dashOffset, int dashCap,
            AffineTransform capAndJoins,
            AffineTransform scaleTransform, int unitSize, GraphicsContext2 graphicsContext2) {
        // The result depends on which provider the static probe chose.
        return provider.createStroke(width, startCap, endCap, join, miterlimit, dashes,
                dashOffset, dashCap, capAndJoins,
                scaleTransform, unitSize, graphicsContext2);
    }

    /**
     * Creates a stroke object and returns it.
     * 
     * @param width
     *            The thickness of pen in pixels.
     * @param startCap
     *            The style of cap at the start of the line.
     * @param endCap
     *            The style of cap at the end of the line.
     * @param join
     *            The style of joins between two connected lines.
     * @param miterlimit
     *            The limit of the sharp miters when line joins are sharp.
     * @param dashes
     *            The array of floats that specify dash pattern in pixels.
     * @param dashOffset
     *            The distance in the dash pattern to start the dash.
     * @param capAndJoins
     *            2D matrix that represents the custom cap drawn along the line.
     * @param scaleTransform
     *            The scaling transform that applies to the stroke.
     * @return The new stroke object with specified parameters.
     */
    public static Stroke createStroke(float width, int startCap, int endCap, int join,
            float miterlimit, float[] dashes, float dashOffset,
            AffineTransform capAndJoins, AffineTransform scaleTransform,
            int unitSize) {
        return provider.createStroke(width, startCap, endCap, join, miterlimit, dashes,
                dashOffset, capAndJoins, scaleTransform, unitSize);
    }
}
