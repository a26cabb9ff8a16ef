/*
 * Record type 22 that forwards the integer loaded by its IntRecord base to the renderer as the
 * text alignment, with no range check or conversion.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.IntRecord;

/**
 * EMF record of type 22; passes its value to the renderer as the text alignment.
 */
public final class EmfRecordOp22 extends IntRecord {
    @Override
    public int getRecordType() {
        return 22;
    }

    @Override
    protected void renderRecord(GraphicsModeController renderer, Metafile container, int options)
            throws EmfException2 {
        // The container and options arguments are not used; only value reaches the renderer.
        renderer.setTextAlignment(value);
    }
}
