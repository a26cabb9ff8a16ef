package com.belvovio.editor.internal.c.a.s.internal.shapes;

/**
 Represents base working entity for shape rendering.
 */
public abstract class ShapeGeometryBase extends ShapeTemplateB {
    // Fields

    private final SegmentCollection adjustments = new SegmentCollection(); // Adjusment values for parameterized shapes.

    /**
     * kind is set only by the constructor. copyTo does not carry it, so a copy keeps its own kind.
     */
    private final int kind;
    private boolean filled; // Indicates fill present.

    private int fillMode;

    private DoubleRectangle textRect; // Text rectangle.

    // Constructors

    /**
     Initializes a new instance of the ShapeGeometryBase class.
     @param kind Shape kind code.
     */
    protected ShapeGeometryBase(int kind) {

        // A new instance starts filled, with fill mode 0 and no text rectangle.
        this.kind = kind;
        this.filled = true;
        this.fillMode = 0;
    }

    // Properties

    /**
     Gets the adjusment values for parameterized shapes.
     */
    public SegmentCollection adjustments() {
        return this.adjustments;
    }

    /**
     Gets or sets a value indicating whether fill present.
     */
    public boolean isFilled() {
        return this.filled;
    }

    public void setFilled(boolean value) {
        this.filled = value;
    }

    public int getFillMode() {
        return fillMode;
    }

    public void setFillMode(int value) {
        fillMode = value;
    }

    public DoubleRectangle getTextRect() {
        return textRect;
    }

    public void setTextRect(DoubleRectangle value) {
        textRect = value;
    }

    /**
     Copies current instance to target instance.
     */
    protected void copyTo(ShapeGeometryBase obj) {
        // The target is cleared first, so it ends with exactly this instance's values. Each value
        // goes through copy().
        obj.adjustments().clear();
        for (int index = 0; index < this.adjustments().getCount(); index++) {
            obj.adjustments().add(this.adjustments().get(index).copy());
        }

        obj.setFilled(this.isFilled());
        obj.setFillMode(this.getFillMode());

        // A missing text rectangle stays null. Otherwise the copy gets its own DoubleRectangle.
        obj.setTextRect(this.getTextRect() != null ? this.getTextRect().copy() : null);
    }
}
