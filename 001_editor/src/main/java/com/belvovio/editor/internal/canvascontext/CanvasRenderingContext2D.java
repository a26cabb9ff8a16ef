/*
 * Proxies a 2D drawing context. Style setters go through the cached properties, seeded with the
 * values in defaultProperties, while path, fill, text and state calls are emitted directly as
 * method calls on the context variable. The current transform and line dash are tracked in their
 * own fields, so repeated identical values emit nothing. restore empties that cached state, after
 * which every setter emits again, and runWithTransform brackets an action with a temporary
 * transform.
 */
package com.belvovio.editor.internal.canvascontext;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Actions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.fillrule.FillRule;
import com.belvovio.editor.internal.c.a.i.internal.fillrule.LineCap2;
import com.belvovio.editor.internal.imaging.internal.fillrule.LineJoin;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArrayUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.imaging.internal.expression.Expression;
import com.belvovio.editor.internal.imaging.internal.script.RenderContext2;

public class CanvasRenderingContext2D extends CanvasObject
{
    /**
     * Last transform sent through setTransform; null after restore, which forces the next
     * setTransform to emit.
     */
    private Matrix2 transform = new Matrix2();

    /**
     * Last dash array sent; null until the first setLineDash, so the first call always emits.
     */
    private float[] lineDash;

    public CanvasRenderingContext2D(Expression creationExpression, RenderContext2 renderContext, boolean initializeNow)
    {
        super(creationExpression, renderContext, initializeNow);
    }

    public final void setGlobalCompositeOperation(String value)
    {
        this.setProperty("globalCompositeOperation", value);
    }

    public final void setFillStyle(Object value)
    {
        this.setProperty("fillStyle", value);
    }

    public final void setFont(String value)
    {
        this.setProperty("font", value);
    }

    public final Matrix2 getTransform()
    {
        return this.transform;
    }

    /**
     * The int becomes its LineCap2 constant name in lower case before caching, so the comparison
     * uses that string.
     */
    public final void setLineCap(int value)
    {
        this.setProperty("lineCap", LineCap2.toString(LineCap2.class, value).toLowerCase());
    }

    public final void setLineDashOffset(float value)
    {
        this.setProperty("lineDashOffset", value);
    }

    public final void setLineJoin(int value)
    {
        this.setProperty("lineJoin", LineJoin.toString(LineJoin.class, value).toLowerCase());
    }

    public final void setLineWidth(float value)
    {
        this.setProperty("lineWidth", value);
    }

    public final void setMiterLimit(float value)
    {
        this.setProperty("miterLimit", value);
    }

    public final void setStrokeStyle(Object value)
    {
        this.setProperty("strokeStyle", value);
    }

    public final void beginPath()
    {
        this.invokeVoidMethod("beginPath");
    }

    public final void bezierCurveTo(float cp1x, float cp1y, float cp2x, float cp2y, float x, float y)
    {
        this.invokeVoidMethod("bezierCurveTo", cp1x, cp1y, cp2x, cp2y, x, y);
    }

    public final void clip()
    {
        this.invokeVoidMethod("clip");
    }

    public final void closePath()
    {
        this.invokeVoidMethod("closePath");
    }

    public final CanvasGradient createLinearGradient(float x0, float y0, float x1, float y1)
    {
        return this.invokeMethod(CanvasGradient.class, "createLinearGradient", x0, y0, x1, y1);
    }

    /**
     * Unlike the gradient factories this passes false, so no variable is declared for the pattern;
     * the "repeat" mode is always appended after the image.
     */
    public final CanvasPattern createPattern(Object image)
    {
        return this.invokeMethodWithFlag(CanvasPattern.class, "createPattern", false, image, "repeat");
    }

    public final CanvasGradient createRadialGradient(float x0, float y0, float r0, float x1, float y1, float r1)
    {
        return this.invokeMethod(CanvasGradient.class, "createRadialGradient", x0, y0, r0, x1, y1, r1);
    }

