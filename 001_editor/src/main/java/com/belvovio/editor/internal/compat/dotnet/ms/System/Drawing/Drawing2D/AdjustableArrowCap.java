package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Graphics;
import com.belvovio.editor.internal.c.a.i.Pen;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.ms.System.ICloneable;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

/**
 * Adjustable representation of an arrow end cap for a line
 */
public class AdjustableArrowCap extends CustomLineCap implements ICloneable, IDisposable {
    private float height;
    private boolean filled;
    private float middleInset;
    private float width;

    /**
     * Copy constructor. The shared cap state is copied first. Width, height, fill and middle inset
     * are copied only when the source is itself an AdjustableArrowCap; for a plain CustomLineCap
     * source they keep Java's defaults of 0 and false.
     */
    AdjustableArrowCap(CustomLineCap customLineCap) {
        CustomLineCap.cloneTo(customLineCap, this);

        if (customLineCap instanceof AdjustableArrowCap) {
            AdjustableArrowCap adjCustomLineCap = (AdjustableArrowCap) customLineCap;
            // Width is set before height, so the baseInset recomputed by setHeight uses the copied
            // width.
            setWidth(adjCustomLineCap.getWidth());
            setHeight(adjCustomLineCap.getHeight());
            setFilled(adjCustomLineCap.isFilled());
            setMiddleInset(adjCustomLineCap.getMiddleInset());
        }
    }

    /**
     * Initializes a new instance of the AdjustableArrowCap class with the specified height and width.
     *
     * @param width
     * @param height
     */
    public AdjustableArrowCap(float width, float height) {
        this(width, height, true);
    }

    /**
     * Initializes a new instance of the AdjustableArrowCap class with the specified height, width, and fill property.
     *
     * @param width
     * @param height
     * @param isFilled
     */
    public AdjustableArrowCap(float width, float height, boolean isFilled) {
        // The init step must come first. It resets width, height and filled, so the assignments
        // below would be overwritten if they ran before it.
        gdip_adjust_arrowcap_init();
        this.width = width;
        this.height = height;
        this.filled = isFilled;
        calcBaseInset();
    }

    /**
     * baseInset is height divided by width, for example height 2 and width 4 give 0.5. This is
     * float division, so a width of 0 gives Infinity, or NaN when height is also 0, and never
     * throws.
     */
    private void calcBaseInset() {
        baseInset = height / width;
    }

    /**
     * Gets or sets the height of the arrow cap.
     */
    public float getHeight() {
        return height;
    }

    public void setHeight(float value) {
        // baseInset is recomputed only when the value changes. Because NaN never equals itself,
        // setting NaN always recomputes.
        if (value != height) {
            height = value;
            calcBaseInset();
        }
    }

