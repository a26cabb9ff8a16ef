/*
 * Copies an array of paths and shifts every point by a translation of (0, 0, -offset) applied
 * through a ClipPath transform. Each copy keeps the source path's flags, fill mode, line width and
 * subpath structure but is given a fresh Matrix2. The result has as many paths as the input, in
 * the same order, and an empty input gives an empty array.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ClipPath;
import com.belvovio.editor.internal.support.internal.ColorList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.Matrix2;
import com.belvovio.editor.internal.support.internal.Path3;

import java.util.ArrayList;

final class RtfPathTransformer
{
    static Path3[] offsetPaths(Path3[] paths, float offset)
    { return translatePaths(paths, offset); }

    private static Path3[] translatePaths(Path3[] paths, float offset)
    {
        ArrayList newPaths = new ArrayList(paths.length);
        ClipPath transform = new ClipPath();
        // A single transform is built once and reused for every point, so all paths move by the
        // same amount; for example, an offset of 5 moves a point's third coordinate down by 5.
        transform.translate(0.0, 0.0, -offset);

        for (int i = 0; i < paths.length; i++)
        {
            Path3 path = paths[i];

            // The new path gets its own matrix rather than the source's, and it is sized from the
            // source's subpath count.
            Path3 newPath = new Path3(new Matrix2(
                    0.0, 0.0, -1.0),
                    2, path.getFlags(),
                    path.getFillMode(),
                    path.getLineWidth(),
                    path.getCount());

            newPath.setLineWidth(path.getLineWidth());

            for (int j = 0; j < path.getCount(); j++)
            {
                ColorList subpath = path.getSubpath(j);
                // Each subpath keeps its point count and closed state, so only coordinates change
                // and the path outline topology stays the same.
                ColorList newSubpath = new ColorList(subpath.getCount(), subpath.isClosed());

                for (int i2 = 0; i2 < subpath.getCount(); i2++)
                {
                    newSubpath.addPoint(transform.transform(subpath.getPoint(i2)));
                }

                newPath.addSubpath(newSubpath);
            }

            ListUtil.addItem(newPaths, newPath);
        }

        return (Path3[]) newPaths.toArray(new Path3[0]);
    }
}
