/*
 * Abstract dispatch handler with no members beyond a constructor that hands the wrapper to
 * DispatchHandler.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.handlers5.DispatchHandler;

public abstract class RecordBase extends DispatchHandler {
    protected RecordBase(RecordHandlerBase wrapper) {
        super(wrapper);
    }
}
