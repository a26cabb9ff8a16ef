package com.belvovio.editor.internal.c.a.pd.internal.layout7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.layout8.LayoutItem;

/**
 * Represents positioned elements for layout system.
 */
public abstract class PositionedElement implements LayoutItem {

    /**
     * Gets or sets the location.
     */
    private PointF2 location = PointF2.ZERO.copy();

    /**
     * Gets or sets the location.
     */
    public PointF2 getLocation() {
        // Returns the stored point itself, not a copy.
        return location;
    }

    /**
     * Gets or sets the location.
     */
    public void setLocation(PointF2 target) {
        // Writes the values into the existing point rather than keeping the argument.
        target.copyTo(location);
    }

    /**
     * Gets the size.
     */
    private SizeF2 size = SizeF2.ZERO.copy();

    /**
     * Gets the size.
     */
    public SizeF2 getSize() {
        // The base size is zero. Subclasses override this with their real extent.
        return size;
    }

    /**
     * Gets or sets the margin.
     */
    private Margins2 margin = new Margins2();

    /**
     * Gets or sets the margin.
     */
    public Margins2 getMargin() {
        return margin;
    }

    /**
     * Gets or sets the margin.
     */
    public void setMargin(Margins2 value) {
        // All four fields are copied into this element's own instance, so the caller's object is
        // not kept.
        value.copyTo(margin);
    }

    /**
     * Gets content box of element (rectangle without margins).
     */
    public Rectangle2 getContentBox() {
        // For example, location (10, 20), size 100x50 and all margins 5 give a box at (15, 25)
        // sized 90x40.
        return new Rectangle2(
                getLocation().getX() + getMargin().top,
                getLocation().getY() + getMargin().left,
                getSize().getWidth() - getMargin().top - getMargin().right,
                getSize().getHeight() - getMargin().left - getMargin().bottom);
    }

    /**
     * Sets the location.
     *
     * @param target The location.
     */
    public void setLocation2(PointF2 target) {
        target.copyTo(location);
    }

    /**
     * Sets the location.
     *
     * @param x X-coordinate
     * @param y Y-coordinate.
     */
    public void setLocation(float x, float y) {
        setLocation2(new PointF2(x, y));
    }

    /**
     * Moves along Y by f and keeps X unchanged.
     */
    public void offsetY(float f) {
        setLocation(getLocation().getX(), getLocation().getY() + f);
    }

    public void offsetX(float f) {
        setLocation(getLocation().getX() + f, getLocation().getY());
    }

    /**
     * Subclasses build the render nodes from their current location.
     */
    public abstract ApsNode[] toNodes();

    /**
     * The location is set first, so the nodes are built at the new point.
     */
    public void drawAt(Page2 page, PointF2 point) {
        setLocation2(point.copy());
        page.addNodes(toNodes());
    }

    public void drawAt(Page2 page, float x, float y) {
        drawAt(page, new PointF2(x, y));
    }
}
