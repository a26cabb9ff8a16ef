/*
 * Abstract task exposing a handle and a byte state, executed against a Worker.
 */
package com.belvovio.editor.internal.mail;

abstract class WorkerTask {
    abstract WorkerHandle getHandle();
    abstract byte getState();
    
    public abstract void execute(Worker worker);
}
