/*
 * Holds the inputs for one stroke build: the shape to outline, its stroke settings, the transform
 * applied to recorded output, and a closed flag. StrokeSegmentBuilder reads all four.
 */
package com.belvovio.editor.internal.geompath;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

public class PathDescriptor
{
    private Shape shape;
    private StrokeSettings settings;
    private AffineTransform transform;
    private boolean closed;

    public PathDescriptor()
    {
    }

    /**
     * Copies field references only, so the new descriptor shares the same Shape, StrokeSettings
     * and AffineTransform objects as source. A later change to one of those objects shows through
     * both descriptors.
     */
    public PathDescriptor(PathDescriptor source)
    {
        this.shape = source.shape;
        this.settings = source.settings;
        this.transform = source.transform;
        this.closed = source.closed;
    }

    public Shape getShape()
    {
        return shape;
    }

    public void setShape(Shape shape)
    {
        this.shape = shape;
    }

    public StrokeSettings getSettings()
    {
        return settings;
    }

    public void setSettings(StrokeSettings settings)
    {
        this.settings = settings;
    }

    public AffineTransform getTransform()
    {
        return transform;
    }

    public void setTransform(AffineTransform transform)
    {
        this.transform = transform;
    }

    public boolean isClosed()
    {
        return closed;
    }

    public void setClosed(boolean closed)
    {
        this.closed = closed;
    }
}
