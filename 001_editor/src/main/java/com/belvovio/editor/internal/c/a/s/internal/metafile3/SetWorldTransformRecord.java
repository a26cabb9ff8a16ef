/*
 * Parses an EMF set-world-transform record, which holds only a 24-byte affine transform. During
 * playback that transform replaces the context's transform.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile3;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.codec3.ByteUtils;

import java.awt.geom.AffineTransform;
import java.io.IOException;

public final class SetWorldTransformRecord extends BaseRecord {
    AffineTransform transform;

    @Override
    public void read(byte[] imageBlob, int offset, int length)
            throws RenderException, IOException {
        // No mode follows the transform here, so nothing past its 24 bytes is read.
        transform = ByteUtils.readAffineTransform(imageBlob, offset);
    }

    @Override
    public int getRecordType() {
        // 35 is the EMF record type for replacing the world transform; 36 belongs to the modify
        // variant.
        return 35;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int index)
            throws RenderException {
        // In flatten-text mode the record is skipped, leaving the previous transform in effect.
        if (!context.isFlattenText()) {
            context.setTransform(transform);
        }
    }
}