    /**
     * Gets or sets a value indicating whether this arrow cap is filled.
     */
    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean value) {
        filled = value;
    }

    /**
     * Gets or sets the miter or juncture offset of the arrow cap.
     */
    public float getMiddleInset() {
        return middleInset;
    }

    public void setMiddleInset(float value) {
        middleInset = value;
    }

    /**
     * Gets or sets the width of the arrow cap.
     */
    public float getWidth() {
        return width;
    }

    public void setWidth(float value) {
        // This follows the same change-only rule as setHeight.
        if (value != width) {
            width = value;
            calcBaseInset();
        }
    }

    /**
     * This resets every arrow field, including width and height, so constructors assign their own
     * values after calling it.
     */
    void gdip_adjust_arrowcap_init() {
        gdip_custom_linecap_init();
        baseCap = 3;
        baseInset = 1;
        widthScale = 1;
        filled = true;
        middleInset = 0;
        width = 0;
        height = 0;
    }

    /**
     * A null Graphics returns false; any other argument throws.
     */
    boolean gdip_adjust_arrowcap_setup(Graphics g) {
        if (g == null)
            return false;
        throw new NotImplementedException();
    }

    @Override
    public boolean linecapDraw(Graphics g, Pen p, float startX, float startY,
                               float endX, float endY) {
        // A null Graphics or Pen draws nothing and returns false.
        if (g == null || p == null)
            return false;
        return gdip_adjust_arrowcap_draw(g, p, startX, startY, endX, endY);
    }

    /**
     * Draws the arrow cap at the start point, rotated along the line.
     *
     * @param g
     * @param p
     * @param startX
     * @param startY
     * @param endX
     * @param endY
     * @return
     */
    private boolean gdip_adjust_arrowcap_draw(Graphics g, Pen p, float startX, float startY, float endX, float endY) {
        if (g == null)
            return false;

        float penWidth = p.getWidth();
        AdjustableArrowCap cap = this;
        float halfWidth = cap.getWidth() / 2.0F;
        float capHeight = cap.getHeight();
        double angle = CustomLineCap.angle(startX, startY, endX, endY);

        // The state is saved before translating and rotating and restored at the end, so the
        // caller's transform is left unchanged. In local coordinates the tip is at the origin and
        // the back corners are at (±halfWidth·scale, −capHeight·scale).
        GraphicsState state = g.save();
        g.translateTransform(startX, startY);
        g.rotateTransform((float) Math.toDegrees(angle));

        if (!cap.filled) {
            // The outline's stroke width and its geometry both scale by pen width times
            // widthScale. For example, pen 2, widthScale 1, width 4 and height 3 give arms from
            // (0,0) to (−4,−6) and (4,−6).
            float scale = penWidth * getWidthScale();
            Pen scaledPen = new Pen(p.getBrush(), scale);
            g.drawLine(scaledPen, 0.0F, 0.0F, -halfWidth * scale, -capHeight * scale);
            g.drawLine(scaledPen, halfWidth * scale, -capHeight * scale, 0.0F, 0.0F);
            if (scaledPen.getWidth() > 1.0) {
                new Pen(p.getBrush());
                // fill the joint where the two strokes meet at the tip
                float side = (float) Math.sqrt(halfWidth * halfWidth + capHeight * capHeight);
                // This fills the joint at the tip for strokes wider than 1. With halfWidth 2,
                // height 3 and stroke 2: side ≈ 3.606, tipY ≈ 1.803, and the base x ≈ ±1.202.
                float tipY = side * scaledPen.getWidth() / (2.0F * halfWidth);
                g.fillPolygon(p.getBrush(),
                        new PointF[]{new PointF(0.0F, 0.0F), new PointF(side * scaledPen.getWidth() / (2.0F * capHeight), 0.0F),
                        new PointF(0.0F, tipY), new PointF(-side * scaledPen.getWidth() / (2.0F * capHeight), 0.0F),
                        new PointF(0.0F, 0.0F)});
            }
        } else {
            // Filled arrows use a scale of at least 2, so a pen of width 1 still draws the arrow
            // at twice its nominal size.
            float scale = (float) Math.max(penWidth * getWidthScale(), 2.0);
            // A zero middle inset draws a triangle. Otherwise the back midpoint moves toward the
            // tip by scale·middleInset, for example height 3, scale 2 and inset 1 put it at y =
            // −4.
            if (getMiddleInset() == 0.0F) {
                g.fillPolygon(p.getBrush(),
                        new PointF[]{new PointF(0.0F, 0.0F), new PointF(-halfWidth * scale, -capHeight * scale),
                        new PointF(halfWidth * scale, -capHeight * scale), new PointF(0.0F, 0.0F)});
            } else {
                g.fillPolygon(p.getBrush(),
                        new PointF[]{new PointF(0.0F, 0.0F), new PointF(-halfWidth * scale, -capHeight * scale),
                        new PointF(0.0F, -capHeight * scale + scale * getMiddleInset()), new PointF(halfWidth * scale, -capHeight * scale),
                        new PointF(0.0F, 0.0F)});
            }
        }

        g.restore(state);
        return true;
    }

    @Override
    public Object deepClone() {
        AdjustableArrowCap cloneCustomLineCap = new AdjustableArrowCap(width, height, filled);
        CustomLineCap.cloneTo(this, cloneCustomLineCap);
        // The constructor takes no middle inset, so it is copied separately.
        cloneCustomLineCap.middleInset = this.middleInset;
        return cloneCustomLineCap;
    }
}
