/*
 * Places an image brush according to a wrap mode, a scale, one of nine anchor positions and an
 * offset. applyShading runs four steps in a fixed order, each acting on the target. It sets the
 * wrap mode from mode, then scales by the inverse of the image resolution and by scaleX and
 * scaleY. Next it translates so the scaled image lines up with the destination at the anchor
 * chosen by type, and last it translates by the offsets. An out-of-range type throws after the
 * wrap mode and scaling have already been applied.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes3;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.ImageBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.RectangleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.values.DoubleNumber;

public class ParametricFunction implements ShadingFunction {
    private int type;
    private double offsetX;
    /**
     * With the defaults (scale 1, offsets 0, type 0, mode 0) the steps add only the resolution
     * scaling and wrap mode 0.
     */
    private DoubleNumber scaleX = DoubleNumber.valueOf(1.0);
    private int mode;
    private double offsetY;
    private DoubleNumber scaleY = DoubleNumber.valueOf(1.0);

    @Override
    public ShadingFunction copy() {
        ParametricFunction c = new ParametricFunction();
        c.setType(getType());
        c.setOffsetX(getOffsetX());
        // scaleX and scaleY are shared with the copy, not duplicated.
        c.setScaleX(getScaleX());
        c.setOffsetY(getOffsetY());
        c.setScaleY(getScaleY());
        c.setMode(getMode());
        return c;
    }

    @Override
    public void applyShading(ImageBrush target, RenderContext context, ImageInfo jpeg) {
        applyType(target);
        applyTransform(target, jpeg);
        applyParametric(target, context, jpeg);
        applyOffset(target);
    }

    private void applyParametric(ImageBrush target, RenderContext context, ImageInfo jpeg) {

        // The anchor is worked out from the display size scaled by scaleX and scaleY, without the
        // resolution factor.
        RectangleF2 rcA = new RectangleF2(0, 0, jpeg.getDisplayWidth(), jpeg.getDisplayHeight());
        Matrix2 matrix = new Matrix2();
        matrix.scale((float) scaleX.getValue(), (float) scaleY.getValue());

        matrix.transform(rcA.copy()).copyTo(rcA);

        PointF2 start = RectangleUtils.getCenter(rcA.copy()).copy();

        RectangleF2 temp = context.getBounds().copy();
        // Only the size of the context bounds matters; both rectangles sit at the origin, so dx
        // and dy are pure size differences.
        RectangleF2 rcB = new RectangleF2(0, 0, temp.getWidth(), temp.getHeight());

        PointF2 stop = RectangleUtils.getCenter(rcB.copy()).copy();


        float dx = 0, dy = 0;

        // Align the image inside the destination by the selected anchor
        switch (getType()) {
            // Types form a three by three grid read row by row: 0 to 2 on the top edge, 3 to 5
            // centered vertically, 6 to 8 on the bottom edge, with left, center and right columns
            // in each row. Example: a display of 100 by 50 scaled by 2 gives 200 by 100 against
            // bounds of 300 by 200; type 4 gives dx 50 and dy 50, and type 8 gives dx 100 and dy
            // 100.
            case 0:
                break;
            case 1:
                dx = stop.getX() - start.getX();
                break;
            case 2:
                dx = rcB.getRight() - rcA.getRight();
                break;
            case 3:
                dy = stop.getY() - start.getY();
                break;
            case 4:
                dx = stop.getX() - start.getX();
                dy = stop.getY() - start.getY();
                break;
            case 5:
                dy = stop.getY() - start.getY();
                dx = rcB.getRight() - rcA.getRight();
                break;
            case 6:
                dy = rcB.getBottom() - rcA.getBottom();
                break;
            case 7:
                dy = rcB.getBottom() - rcA.getBottom();
                dx = stop.getX() - start.getX();
                break;
            case 8:
                dy = rcB.getBottom() - rcA.getBottom();
                dx = rcB.getRight() - rcA.getRight();
                break;
            default:
                throw new ArgumentException();
        }

        target.getTransform().translate(dx, dy, 1);

    }

    private void applyTransform(ImageBrush target, ImageInfo jpeg) {

        Matrix2 matrix = new Matrix2();
        // The two scale calls combine: a horizontal resolution of 2 with scaleX 3 gives an x
        // factor of 1.5.
        matrix.scale(
                (float) MathUtils.divide(1.0, jpeg.getHorizontalResolution()),
                (float) MathUtils.divide(1.0, jpeg.getVerticalResolution()));
        matrix.scale(
                (float) scaleX.getValue(),
                (float) scaleY.getValue());
        target.getTransform().multiply(matrix, 1);


    }

    private void applyType(ImageBrush target) {
        // Modes 0 to 3 pass straight through as the wrap mode; anything else throws before the
        // target is changed.
        switch (getMode()) {
            case 0:
                target.setWrapMode(0);
                break;
            case 1:
                target.setWrapMode(1);
                break;
            case 2:
                target.setWrapMode(2);
                break;
            case 3:
                target.setWrapMode(3);
                break;
            default:
                throw new ArgumentException();
        }
    }

    private void applyOffset(ImageBrush target) {
        Matrix2 matrix = new Matrix2();
        // Applied last, after the anchor shift.
        matrix.translate((float) getOffsetX(), (float) getOffsetY(), 1);
        target.getTransform().multiply(matrix, 1);
    }

    /**
     * Gets a type.
     */
    public int getType() {
        return type;
    }

    /**
     * Sets a type.
     *
     * @param value The value.
     */
    public void setType(int value) {
        type = value;
    }

    /**
     * Gets a mode.
     */
    public int getMode() {
        return mode;
    }

    /**
     * Sets a mode.
     *
     * @param value The value.
     */
    public void setMode(int value) {
        mode = value;
    }

    /**
     * Gets a scale X.
     */
    public DoubleNumber getScaleX() {
        return scaleX;
    }

    /**
     * Sets a scale X.
     *
     * @param value The value.
     */
    public void setScaleX(DoubleNumber value) {
        scaleX = value;
    }

    /**
     * Gets a scale Y.
     */
    public DoubleNumber getScaleY() {
        return scaleY;
    }

    /**
     * Sets a scale Y.
     *
     * @param value The value.
     */
    public void setScaleY(DoubleNumber value) {
        scaleY = value;

    }

    /**
     * Gets a offset X.
     */
    public double getOffsetX() {
        return offsetX;
    }

    /**
     * Sets a offset X.
     *
     * @param value The value.
     */
    public void setOffsetX(double value) {
        offsetX = value;
    }

    /**
     * Gets a offset Y.
     */
    public double getOffsetY() {
        return offsetY;
    }

    /**
     * Sets a offset Y.
     *
     * @param value The value.
     */
    public void setOffsetY(double value) {
        offsetY = value;
    }

}
