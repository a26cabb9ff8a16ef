/*
 * Lets producer threads put keyed items into a pipe in batches of getCapacity() keys, blocking
 * until the item's batch is current. An item whose key fits the current batch is stored; when a
 * waiter is attached and the batch fills, the waiter is woken and the adder sleeps. A key past the
 * batch waits until the pipe is drained, then the batch number advances. Blocking is a sleep that
 * ends only by interruption, and every loop ends once the pipe is aborted.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pipeline;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Pipe that suspends the adding thread while the current batch is full or
 * the item does not belong to it yet.
 */
public final class BlockingPipe<T> extends Pipe<T>
{
    private final Object lock = new Object();

    BlockingPipe(int size, ExceptionSink<T> queue)
    {
        super(size, queue);
    }
    
    BlockingPipe(ExceptionSink<T> queue)
    {
        super(queue);
    }	
    
	@Override
	public void add(PipeKey key, T item)
	{
		add(key, item, null);
	}

	@Override
	public void add(PipeKey key, T item, String message)
	{
		add(key, item, message, null);
	}
	
    @Override
    public void add(PipeKey key, T item, String message, Object source)
    {
        // Each pass either stores the item and returns, advances the batch and retries, or sleeps
        // until interrupted and retries.
        while (!isAborted())
        {
            // set when the batch moved on, so the item is retried at once
            boolean moveLock = false;
            try
            {
                synchronized (lock)
                {                
                    // fitsInBatch accepts keys up to capacity * batchNumber, e.g. capacity 10 in
                    // batch 2 accepts keys up to 20. With no waiter every key is accepted.
                    if (getWaiter() == null || fitsInBatch(key.getKey()))
                    {
                        if (!StringUtil.isNullOrEmpty(message) && source != null)
                        {
                            TraceLog.trace(message, source);
                        }
                        
                        putEntry(key.getIndex(), item);

                        // With no waiter the pipe never blocks on fullness; otherwise the adder
                        // returns until the entry count reaches capacity.
                        if (getWaiter() == null || entryCount() < getCapacity())
                        {
                            return;
                        }

                        // The item that filled the batch wakes the waiter, then this thread
                        // sleeps; being interrupted counts as success, since the item is already
                        // stored.
                        wakeWaiter();
                        try
                        {
                            TraceLog.trace("suspended at Add() method when filled up the pipe", this);
                            Thread.sleep(Long.MAX_VALUE);                                
                        }
                        catch (InterruptedException e)
                        {
                            TraceLog.trace("resumed at Add() method", this);
                            return;
                        }
                    }
                    
                    // A key beyond the batch can only move the batch on when all entries have been
                    // taken, so unread items never mix with the next batch.
                    if (entryCount() == 0)
                    {
                        // the pipe is empty: move on to the next batch
                        TraceLog.trace("incremented batch number", this);
                        nextBatch();
                        moveLock = true;
                    }
                }

                // Without a batch change nothing can succeed now, so the thread sleeps until
                // interrupted and then checks again.
                if (!moveLock)
                {
                    TraceLog.trace("suspended at Add() method", this);
                    Thread.sleep(Long.MAX_VALUE);
                }
            }
            catch (InterruptedException e)
            {
                TraceLog.trace("resumed at Add() method", this);
            }
        }
        
        TraceLog.trace("abnormally terminated at Add() method", this);
    }
}
