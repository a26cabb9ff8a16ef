/*
 * Places a bitmap inside the context bounds. apply sets the wrap mode from axis, scales by a dpi
 * factor and the scale factors, and aligns the scaled image within the context-sized area
 * according to mode. It then adds the explicit offsets. Each step acts on the bitmap's transform,
 * so later steps compose with earlier ones. Defaults are mode 0, axis 0, offsets 0 and scale 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fill;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.ImageLayout2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.RectangleMath;

public class StretchRule implements ImagePlacement {
    /**
     * Alignment selector 0 to 8; any other value makes applyTransform throw
     * ArgumentOutOfRangeException2.
     */
    private int mode;
    /**
     * Passed unchanged as the wrap mode when it is 0 to 3; any other value makes applyMode throw.
     */
    private int axis;
    private double offsetX;
    private double offsetY;
    private FixedPoint scaleX = FixedPoint.fromValue(1.0);
    private FixedPoint scaleY = FixedPoint.fromValue(1.0);

    public StretchRule() {
    }

    @Override
    public ImagePlacement copy() {
        StretchRule rule = new StretchRule();

        // The scale FixedPoint objects are shared with the copy rather than duplicated.
        rule.setMode(getMode());
        rule.setOffsetX(getOffsetX());
        rule.setScaleX(getScaleX());
        rule.setAxis(getAxis());
        rule.setOffsetY(getOffsetY());
        rule.setScaleY(getScaleY());

        return rule;
    }

    @Override
    public void apply(Bitmap2 background, LayoutContext context, ImageLayout2 layout) {
        // An invalid axis throws before the transform is touched. An invalid mode throws only
        // after applyScale has already multiplied into the transform, leaving it partly changed.
        applyMode(background);
        applyScale(background, layout);
        applyTransform(background, context, layout);
        applyOffset(background);
    }

    private void applyTransform(Bitmap2 background, LayoutContext context, ImageLayout2 layout) {
        // Uses the pixel size scaled by scaleX and scaleY but not by the dpi factor; 100 by 50
        // pixels at scale 2 and 1 gives a 200 by 50 rectangle with center (100, 25).
        Rectangle2 fillBounds = new Rectangle2(0, 0, layout.getPixelWidth(), layout.getPixelHeight());

        Matrix2 matrix = new Matrix2();
        matrix.scale((float) scaleX.getValue(), (float) scaleY.getValue());
        matrix.transformRectangle(fillBounds.copy()).copyTo(fillBounds);

        PointF2 fillCenter = RectangleMath.getCenter(fillBounds.copy()).copy();
        Rectangle2 clip = context.getBounds().copy();
        // The destination starts at the origin with the clip's size, so the computed offsets are
        // relative to its top-left corner rather than the clip's position.
        Rectangle2 destination = new Rectangle2(0, 0, clip.getWidth(), clip.getHeight());
        PointF2 bodyCenter = RectangleMath.getCenter(destination.copy()).copy();
        float offsetX = 0;
        float offsetY = 0;
        int mode = getMode();

        // mode selects where the scaled image is aligned inside the destination
        switch (mode) {
            case 0: {
                break;
            }
            case 1: {
                offsetX = bodyCenter.getX() - fillCenter.getX();
                break;
            }
            case 2: {
                offsetX = destination.getRight() - fillBounds.getRight();
                break;
            }
            case 3: {
                offsetY = bodyCenter.getY() - fillCenter.getY();
                break;
            }
            case 4: {
                offsetX = bodyCenter.getX() - fillCenter.getX();
                offsetY = bodyCenter.getY() - fillCenter.getY();
                break;
            }
            case 5: {
                offsetY = bodyCenter.getY() - fillCenter.getY();
                offsetX = destination.getRight() - fillBounds.getRight();
                break;
            }
            case 6: {
                offsetY = destination.getBottom() - fillBounds.getBottom();
                break;
            }
            case 7: {
                offsetY = destination.getBottom() - fillBounds.getBottom();
                offsetX = bodyCenter.getX() - fillCenter.getX();
                break;
            }
            case 8: {
                offsetY = destination.getBottom() - fillBounds.getBottom();
                offsetX = destination.getRight() - fillBounds.getRight();
                break;
            }
            default: {
                throw new ArgumentOutOfRangeException2();
            }
        }

        background.getTransform().translate(offsetX, offsetY, 1);
    }

    private void applyScale(Bitmap2 background, ImageLayout2 layout) {
        Matrix2 matrix = new Matrix2();

        // Each axis gets its own factor from UnitConverter.toPoints at that axis's dpi. The scale
        // factors are applied after it in the same matrix.
        float dpiX = (float) UnitConverter.toPoints(1.0, layout.getDpiX());
        float dpiY = (float) UnitConverter.toPoints(1.0, layout.getDpiY());
        matrix.scale(dpiX, dpiY);
        matrix.scale((float) this.scaleX.getValue(), (float) this.scaleY.getValue());

        background.getTransform().multiply(matrix, 1);
    }

    private void applyMode(Bitmap2 background) {
        switch (getAxis()) {
            case 0: {
                background.setWrapMode(0);
                break;
            }
            case 1: {
                background.setWrapMode(1);
                break;
            }
            case 2: {
                background.setWrapMode(2);
                break;
            }
            case 3: {
                background.setWrapMode(3);
                break;
            }
            default: {
                throw new ArgumentOutOfRangeException2();
            }
        }
    }

    private void applyOffset(Bitmap2 background) {
        Matrix2 matrix = new Matrix2();

        // The explicit offsets are narrowed to float and multiplied in last, after alignment.
        matrix.translate((float) getOffsetX(), (float) getOffsetY(), 1);
        background.getTransform().multiply(matrix, 1);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getAxis() {
        return axis;
    }

    public void setAxis(int axis) {
        this.axis = axis;
    }

    public FixedPoint getScaleX() {
        return scaleX;
    }

    public void setScaleX(FixedPoint scaleX) {
        this.scaleX = scaleX;
    }

    public FixedPoint getScaleY() {
        return scaleY;
    }

    public void setScaleY(FixedPoint scaleY) {
        this.scaleY = scaleY;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }
}
