/*
 * Drives a PdfStrategy from the parser's command queue on the calling thread, taking commands one
 * at a time until the strategy returns false or a last-marked command arrives, and starting a new
 * page on every exit path.
 */
package com.belvovio.editor.internal.pcl.composer;

import com.belvovio.editor.internal.c.a.pd.internal.commands.PclCommand2;
import com.belvovio.editor.internal.pcl.parser.Parser;

import java.io.IOException;

/**
 * <p>
 * Composer which runs a {@link PdfStrategy} over the parser's command queue.
 * </p>
 */
public class PDFComposer extends Composer
{
    public PDFComposer()
    {
        setStrategy(new PdfStrategy(this));
    }

    /**
     * <p>
     * Initializes the composer.
     * </p>
     *
     * @param parser
     *            The parser.
     */
    public PDFComposer(Parser parser)
    {
        this();
        this.setParser(parser);
    }

    @Override
    public void run()
    {
        try
        {
            // The first command is processed without an isLast check; only commands taken later
            // are tested, and a last-marked one is dropped without being processed.
            PclCommand2 command = (PclCommand2) getParser().getCommandsQueue().take();
            while (getStrategy().processCommand(command))
            {
                command = (PclCommand2) getParser().getCommandsQueue().take();
                if (command.isLast())
                    break;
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
            // Runs after a normal exit, an interrupt or a wrapped IOException alike.
            getStrategy().startNewPage();
        }
    }

    @Override
    public void handleException(Exception ex)
    {

    }
}
