/*
 * Composes pages from parser commands with a PclContentComposer strategy and puts each emitted
 * page into the given blocking queue. run processes commands until a last-marked one arrives or
 * the strategy returns false, yielding after each, and starts a new page on every exit path.
 */
package com.belvovio.editor.internal.pcl.composer;

import com.belvovio.editor.internal.c.a.pd.internal.commands.PclCommand2;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.pcl.parser.PCLParser;
import com.belvovio.editor.internal.pcl.parser.Parser;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;

/**
 * <p>
 * Composer which puts the composed pages into a blocking queue.
 * </p>
 */
public class QueueComposer extends PclComposer
{
    private final BlockingQueue<Page2> outputQueue;

    public QueueComposer(Parser parser, BlockingQueue<Page2> outputQueue)
    {
        setStrategy(new PclContentComposer(this));
        this.setParser(parser);
        this.outputQueue = outputQueue;
    }

    public BlockingQueue<Page2> getOutputQueue()
    {
        return outputQueue;
    }

    @Override
    public void run()
    {
        PclCommand2 command;
        try
        {
            // The last-marked command is taken off the queue but never passed to the strategy.
            while (!(command = (PclCommand2) getParser().getCommandsQueue().take()).isLast())
            {
                if (!getStrategy().processCommand(command))
                {
                    break;
                }
                getStrategy().yieldThread();
            }

        }
        catch (InterruptedException e)
        {

        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
        finally
        {
            getStrategy().startNewPage();
        }
    }

    @Override
    public void handleException(Exception ex)
    {
        // Errors are ignored for parsers other than PCLParser; for a PCLParser they are rethrown
        // wrapped, unless its options ask to ignore errors, in which case they are added to its
        // error list.
        if (!(getParser() instanceof PCLParser))
        {
            return;
        }

        if (!((PCLParser) getParser()).getOptions().isIgnoreErrors())
        {
            throw new RuntimeException(ex);
        }
        // Collect the exception and continue
        ((PCLParser) getParser()).getOptions().getErrors().add(ex);
    }

    @Override
    void emitPage(Page2 page)
    {
        try
        {
            // put blocks while the queue is full; an interrupt during the wait is rethrown
            // unchecked.
            getOutputQueue().put(page);
        }
        catch (InterruptedException e)
        {
            throw new RuntimeException("Exception caught: ", e);
        }
    }
}
