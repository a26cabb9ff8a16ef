package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.RectangleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

import java.awt.Rectangle;
import java.awt.Shape;

public final class ClipRectangleRecord extends RectangleRecord {
    public ClipRectangleRecord() {
    }

    public ClipRectangleRecord(Rectangle bounds) {
        this.bounds = bounds;
    }

    @Override
    public int getRecordType() {
        return 0x0000002B;
    }

    /**
     * The rectangle always narrows the clip. It is also outlined only while stroking is enabled,
     * and it is never filled here.
     */
    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int repeatCount) throws ImageFormatException {
        Shape shape = this.bounds;

        renderer.clipShape(shape);
        if (renderer.isStrokeEnabled()) {
            renderer.strokeShape(shape);
        }
    }
}
