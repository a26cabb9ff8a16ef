/*
 * Record with no payload whose execute asks the renderer to save its state before running the
 * inherited execute.
 */
package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.records4.EmptyRecord;

/**
 * Saves the state of the renderer
 */
public final class EndRecord extends EmptyRecord {
    @Override
    public int getRecordType() {
        return 0x001E;
    }

    @Override
    public void execute(GraphicsRenderer graphics, Metafile mtf, int checkPointIndex) throws RenderException {
        // Save the renderer state
        graphics.saveState();
        // Paired with ShortParamRecordB, whose execute calls restoreState with its short value.
        super.execute(graphics, mtf, checkPointIndex);
    }
}
