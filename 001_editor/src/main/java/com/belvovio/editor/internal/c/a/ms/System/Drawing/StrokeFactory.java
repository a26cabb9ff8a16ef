/*
 * Builds java.awt Stroke objects from pen settings given as integer cap, join, alignment and
 * dash-style codes. It picks one StrokeCreator strategy for the whole process when the class
 * initializes. A static block tests whether an AdvancedStroke can be constructed, and the result
 * chooses AdvancedCreator or DefaultCreator as the shared Creator. The public static entry points
 * only forward their arguments to that Creator. AdvancedCreator still returns a plain BasicStroke
 * when the pen is simple or when building an AdvancedStroke throws an Exception.
 */
package com.belvovio.editor.internal.c.a.ms.System.Drawing;

import com.belvovio.editor.internal.common.dotnet.ms.System.Diagnostics.Debug;
import com.belvovio.editor.internal.common.dotnet.ms.System.Drawing.Drawing2D.LineCap;
import com.belvovio.editor.internal.common.dotnet.ms.System.Drawing.Drawing2D.LineJoin;
import com.belvovio.editor.internal.common.dotnet.ms.core.System.Drawing.stroke.AdvancedStroke;

import java.awt.BasicStroke;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * Holds only static members, and the private constructor keeps it from being instantiated; its
 * only state is the single Creator chosen when the class loads.
 */
final class StrokeFactory
{
    /**
     * Strategy for turning pen settings into a Stroke: create serves drawing with a pen alignment
     * and a Graphics context, while createWiden takes neither.
     */
    interface StrokeCreator {
        /**
         * @param width               The width
         * @param startCap            The start cap
         * @param endCap              The end cap
         * @param lineJoin            The line join
         * @param miterLimit          The miter limit
         * @param dashArray           The dashes
         * @param dashOffset          The dash offset
         * @param penAlignment        The pen alignment
         * @param transform           The transform
         * @param pageTransform       The page transform
         * @param dashStyle           The dash style
         * @param graphics            The graphics object
         * @return the stroke
         */
        Stroke create(float width,
                      int startCap,
                      int endCap,
                      int lineJoin,
                      float miterLimit,
                      float[] dashArray,
                      float dashOffset,
                      int penAlignment,
                      AffineTransform transform,
                      AffineTransform pageTransform,
                      int dashStyle,
                      Graphics graphics);
        /**
         * @param width               The width
         * @param startCap            The start cap
         * @param endCap              The end cap
         * @param lineJoin            The line join
         * @param miterLimit          The miter limit
         * @param dashArray           The dashes
         * @param dashOffset          The dash offset
         * @param transform           The transform
         * @param pageTransform       The pageTransform
         * @param dashStyle           The dash style
         * @return the stroke
         */
        Stroke createWiden(float width,
                           int startCap,
                           int endCap,
                           int lineJoin,
                           float miterLimit,
                           float[] dashArray,
                           float dashOffset,
                           AffineTransform transform,
                           AffineTransform pageTransform,
                           int dashStyle);
    }


