/*
 * Rectangle record whose replay fills the stored bounds with the recorder's current fill. The same
 * bounds are then added to the shape path, but only when the recorder reports that its paint needs
 * updating.
 */
package com.belvovio.editor.internal.drawing.shapes;

import java.awt.Rectangle;
import com.belvovio.editor.internal.drawing.shapes.RectRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

/**
 * Represents EMR_RECTANGLE record.
 */
public final class RectangleRecord extends RectRecord {
    public RectangleRecord() {
    }

    public RectangleRecord(Rectangle bounds) {
        this.bounds = bounds;
    }

    @Override
    public int getDeclaredSize() {
        return 43;
    }

    @Override
    protected void processRecord(EmfRecorder emf, Metafile metafile, int index) throws MetafileException {
        // The fill always happens first; the path is added after it and only when needsPaintUpdate
        // is true.
        emf.fillShape(this.bounds);
        if (emf.needsPaintUpdate()) {
            emf.addShapePath(this.bounds);
        }
    }
}
