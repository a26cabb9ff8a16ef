/*
 * Loop of the cleaner thread: it waits up to one second at a time on the Disposer queue and
 * releases each enqueued Disposer. When the thread is interrupted it stops, and Disposer starts a
 * fresh thread on the next register.
 */
package com.belvovio.editor.internal.c.a.i.internal.disposal;

import java.util.logging.Level;
import java.util.logging.Logger;

class ReferenceCleaner implements Runnable
{
    @Override
    public void run()
    {
        final Thread thread = Thread.currentThread();
        while (!thread.isInterrupted() && thread.isAlive())
        {
            try
            {
                // The one-second timeout lets the loop recheck the interrupt flag even when
                // nothing is enqueued.
                final Disposer disposer = (Disposer)Disposer.queue.remove(1000);
                if (disposer != null) {
                    disposer.release();
                }
            }
            catch (final InterruptedException e)
            {
                Logger.getAnonymousLogger().log(Level.WARNING, "Interrupted!", e);
                // Restores the interrupt flag, which the exception cleared, before leaving the
                // loop.
                Thread.currentThread().interrupt();
                break;
            }
            catch (final Throwable ignored)
            {
            }
        }
        Disposer.stopCleaner();
    }
}
