/*
 * Wraps the task's source in a ByteOutput and passes it to the inherited write method.
 */
package com.belvovio.editor.internal.support.internal;

final class SerializationTask 
extends TaskBase {   
    @Override
    protected final void execute() throws Exception {
        ByteOutput bo = new ByteOutput();
        bo.setInput(getSource());
        write(bo);
    }
}
