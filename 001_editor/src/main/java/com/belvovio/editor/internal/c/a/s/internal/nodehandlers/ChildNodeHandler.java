/*
 * Records the context's current clip, page scale, page unit, transform and world transform into a
 * new saved state, lets a subclass handle the container record, then stores that state in the
 * context under the record's stack index.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodehandlers;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.emfplus.records.BeginContainerRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.SavedGraphicsState;

public abstract class ChildNodeHandler
    extends MetafileRecord
{

    protected abstract void processChild(BeginContainerRecord record, SavedGraphicsState state, GraphicsContext2 graphicsContext);

    @Override
    protected void process(EmfPlusRecord2 emfPlusRecord, GraphicsContext2 graphicsContext) {
        BeginContainerRecord record = ((BeginContainerRecord) emfPlusRecord);
        SavedGraphicsState state = new SavedGraphicsState();
        // Snapshot values are read before processChild runs, so they reflect the context on entry.
        state.setClip(graphicsContext.getClipRegion().deepClone());
        state.setPageScale(graphicsContext.getPageScale());
        state.setPageUnit(graphicsContext.getPageUnit());
        state.setTransform(graphicsContext.getTransform().copy());
        state.setWorldTransform(graphicsContext.getWorldTransform().copy());
        processChild(record, state, graphicsContext);
        // Runs after processChild, so any graphics state the subclass put on the saved state is
        // cleared before storing.
        state.setGraphicsState(((GraphicsState) null));
        graphicsContext.storeState((int) record.getStackIndex(), state);
    }

}
