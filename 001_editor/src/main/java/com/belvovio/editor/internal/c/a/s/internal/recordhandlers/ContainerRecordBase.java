/*
 * Abstract dispatch handler that adds nothing of its own, only passing its wrapper to
 * DispatchHandler.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.handlers5.DispatchHandler;

public abstract class ContainerRecordBase extends DispatchHandler {
    protected ContainerRecordBase(RecordHandlerBase wrapper) {
        super(wrapper);
    }
}