    private StrokeFactory() {}
    /**
     * Reports whether a cap code forces AdvancedCreator.create off its BasicStroke shortcut; any
     * code outside the listed cases, including unknown values, yields false.
     */
    private static boolean isAdvancedLineCap(int cap) {
        switch (cap)
        {
            // These cases fall through to one shared return, so making another cap force
            // AdvancedStroke only needs one more case label here.
            case LineCap.ArrowAnchor:
            case LineCap.DiamondAnchor:
            case LineCap.RoundAnchor:
            case LineCap.SquareAnchor:
            case LineCap.Triangle:
            case LineCap.Square:
            case LineCap.Round:
                return true;
        }
        return false;
    }
    static
    {
        // Runs once at class initialization, before any factory call can read Creator.
        try
        {
            // Builds a throwaway AdvancedStroke by reflection through its no-argument constructor
            // only to test that one can be created; the instance is discarded.
            AdvancedStroke.class.newInstance();
            Creator = new StrokeFactory.AdvancedCreator();
        }
        catch(Exception ex)
        {
            // Any Exception from the test, such as an inaccessible or failing constructor, selects
            // the BasicStroke-only strategy; an Error is not caught here.
            Creator = new StrokeFactory.DefaultCreator();
        }
    }
    /**
     * Declared after the static block but without an initializer, so the value assigned in that
     * block stays; it is package-visible and not final, so code in this package can reassign it.
     */
    static StrokeFactory.StrokeCreator Creator;
    /**
     * @return <b>true</b> if {@link AdvancedStroke} is available
     */
    public static boolean canCreateAdvancedStroke()
    {
        // While Creator holds the value set by the static block, this is true only if the
        // AdvancedStroke test succeeded.
        return !(Creator instanceof StrokeFactory.DefaultCreator);
    }
    public static Stroke createStroke(float width,
                                      int startCap,
                                      int endCap,
                                      int lineJoin,
                                      float miterLimit,
                                      float[] dashArray,
                                      float dashOffset,
                                      int penAlignment,
                                      AffineTransform transform,
                                      AffineTransform pageTransform,
                                      int dashStyle,
                                      Graphics graphics)
    {
        // Forwards every argument unchanged; this method does no checking of its own.
        return Creator.create(width,
                startCap,
                endCap,
                lineJoin,
                miterLimit,
                dashArray,
                dashOffset,
                penAlignment,
                transform,
                pageTransform,
                dashStyle,
                graphics);
    }
    public static Stroke createWidenStroke(float width,
                                           int startCap,
                                           int endCap,
                                           int lineJoin,
                                           float miterLimit,
                                           float[] dashArray,
                                           float dashOffset,
                                           AffineTransform transform,
                                           AffineTransform pageTransform,
                                           int dashStyle)
    {
        // Forwards like createStroke, but without pen alignment or Graphics, which createWiden
        // does not take.
        return Creator.createWiden(width,
                startCap,
                endCap,
                lineJoin,
                miterLimit,
                dashArray,
                dashOffset,
                transform,
                pageTransform,
                dashStyle);
    }
    /**
     * Fallback strategy that maps every pen onto BasicStroke, which has a single cap for both line
     * ends.
     */
    static final class DefaultCreator implements StrokeFactory.StrokeCreator
    {
        @Override
        public Stroke create(float width,
                             int startCap,
                             int endCap,
                             int lineJoin,
                             float miterLimit,
                             float[] dashArray,
                             float dashOffset,
                             int penAlignment,
                             AffineTransform transform,
                             AffineTransform pageTransform,
                             int dashStyle,
                             Graphics graphics)
        {
            // Only endCap is used, for both ends; startCap, penAlignment, both transforms,
            // dashStyle and graphics are ignored. BasicStroke throws IllegalArgumentException for
            // a negative width, a negative dash phase or an invalid dash array.
            return new BasicStroke(
                    width,
                    LineCap.fromNetToJava(endCap),
                    LineJoin.fromNetToJava(lineJoin),
                    miterLimit,
                    dashArray,
                    dashOffset);
        }
        @Override
        public Stroke createWiden(float width,
                                  int startCap,
                                  int endCap,
                                  int lineJoin,
                                  float miterLimit,
                                  float[] dashArray,
                                  float dashOffset,
                                  AffineTransform transform,
                                  AffineTransform pageTransform,
                                  int dashStyle)
        {
            // Reuses create with center alignment and no Graphics; because create ignores both,
            // the result matches a create call with the same remaining arguments.
            return this.create(width, startCap, endCap, lineJoin, miterLimit, dashArray, dashOffset, PenAlignment.Center, transform, pageTransform, dashStyle, null);
        }
    }
    /**
     * Strategy used when the AdvancedStroke test succeeds; it still returns a BasicStroke when the
     * pen needs nothing more.
     */
    static final class AdvancedCreator implements StrokeFactory.StrokeCreator
    {
        @Override
        public Stroke create(float width,
                             int startCap,
                             int endCap,
                             int lineJoin,
                             float miterLimit,
                             float[] dashArray,
                             float dashOffset,
                             int penAlignment,
                             AffineTransform transform,
                             AffineTransform pageTransform,
                             int dashStyle,
                             Graphics graphics)
        {
            // The BasicStroke shortcut is taken only when every condition holds: center alignment,
            // no transform or an identity one for both transforms, a dashArray that is null or has
            // fewer than two entries, dashStyle 0, and neither cap in the isAdvancedLineCap list.
            // If any one fails, for example a single non-identity pageTransform, the pen goes to
            // AdvancedStroke instead.
            if(penAlignment == PenAlignment.Center &&
                    (dashArray == null || dashArray.length < 2) &&
                    dashStyle == 0 &&
                    (pageTransform == null || pageTransform.isIdentity()) &&
                    (transform == null || transform.isIdentity()) &&
                    !StrokeFactory.isAdvancedLineCap(startCap) &&
                    !StrokeFactory.isAdvancedLineCap(endCap))
            {
                // Simple case: a basic stroke with a scaled miter limit
                float milterLimit = miterLimit*1.8f-0.799f;
                // Only this path rescales the miter limit as miterLimit*1.8-0.799. For example, 10
                // becomes about 17.201 and 1 becomes 1.001, so an input of at least 1 stays at
                // least 1, as BasicStroke requires for miter joins.
                return new BasicStroke(width,
                                LineCap.fromNetToJava(endCap),
                                LineJoin.fromNetToJava(lineJoin),
                                milterLimit,
                                dashArray,
                                dashOffset);
            }
            // AdvancedStroke receives the raw cap codes but a converted join, together with
            // alignment, both transforms, dash style and Graphics.
            try
            {
                return new AdvancedStroke(width,
                        startCap,
                        endCap,
                        LineJoin.fromNetToJava(lineJoin),
                        miterLimit,
                        dashArray,
                        dashOffset,
                        penAlignment,
                        transform,
                        pageTransform,
                        dashStyle,
                        graphics);
            }
            catch(Exception ex)
            {
                // A construction failure is logged instead of being propagated, so the caller
                // still gets a stroke.
                Debug.writeThrowable(ex);
                // This fallback drops the start cap, alignment, transforms and dash style, and
                // unlike the shortcut it passes miterLimit unscaled.
                return new BasicStroke(width,
                                LineCap.fromNetToJava(endCap),
                                LineJoin.fromNetToJava(lineJoin),
                                miterLimit,
                                dashArray,
                                dashOffset);
            }
        }
        /**
         * Always tries AdvancedStroke first, with no BasicStroke shortcut even for a simple pen.
         */
        @Override
        public Stroke createWiden(float width,
                                  int startCap,
                                  int endCap,
                                  int lineJoin,
                                  float miterLimit,
                                  float[] dashArray,
                                  float dashOffset,
                                  AffineTransform transform,
                                  AffineTransform pageTransform,
                                  int dashStyle)
        {
            try
            {
                // Uses the AdvancedStroke constructor that takes no pen alignment or Graphics.
                return new AdvancedStroke(width,
                        startCap,
                        endCap,
                        LineJoin.fromNetToJava(lineJoin),
                        miterLimit,
                        dashArray,
                        dashOffset,
                        transform,
                        pageTransform,
                        dashStyle);
            }
            catch(Exception ex)
            {
                Debug.writeThrowable(ex);
                // Same fallback as in create: endCap for both ends, an unscaled miter limit, and
                // the transforms and dash style dropped.
                return new BasicStroke(width,
                        LineCap.fromNetToJava(endCap),
                        LineJoin.fromNetToJava(lineJoin),
                        miterLimit,
                        dashArray,
                        dashOffset);
            }
        }
    }
}
