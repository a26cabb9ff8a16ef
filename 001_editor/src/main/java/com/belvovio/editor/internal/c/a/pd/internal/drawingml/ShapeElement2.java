/*
 * Renders a plain shape. It pushes the render state, builds an unmirrored PathRenderContext and
 * has the geometry build the canvas. When a ParagraphLayouter is set, the text laid out inside
 * this shape's layout bounds becomes the canvas graphics. applyLayout then sets the final bounds
 * and layer, and the state is popped in finally.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawingml;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.path.PathRenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.ParagraphLayouter;

public class ShapeElement2 extends AbstractShape {

    private ParagraphLayouter properties;

    @Override
    public ApsNode render(RenderContext2 context) {
        context.getMetrics().push(getRenderState());
        try {
            PathRenderContext pathContext = this.createDrawable(context);

            Canvas canvas = this.getGeometry().buildShape(pathContext);
            // With no ParagraphLayouter set, the canvas holds only the geometry and no text
            // graphics.
            if (this.getProperties() != null)
                canvas.setGraphics(this.getProperties().layout(context, this.getRenderState().getLayout().getBounds(), pathContext));
            this.applyLayout(context.getMetrics(), canvas);
            return canvas;
        } finally {
            context.getMetrics().pop();
        }
    }

    public ParagraphLayouter getProperties() {
        return properties;
    }

    public void setProperties(ParagraphLayouter properties) {
        this.properties = properties;
    }
}
