/*
 * Plays EMR_EXCLUDECLIPRECT by combining the inherited bounds rectangle with the recorder's clip.
 * The fields and their reading and writing come from RectRecord.
 */
package com.belvovio.editor.internal.engine.api.graphics.internal.emfrecords;

import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.RectRecord;
import com.belvovio.editor.internal.emf.Metafile;

import java.awt.Rectangle;

/**
 * EMR_EXCLUDECLIPRECT: takes the rectangle out of the clip.
 */
public final class ExcludeClipRectRecord extends RectRecord {

    public ExcludeClipRectRecord() {
    }

    public ExcludeClipRectRecord(Rectangle bounds) {
        this.bounds = bounds;
    }

    @Override
    public int getDeclaredSize() {
        // Record type for the header.
        return 29;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int index) throws MetafileException {
        // Mode 4 is diff in the clip-mode numbering that SelectClipPathRecord lists, so the
        // rectangle is subtracted from the clip.
        recorder.combineClipRect(this.bounds, 4);
    }
}
