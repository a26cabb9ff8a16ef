/*
 * Records 2D canvas drawing as script expressions instead of drawing directly. Each setter and
 * drawing method becomes a property assignment or method call on this object's script variable,
 * and these are appended to the shared render function in call order. Style setters go through the
 * base class cache, so a value equal to the cached one emits nothing, and that cache is seeded
 * with the canvas defaults. The current transform and line dash are cached in fields here in the
 * same way, and restore() drops both caches.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.Actions.DrawAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions.Expression;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.scripting.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.styles.FillRule2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants2.LineCap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants2.LineJoin2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class CanvasContext2D extends ScriptObject {
    private Matrix2 transform = new Matrix2();
    private float[] lineDash;

    /**
     * When delayDeclaration is true the base constructor immediately emits a declaration binding a
     * fresh variable name to creationExpression; otherwise no declaration is written and the
     * variable name stays unset.
     */
    public CanvasContext2D(Expression creationExpression, RenderContext2 scriptBody, boolean delayDeclaration) {
        super(creationExpression, scriptBody, delayDeclaration);
    }

    public final void setGlobalCompositeOperation(String value) {
        setProperty("globalCompositeOperation", value);
    }

    public final void setFillStyle(Object value) {
        setProperty("fillStyle", value);
    }

    public final void setFont(String value) {
        setProperty("font", value);
    }

    public final Matrix2 getTransform() {
        return transform;
    }

    public final void setLineCap(int value) {
        // The int is turned into its LineCap2 constant name in lower case, so the value compared
        // in setProperty is a string, the same form as the default seeded in createDefaultState.
        setProperty("lineCap", LineCap2.toString(LineCap2.class, value).toLowerCase());
    }

    public final void setLineDashOffset(float value) {
        setProperty("lineDashOffset", value);
    }

    public final void setLineJoin(int value) {
        setProperty("lineJoin", LineJoin2.toString(LineJoin2.class, value).toLowerCase());
    }

    public final void setLineWidth(float value) {
        setProperty("lineWidth", value);
    }

    public final void setMiterLimit(float value) {
        setProperty("miterLimit", value);
    }

    public final void setStrokeStyle(Object value) {
        setProperty("strokeStyle", value);
    }

    public final void beginPath() {
        callMethod("beginPath");
    }

    public final void bezierCurveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        callMethod("bezierCurveTo", x1, y1, x2, y2, x3, y3);
    }

    public final void clip() {
        callMethod("clip");
    }

    public final void closePath() {
        callMethod("closePath");
    }

    public final CanvasGradient createLinearGradient(float x0, float y0, float x1, float y1) {
        return createEntity(CanvasGradient.class, "createLinearGradient", x0, y0, x1, y1);
    }

    public final CanvasPattern createPattern(Object image) {
        // Passes false for delayDeclaration, so no variable declaration is emitted for the
        // pattern, and the repetition argument is always "repeat".
        return createEntity(CanvasPattern.class, "createPattern", false, new Object[]{image, "repeat"});
    }

    public final CanvasGradient createRadialGradient(
            float fCenterX, float fCenterY, float fRadius,
            float sCenterX, float sCenterY, float sRadius) {
        return createEntity(CanvasGradient.class, "createRadialGradient",
                fCenterX, fCenterY, fRadius, sCenterX, sCenterY, sRadius);
    }

    public final void drawImage(Object image, float sx, float sy, float sWidth, float sHeight, float dx, float dy, float dWidth, float dHeight) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        callMethod("drawImage", image, sx, sy, sWidth, sHeight, dx, dy, dWidth, dHeight);
    }

    public final void fill() {
        fill(0);
    }

    public final void fill(int fillRule) {
        callMethod("fill", FillRule2.toString(FillRule2.class, fillRule).toLowerCase());
    }

    public final void fillText(String text, float x, float y) {
        callMethod("fillText", text, x, y);
    }

    public final void lineTo(float x, float y) {
        callMethod("lineTo", x, y);
    }

    public final void moveTo(float x, float y) {
        callMethod("moveTo", x, y);
    }

    public final void restore() {
        callMethod("restore");
        // save() takes no snapshot of the caches, so after restore the cached values may not match
        // the script state; emptying the cache and nulling the transform makes the next
        // setProperty or setTransform call always emit.
        clearProperties();
        transform = null;
    }

    public final void save() {
        callMethod("save");
    }

    public final void scale(float x, float y) {
        callMethod("scale", x, y);
    }

    public final void setLineDash(float[] segments) {
        // A null cache means no dash has been sent yet, so the first call always emits, and later
        // calls emit only when the elements differ; the caller's array is kept by reference, not
        // copied.
        if (lineDash == null || !ArrayHelper2.arrayEquals(lineDash, segments)) {
            lineDash = segments;
            callMethod("setLineDash", (Object) segments);
        }
    }

    public final void setTransform(Matrix2 value) {
        // For example, two calls with equal matrices emit one setTransform call, and a call right
        // after restore always emits because transform is null.
        if (transform == null || !transform.equals(value)) {
            transform = value;
            applyTransform(transform);
        }
    }

    public final void stroke() {
        callMethod("stroke");
    }

    public final void strokeText(String text, float x, float y) {
        callMethod("strokeText", text, x, y);
    }

    public final void translate(float x, float y) {
        callMethod("translate", x, y);
    }

    /**
     * The matrix is applied as an absolute setTransform, not multiplied with the current one, and
     * afterwards the cached transform is applied again so later drawing sees the state held in the
     * field; a null matrix runs the action with no extra calls.
     */
    public final void drawWithTransform(Matrix2 matrix, DrawAction drawAction) {
        if (matrix != null) {
            applyTransform(matrix);
        }

        drawAction.perform();

        if (matrix != null) {
            applyTransform(transform);
        }
    }

    @Override
    protected Dictionary2<String, Object> createDefaultState() {
        Dictionary2 defaultStates = new Dictionary2();
        defaultStates.addItem("globalCompositeOperation", "source-over");
        defaultStates.addItem("fillStyle", "#000000");
        defaultStates.addItem("font", "10px sans-serif");
        defaultStates.addItem("lineCap", LineCap2.toString(LineCap2.class, 0L).toLowerCase());
        defaultStates.addItem("lineDashOffset", 0f);
        defaultStates.addItem("lineJoin", LineJoin2.toString(LineJoin2.class, 2L).toLowerCase());
        defaultStates.addItem("lineWidth", 1f);
        defaultStates.addItem("miterLimit", 10f);
        defaultStates.addItem("strokeStyle", "#000000");
        return defaultStates;
    }

    private void applyTransform(Matrix2 transform) {
        // Passes the six matrix components in a, b, c, d, e, f order.
        callMethod("setTransform",
                transform.getA(), transform.getB(),
                transform.getC(), transform.getD(),
                transform.getE(), transform.getF());
    }
}
