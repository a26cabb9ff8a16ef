/*
 * Layout element that draws raw image bytes into a stored rectangle, optionally under its own
 * transform matrix. Rendering applies the matrix only to this draw call, and the stored bounds are
 * reported without that transform.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout10;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderContext2;

public class ImageElement extends Element2 {
    private byte[] data;
    private Rectangle2 bounds = new Rectangle2();
    private Matrix2 matrix;

    public ImageElement(byte[] img, Rectangle2 bounds, Matrix2 matrix) {
        this.data = img;
        // Copies the caller's rectangle into this element's own instance, so later changes to the
        // argument do not affect the element.
        bounds.cloneTo(this.bounds);
        this.matrix = matrix;
    }

    @Override
    public void render(RenderContext2 context) {
        // An identity matrix skips the save, transform and restore steps completely.
        boolean needTransform = !matrix.isIdentity();

        if (needTransform) {
            // The state is saved before the matrix is applied, so the restore below takes this
            // image's transform off again before later elements draw.
            context.getGraphics().saveState();
            context.getGraphics().getTransform().transform(this.matrix);
        }

        context.getGraphics().drawImage(this.data,
                   6,
                    UnitConverter.convert(this.bounds.deepClone()).deepClone());

        if (needTransform) {
            context.getGraphics().restoreState();
        }
    }

    /**
     * For images we always return untransformed bounds
     */
    @Override
    public Rectangle2 getBounds() {
        // Returns the internal rectangle itself, so a caller that changes it also changes this
        // element's bounds.
        return this.bounds;
    }
}