    public final void drawImage(Object image, float sx, float sy, float sw, float sh, float dx, float dy, float dw,
        float dh)
    {
        if (image == null)
        {
            throw new ArgumentNullException("image");
        }
        
        this.invokeVoidMethod("drawImage", image, sx, sy, sw, sh, dx, dy, dw, dh);
    }

    /**
     * Delegates with fill rule 0; the rule name is lowercased and passed as the fill argument.
     */
    public final void fill()
    {
        this.fillWithRule(0);
    }

    public final void fillWithRule(int fillRule)
    {
        this.invokeVoidMethod("fill", FillRule.toString(FillRule.class, fillRule).toLowerCase());
    }

    public final void fillText(String text, float x, float y)
    {
        this.invokeVoidMethod("fillText", text, x, y);
    }

    public final void lineTo(float x, float y)
    {
        this.invokeVoidMethod("lineTo", x, y);
    }

    public final void moveTo(float x, float y)
    {
        this.invokeVoidMethod("moveTo", x, y);
    }

    public final void restore()
    {
        this.invokeVoidMethod("restore");

        // Once the script restores its state the cache no longer reflects it, so properties are
        // emptied rather than reset to defaults: every later setter emits, even for a default
        // value.
        this.clearProperties();
        this.transform = null;
    }

    public final void save()
    {
        this.invokeVoidMethod("save");
    }

    public final void scale(float x, float y)
    {
        this.invokeVoidMethod("scale", x, y);
    }

    public final void setLineDash(float[] segments)
    {
        // Compares contents through ArrayUtils, so the same dash values in a new array emit
        // nothing; the array is kept by reference, not copied.
        if (this.lineDash == null || !ArrayUtils.arraysEqual(this.lineDash, segments))
        {
            this.lineDash = segments;
            this.invokeVoidMethod("setLineDash", segments);
        }
    }

    public final void setTransform(Matrix2 value)
    {
        // An equal matrix emits nothing; a changed one is stored and sent as a full replacement.
        if (this.transform == null || !this.transform.equals(value))
        {
            this.transform = value;
            this.applyTransform(value);
        }
    }

    public final void stroke()
    {
        this.invokeVoidMethod("stroke");
    }

    public final void strokeText(String text, float x, float y)
    {
        this.invokeVoidMethod("strokeText", text, x, y);
    }

    public final void translate(float dx, float dy)
    {
        this.invokeVoidMethod("translate", dx, dy);
    }

    /**
     * The temporary transform is not stored, so after the action the tracked transform is sent
     * again; with a null transform the action runs with no extra statements.
     */
    public final void runWithTransform(Matrix2 transform, Actions.Action0 renderAction)
    {
        if (transform != null)
        {
            this.applyTransform(transform);
        }

        renderAction.invoke();

        // restore the context's own transform after the temporary one
        if (transform != null)
        {
            this.applyTransform(this.transform);
        }
    }

    /**
     * Invoked from the base constructor before this class's field initializers run, so it must not
     * touch transform or lineDash. The strings must equal what the setters produce, or a first set
     * to the same value would still emit.
     */
    @Override
    protected Dictionary<String, Object> defaultProperties()
    {
        Dictionary<String, Object> props = new Dictionary<String, Object>();

        props.addItem("globalCompositeOperation", "source-over");
        props.addItem("fillStyle", "#000000");
        props.addItem("font", "10px sans-serif");
        props.addItem("lineCap", LineCap2.toString(LineCap2.class, 0L).toLowerCase());
        props.addItem("lineDashOffset", 0.0F);
        props.addItem("lineJoin", LineJoin.toString(LineJoin.class, 2L).toLowerCase());
        props.addItem("lineWidth", 1.0F);
        props.addItem("miterLimit", 10.0F);
        props.addItem("strokeStyle", "#000000");

        return props;
    }

    /**
     * Sends the six components in the order m11, m12, m21, m22, offsetX, offsetY, the order in
     * which the canvas setTransform call takes them.
     */
    private void applyTransform(Matrix2 value)
    {
        this.invokeVoidMethod("setTransform", value.getM11(), value.getM12(), value.getM21(), value.getM22(),
            value.getOffsetX(), value.getOffsetY());
    }
}
