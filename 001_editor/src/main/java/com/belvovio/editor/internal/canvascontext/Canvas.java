/*
 * Represents a canvas element in a generated drawing script. Width and height are read and written
 * through the cached properties of CanvasObject, so a size assignment is emitted only when the
 * value changes. getContext emits a call on the canvas variable and wraps its result.
 */
package com.belvovio.editor.internal.canvascontext;

import com.belvovio.editor.internal.imaging.internal.expression.Expression;
import com.belvovio.editor.internal.imaging.internal.script.RenderContext2;

public class Canvas extends CanvasObject
{
    public static final String WIDTH = "width";

    public static final String HEIGHT = "height";

    public Canvas(Expression creationExpression, RenderContext2 renderContext)
    {
        this(creationExpression, renderContext, false);
    }

    public Canvas(Expression creationExpression, RenderContext2 renderContext, boolean initializeNow)
    {
        super(creationExpression, renderContext, initializeNow);
    }

    public final float getWidth()
    {
        return this.getProperty(Float.class, Canvas.WIDTH).floatValue();
    }

    public final void setWidth(float value)
    {
        this.setProperty(Canvas.WIDTH, value);
    }

    public final float getHeight()
    {
        return this.getProperty(Float.class, Canvas.HEIGHT).floatValue();
    }

    public final void setHeight(float value)
    {
        this.setProperty(Canvas.HEIGHT, value);
    }

    /**
     * Passes "2d" and goes through invokeMethod, so the returned context is declared at once under
     * a freshly generated variable name.
     */
    public final CanvasRenderingContext2D getContext()
    {
        return this.invokeMethod(CanvasRenderingContext2D.class, "getContext", "2d");
    }
}
