package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes.CadEntity;

/**
 * Base for laid-out items. Location, size and margin are held as owned objects that setters copy
 * into rather than replace.
 */
public abstract class Element2 implements CadEntity {

    /*
     * The location
     */
    private PointF2 location = PointF2.Empty.copy();
    /*
     * The element size
     */
    private SizeF2 size = SizeF2.Empty.copy();
    /*
     * The margin
     */
    private Padding margin = new Padding();

    /*
     * Gets the element location.
     */
    public PointF2 getLocation() {
        // Returns the live object, so mutating the result moves the element without going through
        // setLocation.
        return location;
    }

    public void copyLocationFrom(PointF2 location) {
        location.copyTo(this.location);
    }

    /*
     * Gets the size of the element.
     */
    public SizeF2 getSize() {
        return this.size;
    }

    /*
     * Gets the element margins.
     */
    public Padding getMargin() {
        return this.margin;
    }

    public void copyMarginFrom(Padding marginFrom) {
        marginFrom.copyTo(margin);
    }

    /*
     * Gets the element space.
     * :@returns RectangleF2 structure that configures element bounds with margin excluded.
     */
    public RectangleF2 getBounds() {
        return new RectangleF2(getLocation().getX() + margin.getTop(), getLocation().getY() + margin.getLeft(), getSize().getWidth() - margin.getTop() - margin.getRight(),
                getSize().getHeight() - margin.getLeft() - margin.getBottom()
        );
    }

    /*
     * Sets the element location.
     * :@param location PointF2 object bounds with margin included.
     */
    public void setLocation(PointF2 location) {
        // Copies the values into the existing point, so the caller keeps ownership of the argument
        // and may reuse it.
        location.copyTo(this.location);
    }

    /*
     * Sets the element location.
     * :@param x The x location.
     * :@param y The y location.
     */
    public void setLocation(float x, float y) {
        setLocation(new PointF2(x, y));
    }

    /*
     * Moves the element horizontally.
     * :@param x The x value.
     */
    public void offsetX(float x) {
        setLocation(getLocation().getX() + x, getLocation().getY());
    }

    /*
     * Moves the element vertically.
     * :@param y The y value.
     */
    public void offsetY(float y) {
        setLocation(getLocation().getX(), getLocation().getY() + y);
    }

    /*
     * Renders the shapes in this element.
     * :@returns The shape that represent this object as a floating vector graphics,
     * or array of shapes with z-order represented by array item index.
     */
    public abstract Shape2[] getDrawables();

    /*
     * Plots the element to the canvas.
     * :@param canvas The canvas.
     * :@param location The starting position.
     */
    public void placeAt(Page2 canvas, PointF2 location) {
        // The location must be set before getDrawables(), because subclasses read it when building
        // their shapes.
        setLocation(location.copy());
        canvas.addChildren(getDrawables());
    }

    /*
     * Plots the element to the canvas.
     * :@param canvas The canvas.
     * :@param x The x.
     * :@param y The y.
     */
    public void placeAt(Page2 canvas, float x, float y) {
        placeAt(canvas, new PointF2(x, y));
    }
}
