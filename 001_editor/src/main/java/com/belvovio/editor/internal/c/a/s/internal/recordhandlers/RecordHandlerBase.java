/*
 * Base for record handlers, each holding a fixed RecordHandlerContext given at construction and an
 * owning DispatchHandler set later through setOwner, while subclasses implement handle to act on
 * one EMF record against a DeviceContext. The nested context type is a DelegateBase whose
 * createHandler maps a short value to a MetafileRecord.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.DispatchHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

public abstract class RecordHandlerBase {
    protected final RecordHandlerContext context;
    protected DispatchHandler owner;

    protected RecordHandlerBase(RecordHandlerContext context) {
        this.context = context;
    }

    public final RecordHandlerContext getContext() {
        return context;
    }

    public abstract void handle(EmfRecord2 record, DeviceContext context);

    public final void setOwner(DispatchHandler owner) {
        this.owner = owner;
    }

    public abstract static class RecordHandlerContext extends DelegateBase {
        public abstract MetafileRecord createHandler(short sequence);
    }
}
