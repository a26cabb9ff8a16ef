package com.belvovio.editor.internal.c.a.i.internal.font;

/**
 * Represents the current state of a graphics context.
 */
class GraphicsState {
    private Point2 fillMode;
    private Matrix2 matrix;
    private StyleRecord style;

    /**
     * Initializes a new instance of the {@link GraphicsState} class.
     */
    public GraphicsState() {
        // Starts with a new Matrix2, an empty fill mode and a new StyleRecord, so no getter
        // returns null unless a setter stores null.
        this.setMatrix(new Matrix2());
        fillMode = Point2.empty;
        this.setStyle(new StyleRecord());
    }

    /**
     * Gets the fill rule.
     *
     * @return the fill rule.
     */
    public Point2 getFillMode() {
        return fillMode;
    }

    /**
     * Sets the fill rule to the specified value.
     *
     * @param value the fill rule.
     */
    public void setFillMode(Point2 value) {
        fillMode = value;
    }

    /**
     * Gets the current transformations.
     *
     * @return the current transformations.
     */
    public Matrix2 getMatrix() {
        return this.matrix;
    }

    /**
     * Sets the transformations to the specified value.
     *
     * @param value the transformations.
     */
    public void setMatrix(Matrix2 value) {
        // Stores the reference as given, so later changes to that Matrix2 show up in this state.
        this.matrix = value;
    }

    StyleRecord getStyle() {
        return this.style;
    }

    void setStyle(StyleRecord value) {
        this.style = value;
    }
}
