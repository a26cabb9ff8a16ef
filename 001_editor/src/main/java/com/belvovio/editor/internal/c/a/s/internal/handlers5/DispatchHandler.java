/*
 * Passes every executed record to a RecordHandlerBase supplied at construction. The handler
 * registers itself as that dispatcher's owner so the dispatcher can reach back to it.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers5;

import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.RecordHandlerBase;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.StateOperator;
import com.belvovio.editor.internal.metafile.records9.EmfCommentRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class DispatchHandler extends StateOperator {
    protected final RecordHandlerBase dispatcher;

    /**
     * Constructor.
     */
    public DispatchHandler(RecordHandlerBase dispatcher) {
        this.dispatcher = dispatcher;
        this.dispatcher.setOwner(this);
    }

    /**
     * Gets the dispatcher.
     */
    public final RecordHandlerBase getDispatcher() {
        return this.dispatcher;
    }

    /**
     * Handles EMF record.
     */
    @Override
    protected final void doExecute(EmfRecord2 operation, DeviceContext deviceContext) {
        // doExecute is final, so subclasses change behaviour through the dispatcher they pass in
        // or by overriding onComment, not by replacing this forwarding.
        this.dispatcher.handle(operation, deviceContext);
    }

    /**
     * Empty default that subclasses may override for comment records.
     */
    public void onComment(EmfCommentRecord r, DeviceContext ctx) {
    }
}
