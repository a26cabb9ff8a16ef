package com.belvovio.editor.internal.c.a.pd.internal.pipeline;

import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

/**
 * Provides controlled access to embedded resources within the data flow on a
 * pipeline.
 * 
 * @param <T> the type of processing data
 */
public abstract class Pipe<T>
{
    /**
     * The lock is static, so key issuing is serialized across all pipes.
     */
    private static final Object lock = new Object();

    private final ExceptionSink<T> queue;

    /**
     * Keys issued by newKey start at 1.
     */
    private volatile int keyCounter = 0;
    private volatile int batchNumber = 1;
    private int capacity = Integer.MAX_VALUE;
    
    /**
     * A TreeMap keeps entries sorted by key, so a tray receives them in key order whatever the
     * arrival order.
     */
    private final TreeMap<Integer, T> entries = new TreeMap<Integer, T>();
    
    private PipeController<T> controller;
    private BatchWaiter<T> waiter;

    /**
     * The size is the batch capacity; without it the capacity is Integer.MAX_VALUE.
     */
    Pipe(int size, ExceptionSink<T> queue)
    {
        this(queue);
        capacity = size;
    }
    
    Pipe(ExceptionSink<T> queue)
    {
        this.queue = queue;
    }

    /**
     * Gets the number of entries a batch of the pipe holds.
     */
    protected int getCapacity()
    {
        return capacity;
    }
    
    BatchWaiter<T> getWaiter()
    {
        return waiter;
    }

    void attach(final PipeController<T> controller, final BatchWaiter<T> waiter)
    {
        this.controller = controller;
        this.waiter = waiter;
    }
    
    /**
     * Issues the new key for the pipe messages.
     */
    public PipeKey newKey()
    {            
        synchronized (lock)
        {
            return new PipeKey(++keyCounter);
        }
    }

    protected void putEntry(int key, T value)
    {
        entries.put(key, value);
    }
    
    protected int entryCount()
    {
        return entries.size();
    }

    boolean isFull()
    {
        return entries.size() >= capacity;
    }
    
    /**
     * Clearing also starts the next batch.
     */
    void clear()
    {
    	entries.clear();
        nextBatch();
    }

    /**
     * Batch n accepts keys up to capacity * n: with capacity 5, batch 2 accepts keys up to 10,
     * including keys from earlier batches.
     */
    protected boolean fitsInBatch(int key)
    {
        return key <= capacity * batchNumber;
    }

    protected void nextBatch()
    {
        batchNumber = batchNumber + 1;        
    }

    /**
     * Outputs a data-flow item on a pipeline. The message is traced on behalf
     * of the given argument.
     * 
     * @param key
     * @param item
     * @param messageFormat
     * @param argument
     */
    public abstract void add(PipeKey key, T item, String messageFormat, Object argument);

    /**
     * Outputs a data-flow item on a pipeline.
     * 
     * @param key
     * @param item
     * @param message
     */
    public abstract void add(PipeKey key, T item, String message);

    /**
     * Outputs a data-flow item on a pipeline.
     * 
     * @param key
     * @param item
     */
    public abstract void add(PipeKey key, T item);          
    
    public List<T> toList()
    {
        return new LinkedList<T>(entries.values());
    }

    /**
     * Entries move in key order and are removed; the batch number is not advanced here.
     */
    void drainTo(final Tray<T> target)
    {
        TraceLog.trace("consumed " + entries.values().size() + " elements", target);                    
        
        for (T i : entries.values())
        {
            target.addItem(i);
        }        

        entries.clear();
    }

    public void fail(Exception ex)
    {
        queue.fail(ex);
    }

    /**
     * The controller must be attached before a wake, isInputClosed, isAborted or isDone call.
     */
    void wakeController()
    {
        controller.wake();
    }

    void wakeWaiter()
    {
        if (waiter != null)
        {
            waiter.wake();
        }
    }

    boolean isInputClosed()
    {
        return controller.isInputClosed();
    }

    public boolean isAborted()
    {
        return controller.isAborted();
    }    
    
    public boolean isDone()
    {
        return controller.isDone();        
    }

    /**
     * Marks the end of a data-flow input.
     */
    public void close()
    {
        // Closing sets the controller's aborted flag and wakes the controller.
        controller.setAborted(true);
        wakeController();
    }
}
