/*
 * Parses an EMF modify-world-transform record, a 24-byte affine transform followed by a 4-byte
 * mode. During playback it passes both to the record context.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile3;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.codec3.ByteUtils;

import java.awt.geom.AffineTransform;
import java.io.IOException;

public final class ModifyWorldTransformRecord extends BaseRecord {
    AffineTransform transform;

    int mode;

    @Override
    public void read(byte[] imageBlob, int offset, int length)
            throws RenderException, IOException {
        transform = ByteUtils.readAffineTransform(imageBlob, offset);
        // The transform takes 24 bytes, so the mode integer starts right after it.
        offset += 24;
        mode = ByteUtils.readInt(imageBlob, offset);
        offset += 4;
    }

    @Override
    public int getRecordType() {
        // 36 is the EMF record type for modifying, rather than replacing, the world transform.
        return 36;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int index)
            throws RenderException {
        // When text is being flattened, the record is ignored and the context keeps its current
        // transform.
        if (!context.isFlattenText()) {
            context.setTransformMode(transform, mode);
        }
    }
}
