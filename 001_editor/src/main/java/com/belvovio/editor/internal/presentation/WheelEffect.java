/*
 * Draws one frame of a wheel-style effect. For a progress from 0 to 1, it places five points on a
 * circle around the area's center and draws them, together with the center, as one array. The mode
 * chooses whether the sweep turns with increasing angle, against it, or spreads equally to both
 * sides of the start angle. The center and radius are fixed at construction, and the same six-slot
 * point array is refilled on every frame.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

/**
 Creates wheel animation effect.
*/
final class WheelEffect implements Releasable
{
    // The Class Defines Possible Modes.
    public static final class Mode extends com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper
    {
        // Default Mode, Transitional Object Moves Like Clock Arrow.
        public static final int Normal = 0;

        // Reverse Mode, Transitional Object Moves In Inverse Order(Counter Clockwise).
        public static final int Reverse = 1;

        // Transitional Object Sweeps Symmetrically Around The Start Angle.
        public static final int Symetric = 2;

        static
        {
            com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper.register(new com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper.ValueInfo(Mode.class, Integer.class)
            {
                {
                    addConstant("Normal", 0L);
                    addConstant("Reverse", 1L);
                    addConstant("Symetric", 2L);
                }
            });
        }

        private Mode()
        {
        }
    }

    private PointF center = new PointF();
    private final float radius;
    private final PointF[] points;
    private final int mode; // WheelEffect.Mode

    public WheelEffect(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 size, int mode)
    {
        this.mode = mode;
        this.center = new PointF(0.5f * size.getWidth(), 0.5f * size.getHeight());
        // The full diagonal is twice the distance from the center to a corner, so the circle
        // reaches beyond every corner of the area.
        radius = com.belvovio.editor.internal.globalization.MathHelper.hypot(size.getWidth(), size.getHeight());

        points = (PointF[]) com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper.unwrap(
            com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper.createInstance(
                com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(PointF.class), 6));
        center.copyTo(points[0]); //Rectangle Center
    }

    @Override public final void dispose()
    {
    }

    @Override public final void accept(float progress, com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2 renderContext)
    {
        // Progress 0.25 gives an angle of pi/2. With start -pi/2 in Normal mode, the circle points
        // fall at -pi/2, -3pi/8, -pi/4, -pi/8 and 0.
        double angle = 2 * Math.PI * progress;

        double start = -0.5 * Math.PI;
        if (mode == WheelEffect.Mode.Reverse) {
            angle = -angle;
        }
        else if (mode == WheelEffect.Mode.Symetric) {
            // Shifts the start back by half the sweep. For example, angle pi/2 gives start -3pi/4,
            // and the points then span -3pi/4 to -pi/4, centered on -pi/2.
            start = start - 0.5 * angle;
        }

        //Rectangle Vertex (on Circle)
        pointAt(0 + start).copyTo(points[1]);
        pointAt(angle / 4 + start).copyTo(points[2]);
        pointAt(angle / 2 + start).copyTo(points[3]);
        pointAt(3 * angle / 4 + start).copyTo(points[4]);
        pointAt(angle + start).copyTo(points[5]);

        renderContext.drawRectArray(com.belvovio.editor.internal.presentation.internal.graphics.UnitConverter.getDefaultBrush(), points);
    }

    private PointF pointAt(double angle)
    {
        return new PointF(
            radius * (float)com.belvovio.editor.internal.globalization.MathHelper.cos(angle) + center.getX(),
            radius * (float)com.belvovio.editor.internal.globalization.MathHelper.sin(angle) + center.getY()
            );
    }
}
