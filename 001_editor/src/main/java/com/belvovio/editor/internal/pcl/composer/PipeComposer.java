/*
 * Composes pages from parser commands with the PclContentComposer strategy set up by
 * QueueComposer, and sends each non-empty page to a pipe. setPipe must be called before run, which
 * checks a start counter, loops over commands, reports any exception to the pipe, then starts a
 * new page and closes the pipe.
 */
package com.belvovio.editor.internal.pcl.composer;

import com.belvovio.editor.internal.c.a.pd.internal.commands.PclCommand2;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.Pipe;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.PipeKey;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.PipelineStage;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.TraceLog;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.pcl.parser.Parser;

/**
 * <p>
 * Implementation of {@link PclComposer}, which sends pages to pipe.
 * </p>
 */
public class PipeComposer extends QueueComposer implements PipelineStage<Page2>
{
    private Pipe<Page2> pipe;
    /**
     * Counts successful tryStart calls; volatile so the unlocked pre-check in tryStart sees
     * increments made by other threads.
     */
    private volatile int startedCount = 0;
    private final Object startLock = new Object();

    /**
     * <p>
     * Initializes the composer.
     * </p>
     *
     * @param parser
     *            The parser.
     */
    public PipeComposer(Parser parser)
    {
        // No output queue is passed because emitPage is overridden to send pages to the pipe.
        super(parser, null);
    }

    @Override
    public Pipe<Page2> getPipe()
    {
        return pipe;
    }

    @Override
    public void setPipe(Pipe<Page2> pipe)
    {
        this.pipe = pipe;
    }

    @Override
    public int getThreadCount()
    {
        return 1;
    }

    @Override
    public void setTimeout(long value) {
    }

    @Override
    public void run()
    {
        if (pipe == null)
        {
            throw new ArgumentException2("Pipe not specified.");
        }
        if (!tryStart())
        {
            TraceLog.trace("terminated", this);
            return;
        }
        try
        {
            TraceLog.trace("started", this);
            PclCommand2 command = null;
            // The conditions short-circuit in order: a last-marked command or a done pipe stops
            // the loop before processing, a false result from processCommand stops it, and an
            // aborted pipe is checked only after the command was processed.
            while (!((command = (PclCommand2) getParser().getCommandsQueue().take()).isLast())
                    && !pipe.isDone()
                    && getStrategy().processCommand(command)
                    && !pipe.isAborted())
                ;
        }
        catch (Exception e)
        {
            pipe.fail(e);
        }
        // Reached after a normal exit or a caught exception, so the pipe is closed in both cases.
        getStrategy().startNewPage();

        pipe.close();
        TraceLog.trace("terminated", this);

    }

    private boolean tryStart()
    {
        // With getThreadCount of 1, calls pass while the count is 0 or 1, so two calls return true
        // and a third returns false; the check is repeated under the lock so two callers cannot
        // both act on a stale count.
        if (startedCount > getThreadCount())
        {
            return false;
        }

        synchronized (startLock)
        {
            if (startedCount > getThreadCount())
            {
                return false;
            }
            else
            {
                startedCount++;
                return true;
            }
        }
    }

    @Override
    void emitPage(Page2 page)
    {
        if (page.isEmpty())
            return;
        // Each page gets a fresh key from the pipe, and empty pages are dropped without taking a
        // key.
        final PipeKey key = pipe.newKey();
        pipe.add(key, page, "APS page with key " + key.getKey() + " in composed and put into the output pipe", this);
    }
}
