/*
 * Uses the inherited bounds directly as a rectangle shape. It clips the renderer to the rectangle
 * and strokes its outline when the stroke is solid.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile.records;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.records4.RectangleRecord;
import java.awt.Rectangle;

/**
 * RectangleShape Record.
 */
public final class RectangleShape2 extends RectangleRecord {

    public RectangleShape2() {
    }

    public RectangleShape2(Rectangle bounds) {
        super(bounds);
    }

    @Override
    public int getRecordType() {
        return 0x041b;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int index) throws RenderException {
        // java.awt.Rectangle is itself a Shape, so bounds is passed as is, with no separate
        // geometry object.
        renderer.clipToShape(bounds);
        if (renderer.isStrokeSolid()) {
            renderer.strokeShape(bounds);
        }

        super.execute(renderer, metafile, index);
    }
}
