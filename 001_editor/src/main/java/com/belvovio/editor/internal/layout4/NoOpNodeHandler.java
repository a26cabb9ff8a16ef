/*
 * Tag handler that ignores every DML shape and reports not being connected.
 */
package com.belvovio.editor.internal.layout4;

final class NoOpNodeHandler extends TagHandler {
    @Override
    public final void process(final DmlShape dmlShape) {
    }

    @Override
    public final boolean isConnected() {
        return false;
    }
}
