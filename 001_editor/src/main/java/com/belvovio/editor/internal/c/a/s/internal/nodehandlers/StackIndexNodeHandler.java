/*
 * Takes the same snapshot of clip, world transform, transform, page scale and page unit as the
 * container handler, but for a StackIndexRecord, lets the subclass process it, then stores the
 * state under the record's stack index.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodehandlers;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.StackIndexRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.SavedGraphicsState;

public abstract class StackIndexNodeHandler
    extends MetafileRecord
{

    protected abstract void processStackIndex(StackIndexRecord record, SavedGraphicsState state, GraphicsContext2 graphicsContext);

    @Override
    protected void process(EmfPlusRecord2 emfPlusRecord, GraphicsContext2 graphicsContext) {
        StackIndexRecord record = ((StackIndexRecord) emfPlusRecord);
        SavedGraphicsState state = new SavedGraphicsState();
        state.setClip(graphicsContext.getClipRegion().deepClone());
        state.setWorldTransform(graphicsContext.getWorldTransform().copy());
        state.setTransform(graphicsContext.getTransform().copy());
        state.setPageScale(graphicsContext.getPageScale());
        state.setPageUnit(graphicsContext.getPageUnit());
        // The subclass sees the snapshot already filled and may add to it before it is stored.
        processStackIndex(record, state, graphicsContext);
        // Any graphics state set during processStackIndex is discarded here, so the state is
        // stored with none.
        state.setGraphicsState(((GraphicsState) null));
        graphicsContext.storeState((int) record.getStackIndex(), state);
    }

}
