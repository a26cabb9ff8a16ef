package com.belvovio.editor.internal.c.a.i.internal.pixels;

/**
 * A resampling filter: the radius of its support and its weight at a distance from the center.
 */
interface FilterKernel
{
    double getRadius();

    double evaluate(double x);
}
