/*
 * Element whose accept brackets the inherited traversal with visitCanvas and leaveCanvas, letting
 * a visitor such as GeometryBuilder push and pop the canvas matrix around that walk; an invisible
 * canvas is skipped entirely.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing3.TransformedElement;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public class CanvasShape extends TransformedElement {
    private TextStyleKey renderTransform;

    @Override
    public void accept(ShapeVisitor visitor) {
        if (isVisible()) {
            visitor.visitCanvas(this);
            super.accept(visitor);
            visitor.leaveCanvas(this);
        }
    }

    public TextStyleKey getRenderTransform() {
        return this.renderTransform;
    }

    public void setRenderTransform(TextStyleKey renderTransform) {
        this.renderTransform = renderTransform;
    }

    public CanvasShape duplicate() {
        // Carries over only the renderTransform reference; other inherited state keeps its
        // defaults.
        CanvasShape copy = new CanvasShape();
        copy.renderTransform = this.renderTransform;
        return copy;
    }

    @Override
    public String toString() {
        // Reports getMatrix, not the renderTransform field.
        return StringHelper.format("ApsCanvas RenderTransform = \"{0}\"", new Object[]{getMatrix()});
    }
}
