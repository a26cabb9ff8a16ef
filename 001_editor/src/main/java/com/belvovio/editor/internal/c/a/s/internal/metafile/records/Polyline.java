/*
 * Uses the points read by PointArray as an open chain of segments and passes them to the
 * renderer's polyline before deferring to the base execute.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile.records;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import java.awt.Point;

/**
 * Polyline Record.
 */
public final class Polyline extends PointArray {

    public Polyline() {
    }

    public Polyline(Point[] points) {
        super(points);
    }

    @Override
    public int getRecordType() {
        return 0x0325;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int index) throws RenderException {
        // points comes from PointArray.read or from the array passed to the constructor.
        renderer.polyline(points);
        super.execute(renderer, metafile, index);
    }
}
