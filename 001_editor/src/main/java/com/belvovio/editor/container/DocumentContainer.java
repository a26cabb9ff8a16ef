/*
 * Holds the Document, Workbook and Presentation currently in use and lets callers swap them
 * through setters. After dispose has run, every getter and setter throws ObjectDisposedException,
 * so the container cannot be reused. Disposal releases the workbook and presentation, drops the
 * document reference and marks the container disposed. Only then does it raise the disposing event
 * to its subscribers.
 */
package com.belvovio.editor.container;

import com.belvovio.editor.htmlcss.resources.IAuxDisposable;
import com.belvovio.editor.internal.c.a.c.Workbook;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.EventHandler;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.ms.lang.Event;
import com.belvovio.editor.internal.presentation.Presentation;
import com.belvovio.editor.internal.layout4.Document;

import java.util.Iterator;

/**
 * Wrapper for currently loaded and always actual document object.
 *
 */
public final class DocumentContainer implements IAuxDisposable
{
    /**
     * Initializes a new instance of the {@link DocumentContainer} class.
     *
     */
    public DocumentContainer()
    {
    }

    /**
     * Only cleared on dispose and never disposed here, unlike workbook and presentation.
     */
    private Document document;
    /**
     * Owned by the container: dispose calls its dispose method, so a caller should not dispose a
     * workbook it stored here.
     */
    private Workbook workbook;
    private Presentation presentation;
    private boolean disposed = false;
    /**
     * Assigned by the instance initializer of the disposing field below, so it is set for any
     * constructed container; dispose invokes it to notify subscribers.
     */
    private EventHandler disposeHandler;

    /**
     * The disposed check comes before the read, so after disposal callers get an exception rather
     * than a stale null.
     */
    public final Document getDocument()
    {
        if (this.disposed)
        {
            throw new ObjectDisposedException("AsposeDocsContainer");
        }
        return this.document;
    }

    public final void setDocument(Document value)
    {
        if (this.disposed)
        {
            throw new ObjectDisposedException("AsposeDocsContainer");
        }
        this.document = value;
    }

    public final Workbook getWorkbook()
    {
        if (this.disposed)
        {
            throw new ObjectDisposedException("AsposeDocsContainer");
        }
        return this.workbook;
    }

    public final void setWorkbook(Workbook value)
    {
        if (this.disposed)
        {
            throw new ObjectDisposedException("AsposeDocsContainer");
        }
        this.workbook = value;
    }

    public final Presentation getPresentation()
    {
        if (this.disposed)
        {
            throw new ObjectDisposedException("AsposeDocsContainer");
        }
        return this.presentation;
    }

    public final void setPresentation(Presentation value)
    {
        if (this.disposed)
        {
            throw new ObjectDisposedException("AsposeDocsContainer");
        }
        this.presentation = value;
    }

    @Override
    public final boolean isDisposed()
    {
        return this.disposed;
    }

    /**
     * The anonymous Event subclass installs disposeHandler from its initializer; that handler
     * walks this event's invocationList and calls each subscriber in order with the same sender
     * and arguments.
     */
    public final Event<EventHandler> disposing = new Event<EventHandler>()
    {
        {
            disposeHandler = new EventHandler()
            {
                @Override
                public void invoke(Object sender, EventArgs e)
                {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();)
                    {
                        EventHandler handler = (EventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }
    };

    /**
     * Releases all resources used by this object.
     *
     */
    @Override
    public final void dispose()
    {
        // Repeated calls return here, so resources are released and subscribers notified at most
        // once.
        if (this.disposed)
        {
            return;
        }
        if (this.document != null)
        {
            this.document = null;
        }
        if (this.workbook != null)
        {
            this.workbook.dispose();
            this.workbook = null;
        }
        if (this.presentation != null)
        {
            this.presentation.dispose();
            this.presentation = null;
        }
        // The flag is set before notification, so a subscriber that reads a property inside its
        // handler gets ObjectDisposedException, while isDisposed already reports true.
        this.disposed = true;
        EventHandler handler = this.disposeHandler;
        if (handler != null)
        {
            handler.invoke(this, EventArgs.Empty);
        }
    }
}
