package com.belvovio.editor.internal.strokerendering;

/**
 * Mutable holder with no validation. PathStroker requires a non-null shape, stroke and transform.
 */
public class StrokeOptions
{
    private java.awt.Shape shape;
    private StrokeState stroke;
    private java.awt.geom.AffineTransform transform;
    private boolean closed;

    public StrokeOptions()
    {
    }

    /**
     * Creates a copy of the options
     */
    public StrokeOptions(StrokeOptions options)
    {
        this.shape = options.shape;
        this.stroke = options.stroke;
        this.transform = options.transform;
        this.closed = options.closed;
    }

    /**
     * Gets the vector shape.
     *
     * @return the shape
     */
    public java.awt.Shape getShape()
    {
        return shape;
    }

    /**
     * Sets the shape.
     *
     * @param shape the shape to set
     */
    public void setShape(java.awt.Shape shape)
    {
        this.shape = shape;
    }

    /**
     * Gets the stroke state.
     *
     * @return the stroke
     */
    public StrokeState getStroke()
    {
        return stroke;
    }

    /**
     * Sets the stroke.
     *
     * @param stroke the stroke to set
     */
    public void setStroke(StrokeState stroke)
    {
        this.stroke = stroke;
    }

    /**
     * Gets the transform.
     *
     * @return the transform
     */
    public java.awt.geom.AffineTransform getTransform()
    {
        return transform;
    }

    /**
     * Sets the transform.
     *
     * @param transform the transform to set
     */
    public void setTransform(java.awt.geom.AffineTransform transform)
    {
        this.transform = transform;
    }

    /**
     * Indicates whether the path is closed
     *
     * @return the closed
     */
    public boolean isClosed()
    {
        return closed;
    }

    /**
     * Sets a value indicating whether the path is closed
     *
     * @param closed the closed to set
     */
    public void setClosed(boolean closed)
    {
        this.closed = closed;
    }
}
