/*
 * Record type 11: on rendering it passes the size held by its SizedRecord base to the renderer's
 * setOriginSize.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 * EMF record of type 11.
 */
public final class EmfRecordOp11 extends SizedRecord {
    @Override
    public int getRecordType() {
        // Fixed type code that identifies this record.
        return 11;
    }

    @Override
    protected void renderRecord(GraphicsModeController renderer, Metafile container, int options)
            throws EmfException2 {
        renderer.setOriginSize(size);
    }
}
