/*
 * Reads a world transform followed by a combination mode from a record buffer, and on rendering
 * hands both to the renderer's applyTransform. The record is skipped entirely while the renderer
 * reports right-to-left.
 */
package com.belvovio.editor.internal.thirdparty.render.engine.internal.transformrecords;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;

import java.awt.geom.AffineTransform;
import java.io.IOException;

/**
 * EMF record carrying a world transform and the mode in which it is combined.
 */
public final class ModifyWorldTransformRecord extends BaseRecord {

    AffineTransform worldTransform;
    int mode;

    @Override
    public void load(byte[] buffer, int offset, int options) throws EmfException2, IOException {
        worldTransform = BinaryReader2.readTransform(buffer, offset);
        // The transform takes 24 bytes, so with offset 8 it spans bytes 8 to 31 and the mode int
        // is read from bytes 32 to 35.
        offset += 24;
        mode = BinaryReader2.readInt(buffer, offset);
        offset += 4;
    }

    @Override
    public int getRecordType() {
        return 36;
    }

    @Override
    protected void renderRecord(GraphicsModeController renderer, Metafile container, int options)
            throws EmfException2 {
        if (renderer.isRightToLeft()) {
            return;
        }

        // How the transform is combined with the current one depends on mode, which applyTransform
        // interprets.
        renderer.applyTransform(this.worldTransform, this.mode);
    }
}
