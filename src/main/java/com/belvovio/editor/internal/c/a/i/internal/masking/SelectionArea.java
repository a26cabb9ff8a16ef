package com.belvovio.editor.internal.c.a.i.internal.masking;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// Holds a bounding rectangle and the points of a selected area.
public class SelectionArea {
    private Rectangle bounds = new Rectangle();

    /// Gets the bounding rectangle of the area.
    public final Rectangle getBounds() { return bounds.Clone(); }
    /// Sets the bounding rectangle of the area.
    public final void setBounds(Rectangle value) { bounds = value.Clone(); }

    /**
     * setPoints accepts null, after which getPointCount throws NullPointerException.
     */
    private List<Point> points;

    /// Gets the points of the area.
    public final List<Point> getPoints() { return points; }
    /// Sets the points of the area.
    public final void setPoints(List<Point> value) { points = value; }

    /// Gets the width of the bounding rectangle.
    public final int getWidth() { return getBounds().getWidth(); }

    /// Gets the height of the bounding rectangle.
    public final int getHeight() { return getBounds().getHeight(); }

    /// Gets the number of points of the area.
    public final int getPointCount() { return points.size(); }

    /**
     * Starts with empty bounds and an empty list, so getPointCount works before setPoints is
     * called.
     */
    public SelectionArea() {
        setBounds(Rectangle.getEmpty());
        this.points = new List<>();
    }
}
