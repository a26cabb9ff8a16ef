package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

/**
 * Vertex represents point and contain the position using two coordinates. In
 * order to get extended helpers for points use {@link #getPoint()}
 *
 */
public final class Vertex
{
    private double x;
    private double y;
    private PointF2 position = new PointF2();
    private PointD2 pointCopy = new PointD2();
    private TriangleList point;
    private Vertex[] neighbors;
    private boolean visited;
    private TokenizerBase state;

    /**
     * Gets the x.
     */
    public final double getX()
    {
        return this.x;
    }

    /**
     * Gets the y.
     */
    public final double getY()
    {
        return this.y;
    }

    public final PointD2 getPoint()
    {
        return this.pointCopy;
    }

    public final TriangleList getPosition()
    {
        return this.point;
    }

    /**
     * Gets the state.
     */
    public final TokenizerBase getState()
    {
        return this.state;
    }

    /**
     * Initializes new instance of the vertex
     *
     * @param x X coordinate of the Vertex
     * @param y Y coordinate of the Vertex
     */
    public Vertex(double x, double y)
    {
        this.x = x;
        this.y = y;
        // x and y have no setters, so the double copy and the float copy built here always hold
        // the same coordinates. The float copy can lose precision.
        this.pointCopy = new PointD2(x, y);
        this.position = new PointF2((float) x, (float) y);
        this.point = new TriangleList();
        // Starts as null rather than empty, so getNeighbors returns null until setNeighbors is
        // called.
        this.neighbors = null;
        this.visited = false;
        this.state = new TokenizerBase();
    }

    /**
     * Create an instance of the vertex
     *
     * @param b The vertex to copy
     */
    public Vertex(Vertex b)
    {
        // Only the coordinates are copied. The neighbors, the visited flag, the position list and
        // the state all start fresh.
        this(b.getX(), b.getY());
    }

    /**
     * Determines whether [is near] [the specified b].
     */
    public final boolean isNear(Vertex b)
    {
        // Each axis is tested on its own against the same tolerance, rather than using the
        // distance between the points.
        return DoubleUtil.areClose(getX() - b.getX(), 9.999999747378752e-06) && DoubleUtil.areClose(getY() - b.getY(), 9.999999747378752e-06);
    }


    /**
     * Gets the neighbors.
     */
    final Vertex[] getNeighbors()
    {
        return this.neighbors;
    }

    /**
     * Sets the neighbors.
     */
    final void setNeighbors(Vertex[] value)
    {
        this.neighbors = value;
    }

    /**
     * Gets a value indicating whether this instance is visited.
     */
    final boolean isVisited()
    {
        return this.visited;
    }

    /**
     * Sets a value indicating whether this instance is visited.
     */
    final void setVisited(boolean value)
    {
        this.visited = value;
    }
}
