/*
 * Snapshots the context's clip, transforms, page scale and page unit into a new saved state, lets
 * a subclass handle the save record, then pushes the state onto the context at the record's stack
 * index.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodehandlers;

import com.belvovio.editor.internal.c.a.s.internal.brushes.StateHolder;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.SaveStackRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.SavedGraphicsState;

public abstract class SaveNodeHandler
    extends MetafileRecord
{

    protected abstract void processSave(SaveStackRecord record, SavedGraphicsState state, GraphicsContext2 graphicsContext);

    @Override
    protected void process(EmfPlusRecord2 emfPlusRecord, GraphicsContext2 graphicsContext) {
        SaveStackRecord record = ((SaveStackRecord) emfPlusRecord);
        SavedGraphicsState state = new SavedGraphicsState();
        state.setClip(graphicsContext.getClipRegion().deepClone());
        state.setTransform(graphicsContext.getTransform().copy());
        state.setWorldTransform(graphicsContext.getWorldTransform().copy());
        state.setPageScale(graphicsContext.getPageScale());
        state.setPageUnit(graphicsContext.getPageUnit());
        // Cleared before processSave rather than after, so a holder the subclass sets survives
        // into the pushed state.
        state.setStateHolder(((StateHolder) null));
        processSave(record, state, graphicsContext);
        // The stack index is narrowed to int before use as the key.
        graphicsContext.pushState((int) record.getStackIndex(), state);
    }

}
