/*
 * A drawing callback that paints an optional image and then a mask into a render context. Their
 * positions come from the matrix size multiplied by the scale. The matrix is copied on both get
 * and set, so a caller's Size2 never aliases the stored one.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.engine.office.presentation.internal.imaging.IntPoint;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ShapeRenderer5 implements ValueCallback {
    private ImageBase image;

    public final ImageBase getImage() {
        return image;
    }

    public final void setImage(ImageBase value) {
        image = value;
    }

    private ImageBase mask;

    public final ImageBase getMask() {
        return mask;
    }

    public final void setMask(ImageBase value) {
        mask = value;
    }

    private Size2 matrix = new Size2();

    public final Size2 getMatrix() {
        return matrix.copy();
    }

    public final void setMatrix(Size2 value) {
        matrix = value.copy();
    }

    private boolean flipped;

    public final boolean isFlipped() {
        return flipped;
    }

    public final void setFlipped(boolean value) {
        flipped = value;
    }

    @Override
    public final void accept(float scale, RenderContext2 context2) {
        context2.setState(Color2.getDefaults().getState());

        IntPoint offset = new IntPoint(0, 0);

        // The offset is minus the scale times the matrix size, converted to int by
        // TypeHelper.toInt. For example, scale 2 and width 10 give an X offset of -20.
        offset.setX(-TypeHelper.toInt(Float.valueOf(scale * getMatrix().getWidth()), 13));
        offset.setY(-TypeHelper.toInt(Float.valueOf(scale * getMatrix().getHeight()), 13));

        if (getImage() != null) {
            // When flipped, the image is drawn at the origin and the scaled offset is ignored.
            if (isFlipped()) {
                context2.fillImageOffset(getImage(), 0, 0);
            } else {
                context2.fillImageOffset(getImage(), offset.getX(), offset.getY());
            }
        }

        // The mask is drawn whether or not the image is flipped. Its position is the scaled offset
        // moved back by the unscaled matrix size: with the numbers above, -20 + 10 gives X = -10.
        context2.fillImageOffset(getMask(), offset.getX() + getMatrix().getWidth(),
                offset.getY() + getMatrix().getHeight());
    }
}
