/*
 * Feeds the elements of a list into a pipe, keyed by position, from as many threads as the runner
 * starts. Threads share one index counter, so each position is taken by exactly one thread. A
 * thread stops at the end of the list or when the pipe is done or aborted. It reports failures to
 * the pipe and always closes it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pipeline;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.List;

/**
 * Pipeline source that supplies the elements of a list.
 */
public class ListSource<T> implements ResizableList<T>
{
    private final Object lock = new Object();
    /**
     * Read by index from several threads; the list is never changed here.
     */
    private final List<T> items;
    private Pipe<T> pipe;
    private volatile int nextIndex = 0;    
    
    public ListSource(final List<T> elements)
    {
        if (elements == null)
        {
            throw new IllegalArgumentException("List arguments is null.");
        }
        
        items = elements;
    }

    public Pipe<T> getPipe()
    {
        return pipe;
    }

    public void setPipe(Pipe<T> pipe)
    {
        this.pipe = pipe;
    }
        
    public int getMaxThreadCount()
    {
        return Integer.MAX_VALUE;                
    }
    
    public void setThreadId(long threadId)
    {
    }
	
    /**
     * {@inheritDoc}
     */
    public void run()
    {
        if (pipe == null)
        {
            throw new IllegalArgumentException("Pipe not specified.");
        }

        try
        {        
            TraceLog.trace("started", this);
            
            while (!pipe.isDone() && !pipe.isAborted())
            {                
                // The synchronized counter is the only shared state between runs, so no two
                // threads add the same element.
                int index = takeNextIndex();
                
                // An empty list breaks at the first index 0 and goes straight to close.
                if (index >= items.size())
                {
                    break;
                }

                pipe.add(
                    new PipeKey(index), items.get(index), 
                    StringUtil.format("supplied element with key {0}", new Object[]{Integer.valueOf(index)}), this);                
            }
        }
        catch (Exception ex)
        {
            // The exception is passed to the pipe's exception sink instead of ending the thread
            // with it.
            pipe.fail(ex);
        }
        finally
        {
            pipe.close();
            TraceLog.trace("terminated", this);
        }
    }
    
    private int takeNextIndex()
    {
        synchronized (lock)
        {
            return nextIndex++;
        }
    }
}
