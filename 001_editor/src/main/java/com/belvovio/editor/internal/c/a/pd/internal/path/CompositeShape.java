/*
 * Collects an ordered list of path segments and turns them into figures on a PathObject,
 * optionally with a stroke and a shaded fill. Both draw and render go through drawChildren. It
 * sizes the render context from the two widths, then lets each segment draw into the current
 * figure, splitting figures at close and move-to segments. The mode picks the fill: 0 to 3 darken
 * or lighten by a fixed amount and 5 uses no shading style. Mode 4 draws no figures in draw and
 * gives no fill in render. Any other value makes building the fill throw
 * ArgumentOutOfRangeException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.path;

import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Brush;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint;
import com.belvovio.editor.internal.c.a.pd.internal.shading.DarkenShading;
import com.belvovio.editor.internal.c.a.pd.internal.shading.LightenShading;
import com.belvovio.editor.internal.c.a.pd.internal.shading.ShadingStyle;

public class CompositeShape
{
    private int mode;
    /**
     * Both widths start at -1, which PathRenderContext.setSize replaces with the original width or
     * height. drawChildren passes secondaryWidth as the width and primaryWidth as the height.
     */
    private double primaryWidth = -1;
    private GenericList<PathSegment> children = new GenericList<>();
    private boolean enabled = true;
    private double secondaryWidth = -1;

    public void draw(PathObject graphicsPath, RenderContext2 renderContext2)
    {
        // Mode 4 produces no figures
        if (getMode() == 4)
        {
            return;
        }

        drawChildren(renderContext2, graphicsPath);
    }

    public void addChild(PathSegment shapeChild)
    {
        // Null children are ignored rather than added.
        if (shapeChild == null)
        {
            return;
        }

        children.addItem(shapeChild);
    }

    public PathObject render(RenderContext2 renderContext2)
    {
        // Returns null only when the shape is both disabled and in mode 4. Enabled with mode 4
        // still yields figures and a stroke but a null fill; disabled in any other mode yields
        // figures and a fill without a stroke.
        if (!isEnabled() && getMode() == 4)
        {
            return null;
        }

        try
        {
            PathObject graphicsPath = new PathObject();
            drawChildren(renderContext2, graphicsPath);

            if (isEnabled())
            {
                // Stroke
                graphicsPath.setStroke(renderContext2.createPathBuilder());
            }

            // Fill
            graphicsPath.setFill(buildPaint(renderContext2, graphicsPath));

            return graphicsPath;
        }
        catch (SystemException ex)
        {
            // A SystemException from drawing, the stroke or the fill is reported through
            // Assert.fail, and the caller gets null instead of a partly built path.
            Assert.fail(ex.getMessage());
            return null;
        }
    }

    protected void drawChildren(RenderContext2 renderContext, PathObject graphicsPath)
    {
        // setSize runs first; in PathRenderContext it recomputes the scale factors and resets the
        // current point to the origin, so every call starts from the same state.
        renderContext.setSize(getSecondaryWidth(), getPrimaryWidth());

        PathFigure path = null;
        for (PathSegment child : getChildren())
        {
            if (path == null)
            {
                path = new PathFigure();
            }

            // Each child is drawn into the current figure before the split is decided, so a close
            // segment ends up inside the figure it closes.
            child.draw(renderContext, path);

            boolean applyChild = false;

            if (child instanceof ClosePathSegment)
            {
                applyChild = true;
            }

            // A move-to ends the current figure once it has segments
            if (child instanceof MoveToSegment && path.getSegmentCount() > 0)
            {
                applyChild = true;
            }

            if (applyChild)
            {
                appendSegment(graphicsPath, path);
                path = null;
            }
        }

        // Segments after the last close or splitting move-to form a final figure that is added
        // here.
        if (path != null)
        {
            appendSegment(graphicsPath, path);
        }
    }


    private ShadingStyle createPathStyle()
    {
        // Modes 0 and 1 darken by 0.6 and 0.8, and modes 2 and 3 lighten by 0.6 and 0.8.
        switch (getMode())
        {
            case 0:
                return new DarkenShading(FixedPoint.fromValue(0.6));
            case 1:
                return new DarkenShading(FixedPoint.fromValue(0.8));
            case 2:
                return new LightenShading(FixedPoint.fromValue(0.6));
            case 3:
                return new LightenShading(FixedPoint.fromValue(0.8));

            case 4:
            case 5:
                return null;

            default:
                throw new ArgumentOutOfRangeException();
        }
    }


    private Brush buildPaint(RenderContext2 renderContext2, PathObject graphicsPath)
    {
        // Mode 4 returns no brush without calling buildPath, while mode 5 still calls buildPath
        // with a null shading style.
        if (getMode() == 4)
        {
            return null;
        }

        return renderContext2.buildPath(createPathStyle(), graphicsPath);
    }

    private static void appendSegment(PathObject graphicsPath, PathFigure figure)
    {
        // Figures with no segments are dropped instead of being added empty.
        if (figure.getSegmentCount() > 0)
        {
            graphicsPath.add(figure);
        }
    }

    public GenericList<PathSegment> getChildren()
    {
        return this.children;
    }

    public double getSecondaryWidth()
    {
        return this.secondaryWidth;
    }

    public void setSecondaryWidth(double value)
    {
        this.secondaryWidth = value;
    }

    public double getPrimaryWidth()
    {
        return this.primaryWidth;
    }

    public void setPrimaryWidth(double value)
    {
        this.primaryWidth = value;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public void setEnabled(boolean value)
    {
        this.enabled = value;
    }

    public int getMode()
    {
        return this.mode;
    }

    public void setMode(int value)
    {
        this.mode = value;
    }
}
