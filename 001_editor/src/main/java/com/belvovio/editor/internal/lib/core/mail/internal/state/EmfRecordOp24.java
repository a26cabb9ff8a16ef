/*
 * Record type 24 that sends the color held by its ColorBase parent to the renderer as the stroke
 * color.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 * EMF record of type 24.
 */
public final class EmfRecordOp24 extends ColorBase {
    @Override
    public int getRecordType() {
        return 24;
    }

    @Override
    protected void renderRecord(GraphicsModeController renderer, Metafile container, int options)
            throws EmfException2 {
        // container and options play no part in the result.
        renderer.setStrokeColor(color);
    }
}
