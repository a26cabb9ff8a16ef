/*
 * Base class for PCL writers, which keep the render context and the command queue taken from it at
 * construction, so writers built on one context share that queue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing7;

import com.belvovio.editor.internal.c.a.pd.internal.commands.PclCommand2;

import java.util.concurrent.BlockingQueue;

public abstract class PclWriter {
    RenderContext2 context;
    /**
     * BlockingQueue.put waits while the queue is full, which is why subclass write methods declare
     * InterruptedException.
     */
    BlockingQueue<PclCommand2> commandQueue;

    public PclWriter(RenderContext2 context) {
        this.context = context;
        this.commandQueue = context.getCommandQueue();
    }
}
