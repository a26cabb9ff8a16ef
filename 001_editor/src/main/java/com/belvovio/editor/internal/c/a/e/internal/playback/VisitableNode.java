/*
 * Lets a record play itself by dispatching on its flags. play resets the renderer's state, then
 * passes the record to the handler that RecordHandlerRegistry returns for those flags. The casts
 * need the renderer to be a GraphicsModeController and this object to be a BaseRecord, or play
 * throws ClassCastException.
 */
package com.belvovio.editor.internal.c.a.e.internal.playback;

import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandlerRegistry;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.metafile.PlayableRecord;

public abstract class VisitableNode implements PlayableRecord {
    @Override
    public final void play(GraphicsRenderer rendererFx, Metafile container, int baseOffset) throws EmfException2 {
        GraphicsModeController renderer = (GraphicsModeController) rendererFx;
        renderer.resetRenderingState();

        BaseRecord record = (BaseRecord) this;
        RecordHandlerRegistry.getHandler(record.getFlags()).process(record, renderer, container);
    }
}
