/*
 * Renders a picture shape. It pushes the render state, builds a mirrored PathRenderContext and has
 * the geometry build the shape canvas. It then inserts the image path as the canvas's first child,
 * before the geometry's own nodes. applyLayout runs after the insertion, so the image path also
 * gets the computed bounds if findAncestor yields it as a PathObject. The state is popped in
 * finally.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawingml;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.path.PathRenderContext;

public class PictureElement extends AbstractShape {
    private com.belvovio.editor.internal.c.a.pd.internal.fills.PictureStyle pictureStyle;

    @Override
    public ApsNode render(RenderContext2 context) {
        context.getMetrics().push(getRenderState());
        try {
            PathRenderContext pathContext = this.createDrawable(context);
            pathContext.setMirrored(true);

            Canvas canvas = this.getGeometry().buildShape(pathContext);
            canvas.insertChild(0, this.buildImage(pathContext));
            this.applyLayout(context.getMetrics(), canvas);
            return canvas;
        } finally {
            context.getMetrics().pop();
        }
    }

    /**
     * The picture style's active flag is forced on only while it produces the graphics for the
     * path. Its previous value is restored in finally, so the shared style object is left as it
     * was even if apply throws.
     */
    private PathObject buildImage(PathRenderContext pathContext) {
        PathObject picture = this.getGeometry().buildPath(pathContext);
        boolean enabled = getPictureStyle().isActive();
        try {
            getPictureStyle().setActive(true);
            picture.setGraphics(getPictureStyle().apply(pathContext.getCanvas()));
        } finally {
            getPictureStyle().setActive(enabled);
        }
        return picture;
    }

    public com.belvovio.editor.internal.c.a.pd.internal.fills.PictureStyle getPictureStyle() {
        return pictureStyle;
    }

    public void setPictureStyle(com.belvovio.editor.internal.c.a.pd.internal.fills.PictureStyle pictureStyle) {
        this.pictureStyle = pictureStyle;
    }
}
