/*
 * Adapts an ImagePlacement2 to the ColorHandler callback: each filled rectangle of ARGB values is
 * written straight into the target, and the min and max points are ignored.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.c.a.s.internal.pixels.ColorHandler;

public class PathRenderer implements ColorHandler
{
    private final ImagePlacement2 target;

    public PathRenderer(ImagePlacement2 target)
    {
        this.target = target;
    }

    @Override
    public void fillColors(Rectangle2 rectangle, int[] argbValues, Point2 min, Point2 max)
    {
        target.setPixels(rectangle.copy(), argbValues);
    }
}
