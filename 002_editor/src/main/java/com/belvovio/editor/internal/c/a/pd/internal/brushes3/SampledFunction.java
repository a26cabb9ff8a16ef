/*
 * Stretches an image brush so its image bounds map onto the render-context bounds after those pass
 * through a stored transform, and sets wrap mode 4.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes3;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.ImageBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class SampledFunction implements ShadingFunction {
    private CommaWspReturn transform;

    @Override
    public ShadingFunction copy() {
        SampledFunction c = new SampledFunction();
        // The transform is copied; reading it first creates a default one on this instance if none
        // was set.
        c.setTransform(getTransform().copy());
        return c;
    }

    @Override
    public void applyShading(ImageBrush target, RenderContext context, ImageInfo jpeg) {

        target.setWrapMode(4);

        RectangleF2 rcA = MathUtils.normalize(context.getBounds().copy()).copy();
        // The destination is the normalized context bounds mapped through this function's
        // transform, so the image fills that transformed area.
        RectangleF2 rcB = getTransform().transform(rcA.copy()).copy();

        // Apply transform between bounds of image and destination
        Matrix2 matrix = Matrix2.createMapping(target.getImageBounds().copy(), rcB.copy());

        target.getTransform().multiply(matrix, 1);

    }


    public CommaWspReturn getTransform() {
        if (transform == null) transform = new CommaWspReturn();
        return transform;
    }

    public void setTransform(CommaWspReturn value) {
        transform = value;
    }

}
