/*
 * Hands pipe items one by one to consumer threads, each with a rising per-tray key. When its queue
 * is empty it refills from the pipe once the pipe is full or its input is closed, waking the
 * pipe's waiter. When the input is closed and the queue is empty it returns the end marker (-1,
 * null). A thread that finds nothing to take leaves the active set; when the set empties, the
 * controller is woken, and the thread then sleeps until interrupted.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pipeline;

import java.util.AbstractMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Tray that suspends the calling thread while no entries are available.
 */
public final class BlockingTray<T> extends Tray<T>
{
	private final Object lock = new Object();

    /**
     * Incremented only under lock, so keys handed out by this tray are unique and rise from 1.
     */
    private volatile int keyCounter = 0;
    private final LinkedList<Long> threadIds = new LinkedList<Long>();

	public BlockingTray(final BlockingPipe<T> pipe)
    {
        super(pipe);
    }

    @Override
    public Map.Entry<Integer, T> nextEntry()
    {        
        long threadId = Thread.currentThread().getId();

        while (!isAborted())
        {
            synchronized (lock)
            {
                // Queued items are handed out before checking for the end, so an empty queue must
                // come before any end marker.
                if (getQueueSize() > 0)
                {
                    if (!threadIds.contains(threadId))
                    {
                        threadIds.add(threadId);
                    }
                    
                    return new AbstractMap.SimpleEntry<Integer, T>(++keyCounter, takeItem());
                }

                if (isFinished())
	            {
                	return new AbstractMap.SimpleEntry<Integer, T>(-1, null);
	            }
	            
                // After a refill the loop runs again without sleeping so the new items are taken
                // at once.
                if (refill())
	            {
                    resumePipe();
                    continue;
	            }

                if (isFinished())
                {
                    return new AbstractMap.SimpleEntry<Integer, T>(-1, null);
                }

                // Only a thread that had taken an item is in threadIds, so the controller is woken
                // once, by the last active consumer to run dry.
                if (threadIds.contains(threadId) && threadIds.remove(threadId) && threadIds.size() == 0)
                {
                    // current task managed to be the last one in a work chain,
                    // wake up controller to check if a new batch exists in the queue
                    notifyPipe();
                }
            }
            
            try
            {                
                TraceLog.trace("suspended at Dequeue() method", this);                
                Thread.sleep(Long.MAX_VALUE);
            }
            catch (InterruptedException e)
            {
                TraceLog.trace("resumed at Dequeue() method", this);
            }
        }        
        
        TraceLog.trace("abnormally terminated at Dequeue() method", this);
        
        return new AbstractMap.SimpleEntry<Integer, T>(-1, null);
    }
}
