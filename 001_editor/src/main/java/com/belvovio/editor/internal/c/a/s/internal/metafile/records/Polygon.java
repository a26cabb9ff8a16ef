/*
 * Uses the points read by PointArray as a closed shape and passes them to the renderer's polygon
 * before deferring to the base execute.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile.records;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import java.awt.Point;

/**
 * Polygon Record.
 */
public final class Polygon extends PointArray {

    public Polygon() {
    }

    public Polygon(Point[] points) {
        super(points);
    }

    @Override
    public int getRecordType() {
        return 0x0324;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int index) throws RenderException {
        // points comes from PointArray.read or from the array passed to the constructor.
        renderer.polygon(points);
        super.execute(renderer, metafile, index);
    }
}
