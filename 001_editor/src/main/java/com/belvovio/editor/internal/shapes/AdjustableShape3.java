/*
 * Computes and draws a preset geometry driven by one adjustment value from the shape style.
 * buildAdjustedPaths feeds that value as adj1 into a PresetShapeGeometry4 with fixed guides, one
 * connection site and one path, then computes paths for a given rectangle. renderShape builds that
 * rectangle from the current position and the style's bounds size, strokes the paths with the
 * style's line pen, then runs the base drawing, all inside a saved graphics state.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.port.system.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.port.system.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.shapes.render.graphics.Canvas;

/** 
 Generalized adjustable shape draw calculation class.

*/
class AdjustableShape3 extends BaseShape
{

    AdjustableShape3(DrawingCanvas g, float left, float top, ShapeStyle2 style) throws Exception
    {
        super(g, left, top, style);
    }

    /**
     * Static and free of instance state. adjValue becomes 50000 both when getAdjustments() is null
     * and when its values list is empty; otherwise only the first value is used, converted with
     * AdjustValueConverter.toLong.
     */
    static GeometryPath[] buildAdjustedPaths(ShapeStyle2 style, RectF rect)
    {
        long adjValue = 0L;
        if (style.getAdjustments() != null)
        {

            if (style.getAdjustments().values.size() > 0)
            {
                adjValue = AdjustValueConverter.toLong(style.getAdjustments().values.get(0));
            }
            else
            {
                adjValue = 50000L;
            }

        }
        else
        {
            adjValue = 50000L;
        }
        // Only adj1 changes between calls; every other constant here is fixed.
        PresetShapeGeometry4 geo = new PresetShapeGeometry4(new TimedName[] {new TimedName("adj1", adjValue)}, new GuideDefinition[] 
        {
            new GuideDefinition("x2", (byte)0, -27273042329602L, 27273042316901L, 100000L, false),
            new GuideDefinition("x1", (byte)2, -27273042329608L, -27273042329612L, 2L, false),
            new GuideDefinition("x3", (byte)2, -27273042329610L, -27273042329612L, 2L, false),
            new GuideDefinition("y3", (byte)0, -27273042329603L, 3L, 4L, false),
            new GuideDefinition("hd4", (byte)0, -27273042329603L, 1L, 4L, true)
        }, null, new ConnectionSite[] {
            new ConnectionSite(false, 27273042316901L, -2147483647L, 2147483647L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329612L, -27273042329607L)
        }, new PathBuilder[] {
            new PathBuilder(new byte[] {1, 5, 5}, new long[] {-27273042329608L, -27273042329609L, -27273042329613L, -27273042329609L, -27273042329612L, -27273042329616L, -27273042329612L, -27273042329607L, -27273042329612L, -27273042329615L, -27273042329614L, -27273042329611L, -27273042329610L, -27273042329611L}, 0L, 0L, (byte)0, true, true)
        }, new ConnectionInfo(-27273042329608L, -27273042329609L), new ConnectionInfo(-27273042329610L, -27273042329611L));
        geo.setShapeType(0);

        GeometryPath[] paths;
        paths = geo.computePaths(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        return paths;
    }

    @Override
    void renderShape() throws Exception
    {
        float left = this.currentX;
        float top = this.currentY;
        float width = this.style.getBounds().getWidth();
        float height = this.style.getBounds().getHeight();
        RectF rect = new RectF(left, top, width, height);

        GeometryPath[] paths;
        paths = buildAdjustedPaths(this.style, rect);
        int pathCount = paths.length;
        // With no paths nothing is drawn, the graphics state is left alone and super.draw() is
        // skipped too.
        if (pathCount > 0)
        {
            // Restoring only after super.draw() lets the base drawing run with this smoothing
            // setting, while the caller's settings come back afterwards.
            GraphicsState gs = this.graphics.saveState();
            this.graphics.setSmoothingMode(4, true);
            GeometryPath gp = new GeometryPath();
            gp.setBounds(rect);
            ImageFactory.createBrush(this.style.getFill(), gp);
            Canvas pen = ImageFactory.createPen(this.style.getLine());
            for (int i = 0; i < pathCount; i++)
            {
                // An empty line skips stroking, though the pen is still created above.
                if (!this.style.getLine().isEmpty())
                {
                    this.graphics.drawPath(pen, paths[i]);
                }
            }

            super.draw();
            this.graphics.restoreState(gs);
        }
    }

}
