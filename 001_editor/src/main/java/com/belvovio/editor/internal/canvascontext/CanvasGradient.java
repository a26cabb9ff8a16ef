/*
 * Wraps a gradient object in the generated script; it comes from the linear or radial gradient
 * factories of the rendering context and only records color stops.
 */
package com.belvovio.editor.internal.canvascontext;

import com.belvovio.editor.internal.c.a.i.internal.drawing2.CssFormatter;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.imaging.internal.expression.Expression;
import com.belvovio.editor.internal.imaging.internal.script.RenderContext2;

public class CanvasGradient extends CanvasObject
{
    public CanvasGradient(Expression creationExpression, RenderContext2 renderContext)
    {
        this(creationExpression, renderContext, false);
    }

    public CanvasGradient(Expression creationExpression, RenderContext2 renderContext, boolean initializeNow)
    {
        super(creationExpression, renderContext, initializeNow);
    }

    /**
     * Emits a call on the gradient variable every time, with the color converted to CSS text;
     * color stops are not cached.
     */
    public final void addColorStop(float offset, Color2 color)
    {
        this.invokeVoidMethod("addColorStop", offset, CssFormatter.colorToCss(color));
    }
}
