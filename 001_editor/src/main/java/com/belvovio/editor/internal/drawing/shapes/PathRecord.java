/*
 * Record carrying only a bounds rectangle, whose replay strokes the path the recorder has already
 * built up, through strokePath. The bounds are kept for reading and writing but are not passed to
 * the recorder.
 */
package com.belvovio.editor.internal.drawing.shapes;

import java.awt.Rectangle;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

/**
 * Represents EMR_STROKEPATH record.
 */
public final class PathRecord extends RectRecord {
    public PathRecord() {
    }

    public PathRecord(Rectangle bounds) {
        this.bounds = bounds;
    }

    @Override
    public int getDeclaredSize() {
        return 64;
    }

    @Override
    protected void processRecord(EmfRecorder emf, Metafile metafile, int index) throws MetafileException {
        // Only the recorder's accumulated path is used; the stored bounds play no part in drawing.
        emf.strokePath();
    }
}
