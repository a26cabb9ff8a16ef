/*
 * Reads a rectangle through RectRecord and normalizes it so that width and height are not
 * negative, moving the origin to the opposite edge when a side is flipped. Playback intersects the
 * recorder's clip with the result.
 */
package com.belvovio.editor.internal.emf.records;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.RectRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;

import java.awt.Rectangle;
import java.io.IOException;

public final class ClipRectRecord extends RectRecord {
    Rectangle clipRect;

    @Override
    public void read(byte[] data, int offset, int len) throws MetafileException, IOException {
        super.read(data, offset, len);
        if (bounds.width < 0) {
            // A copy is flipped so bounds keeps the values as read; e.g. x 10 with width -4
            // becomes x 6 with width 4.
            clipRect = new Rectangle(bounds);
            clipRect.x += clipRect.width;
            clipRect.width = -clipRect.width;
        }
        if (bounds.height < 0) {
            if (clipRect == null) {
                // Reuses the copy already made for the width, if any, so both flips apply to the
                // same rectangle.
                clipRect = new Rectangle(bounds);
            }
            clipRect.y += clipRect.height;
            clipRect.height = -clipRect.height;
        }

        if (clipRect == null) {
            // With no negative side, clipRect is the same object as bounds rather than a copy.
            clipRect = bounds;
        }
    }

    @Override
    public int getDeclaredSize() {
        return 30;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int declaredSize)
            throws MetafileException {
        recorder.combineClipRect(clipRect, 1);  // region mode 1: intersect
    }
}
