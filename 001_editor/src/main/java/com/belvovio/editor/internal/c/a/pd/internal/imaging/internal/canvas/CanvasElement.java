/*
 * Wraps a script canvas element: width and height are read from and written to the base property
 * cache, and getContext emits a getContext("2d") call wrapped in a CanvasContext2D.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions.Expression;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.scripting.RenderContext2;

public class CanvasElement extends ScriptObject {
    public static final String widthKey = "width";
    public static final String heightKey = "height";

    public CanvasElement(Expression creationExpression, RenderContext2 scriptBody) {
        this(creationExpression, scriptBody, false);
    }

    public CanvasElement(Expression creationExpression, RenderContext2 scriptBody, boolean delayDeclaration) {
        super(creationExpression, scriptBody, delayDeclaration);
    }

    public final float getWidth() {
        // Returns the cached value, or TypeHelper's Float default when no width has been set,
        // since this class seeds no defaults.
        return getProperty(Float.class, widthKey);
    }

    public final void setWidth(float value) {
        setProperty(widthKey, value);
    }

    public final float getHeight() {
        return getProperty(Float.class, heightKey);
    }

    public final void setHeight(float value) {
        setProperty(heightKey, value);
    }

    public final CanvasContext2D getContext() {
        // Uses delayDeclaration true, so each call declares another script variable.
        return createEntity(CanvasContext2D.class, "getContext", "2d");
    }

}
