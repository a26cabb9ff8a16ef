/*
 * Runs a loop that takes entries from an input tray and passes each one to processItem until the
 * tray returns its end marker. Both tray and pipe must be set before run. Exceptions go to the
 * output pipe's failure sink. The output pipe is always closed, which marks its controller aborted
 * and wakes it. getMaxThreadCount limits the worker to one thread.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pipeline;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Map;

/**
 * Defines the base class for data flow processors.
 */
public class Worker<T> implements Task<T>
{
    private Tray<T> inputTray;
    
    private Pipe<T> outputPipe;

    public Tray<T> getInputTray()
    {
        return inputTray;
    }

    public void setInputTray(Tray<T> value)
    {
        inputTray = value;
    }

    public Pipe<T> getOutputPipe()
    {
        return outputPipe;
    }

    public void setOutputPipe(Pipe<T> value)
    {
        outputPipe = value;
    }
    
    public int getMaxThreadCount()
    {
        // A runner caps the thread count at this value, so a worker runs on one thread unless a
        // subclass raises it.
        return 1;                
    }
    
    public void setThreadId(long threadId)
    {        
    }

    public void run()
    {
    	if (inputTray == null)
        {
            throw new IllegalArgumentException("Input tray not specified.");
        }
        
        if (outputPipe == null)
        {
            throw new IllegalArgumentException("Output pipe not specified.");
        }

        try
        {        
            TraceLog.trace("started", this);                
            
            while (true)
            {
                Map.Entry<Integer, T> entry = inputTray.nextEntry();
                
                // The tray returns (-1, null) when its input is finished or aborted; an entry with
                // a null value also ends the loop.
                if (entry.getKey() == -1 || entry.getValue() == null)
                {
                    break;
                }

                processItem(entry.getKey(), entry.getValue());
            }
        }
        catch (Exception ex)
        {
        	outputPipe.fail(ex);
        }
        finally
        {
        	// close runs on normal end and on failure, so downstream consumers see the input end
        	// either way.
        	outputPipe.close();
            TraceLog.trace("terminated", this);
        }
    }


    /**
     * Only traces the item; subclasses override this to do the real work for each key and item.
     */
    protected void processItem(int key, T item)
    {
        TraceLog.trace(
            StringUtil.format("processing {0} with key {1}",
                new Object[]{item.getClass().getSimpleName(), Integer.valueOf(key)}), this);
    }
}
