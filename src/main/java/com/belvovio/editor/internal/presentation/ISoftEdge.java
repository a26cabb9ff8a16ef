package com.belvovio.editor.internal.presentation;

/**
 * A soft edge effect: the edges of the shape are blurred over the radius.
 */
public interface ISoftEdge
{
    double getRadius();

    void setRadius(double value);
}
