/*
 * Reads one world transform from the record buffer at the given offset, and on rendering makes it
 * the renderer's transform through setTransform. If the renderer reports right-to-left, nothing
 * changes.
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
 * EMF record carrying a world transform that replaces the current one.
 */
public final class SetWorldTransformRecord extends BaseRecord {

    AffineTransform worldTransform;

    @Override
    public void load(byte[] buffer, int offset, int options) throws EmfException2, IOException {
        // Only the transform is read; unlike the modify record, no mode follows it, because the
        // new transform replaces the current one outright.
        worldTransform = BinaryReader2.readTransform(buffer, offset);
    }

    @Override
    public int getRecordType() {
        return 35;
    }

    @Override
    protected void renderRecord(GraphicsModeController renderer, Metafile container, int options)
            throws EmfException2 {
        if (renderer.isRightToLeft()) {
            return;
        }

        renderer.setTransform(this.worldTransform);
    }
}
