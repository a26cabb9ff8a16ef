/*
 * Owns the command queue handed in at construction and runs a Composer on its own thread. A start
 * request names an input file and optionally a page queue. The file must exist, a PageComposer is
 * created only when no composer is attached yet, and a fresh thread is started on each call.
 * setComposer swaps the composer and, if a thread was started before, starts another on the new
 * one; stop drains pending commands and interrupts the current thread.
 */
package com.belvovio.editor.internal.pcl.parser;

import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.pcl.composer.Composer;
import com.belvovio.editor.internal.pcl.composer.PageComposer;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ComposerController extends CommandQueueProvider
{
    protected Thread composerThread;

    protected Composer composer;

    // We always have commands queue but may not always have composer attached to process it
    private BlockingQueue<com.belvovio.editor.internal.c.a.pd.internal.commands.PclCommand2> commandsQueue;

    public ComposerController(BlockingQueue<com.belvovio.editor.internal.c.a.pd.internal.commands.PclCommand2> commandsQueue)
    {
        this.commandsQueue = commandsQueue;
    }

    public void startComposer(ComposerController.Request request)
    {
        // No page queue is passed, so startComposerThread creates an empty LinkedBlockingQueue.
        startComposerThread(request.getFileName(), null);
    }

    public void startComposerWithQueue(ComposerController.Request request)
    {
        startComposerThread(request.getFileName(), request.getQueue());
    }

    protected void startComposerThread(String filename, BlockingQueue<Page2> queue)
    {
        if (queue == null)
        {
            queue = new LinkedBlockingQueue<Page2>();
        }
        if (filename != null && filename.length() != 0)
        {
            File f = new File(filename);
            if (!f.exists())
            {
                throw new IllegalArgumentException("File " + filename + " doesn't exist.");
            }

            // An existing composer is kept, and in that case the page queue given here is not
            // used.
            if (composer == null)
            {
                composer = new PageComposer(this, queue);
            }
            // A new thread is made on every call and replaces the stored reference; the previous
            // thread is not interrupted here.
            composerThread = new Thread(composer);
            composerThread.start();
        }
        else
        {
            throw new IllegalArgumentException("File name can not be null or empty");
        }
    }

    @Override
    public BlockingQueue<com.belvovio.editor.internal.c.a.pd.internal.commands.PclCommand2> getCommandsQueue()
    {
        return commandsQueue;
    }

    public void setComposer(Composer composer)
    {
        this.composer = composer;
        // The stored thread serves only as a sign that the composer was started before; the old
        // thread is not stopped here.
        if (composerThread != null)
        {
            composerThread = new Thread(composer);
            composerThread.start();
        }
    }

    /**
     * Clears pending commands and interrupts the composer thread
     */
    public void stop()
    {
        // Clearing first means the interrupted thread finds no leftover commands if it reads the
        // queue again.
        commandsQueue.clear();
        if (composerThread != null)
        {
            composerThread.interrupt();
        }
    }

    /**
     * Holds the options for starting the composer
     */
    public class Request
    {

        /**
         * Request is an inner, non-static class, so it is built from a controller instance as
         * controller.new Request(name); its queue stays null until setQueue is called.
         */
        public Request(String fileName)
        {
            this.fileName = fileName;
        }

        String fileName;

        public String getFileName()
        {
            return fileName;
        }

        public void setFileName(String fileName)
        {
            this.fileName = fileName;
        }

        public BlockingQueue<Page2> getQueue()
        {
            return queue;
        }

        public void setQueue(BlockingQueue<Page2> queue)
        {
            this.queue = queue;
        }

        BlockingQueue<Page2> queue;
    }

    public Thread getComposerThread()
    {
        return composerThread;
    }

    public Composer getComposer()
    {
        return composer;
    }
}
