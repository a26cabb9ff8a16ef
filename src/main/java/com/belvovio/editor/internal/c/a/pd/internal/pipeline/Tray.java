package com.belvovio.editor.internal.c.a.pd.internal.pipeline;

import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * Provides controlled access to the data flow input on a task.
 */
public abstract class Tray<T>
{
	/**
	 * The queue is not synchronized; BlockingTray only touches it under its own lock.
	 */
	private final Queue<T> queue;
    private final Pipe<T> pipe;
    private boolean finished;    

    public Tray(final Pipe<T> pipe)
    {
        this.pipe = pipe;
        queue = new LinkedList<T>();
    }

    protected T takeItem()
    {
        return queue.poll();
    }
    
    protected int getQueueSize()
    {
        return queue.size();
    }

    protected void notifyPipe()
    {
        pipe.wakeController();
    }

    protected void resumePipe()
    {
        pipe.wakeWaiter();
    }
    	    
    /**
     * Returns next item.
     */
    public abstract Map.Entry<Integer, T> nextEntry();
    
    void addItem(T item)
    {
        queue.offer(item);
    }

    /**
     * Moves the pipe's entries into this tray when the pipe is full or its
     * input is closed.
     */
    protected boolean refill()
    {
    	// The finished flag is refreshed on every call, and draining on closed input also delivers
    	// a final partial batch.
    	finished = pipe.isInputClosed();

        if (pipe.isFull() || finished)
        {
        	pipe.drainTo(this);
            return true;
        }

        return false;
    }

    protected boolean isFinished()
    {
        return finished;
    }

    protected boolean isAborted()
    {
        return pipe.isAborted();
    }
}
