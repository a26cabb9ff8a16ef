/*
 * Records sink calls into a GeneralPath, which getPath returns as the accumulated shape. finish
 * does nothing, so the path can be read at any time.
 */
package com.belvovio.editor.internal.geompath;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

public class PathBuilder implements PathSink
{
    private GeneralPath path = new GeneralPath();

    @Override
    public void moveTo(float x, float y)
    {
        path.moveTo(x, y);
    }

    @Override
    public void lineTo2(float x, float y)
    {
        path.lineTo(x, y);
    }

    @Override
    public void quadTo2(float cx, float cy, float x, float y)
    {
        path.quadTo(cx, cy, x, y);
    }

    @Override
    public void curveTo2(float c1x, float c1y, float c2x, float c2y, float x, float y)
    {
        path.curveTo(c1x, c1y, c2x, c2y, x, y);
    }

    @Override
    public void closePath2()
    {
        // GeneralPath rejects a close before any moveTo, so a close on an empty path is skipped.
        if (path.getCurrentPoint() != null)
            path.closePath();
    }

    @Override
    public void finish()
    {
    }

    public Shape getPath()
    {
        return path;
    }
}
