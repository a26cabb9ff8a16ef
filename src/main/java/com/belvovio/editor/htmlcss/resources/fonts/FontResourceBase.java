/*
 * Holds the common state of a font resource: a content stream, the offset where the font starts in
 * it, and a lazily built base64 copy. Every reader seeks to initialPosition before touching
 * contentStream, because the same stream object is shared by all accessors. This applies to
 * getByteContentInternal, getTextContent and save. After dispose, those three throw
 * ObjectDisposedException and the Disposed event has been raised once.
 */
package com.belvovio.editor.htmlcss.resources.fonts;

import com.belvovio.editor.handler.Event;
import com.belvovio.editor.handler.EventArgs;
import com.belvovio.editor.handler.EventHandler;
import com.belvovio.editor.htmlcss.symbols.Base64Streams;
import com.belvovio.editor.htmlcss.symbols.StreamUtils;
import com.belvovio.editor.htmlcss.resources.IHtmlResource;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public abstract class FontResourceBase implements IHtmlResource
{
	// Fields
    protected String _name;
    /**
     * This is the single stream behind every accessor, so its position between calls carries no
     * meaning.
     */
    protected Stream contentStream;
    /**
     * The offset in contentStream where the font data begins; reads and copies seek here rather
     * than to 0.
     */
    protected long initialPosition;
    /**
     * A null value means the text has not been built yet or was cleared by dispose.
     */
    protected String base64Content;

    private boolean disposed;

    // Methods
    @Override
    public final String getName()
    {
        return _name;
    }

    @Override
    public final String getFilenameWithExtension()
    {
        return StringExtensions.concat(_name, ".", getType().getFileExtension());
    }

    @Override
    public final java.io.InputStream getByteContent()
    {
        return Stream.toJava(getByteContentInternal());
    }

	@Override
	public Stream getByteContentInternal()
	{
		if (disposed)
			throw new ObjectDisposedException("FontResourceBase");

		// This returns the shared stream itself, not a copy. Reading it moves the position, which
		// the next call resets.
		contentStream.setPosition(initialPosition);
		return contentStream;
	}

    @Override
    public final String getTextContent()
    {
        if (disposed)
            throw new ObjectDisposedException("FontResourceBase");

        if (base64Content != null)
            return base64Content;

        contentStream.setPosition(initialPosition);

        // The stream is encoded once from the font's start and the result is cached; the rewind
        // that follows lets later byte reads start at the font again.
        base64Content = Base64Streams.toBase64(contentStream, true);
        contentStream.setPosition(initialPosition);

        return base64Content;
    }

    @Override
    public final void save(String filename)
    {
        if (disposed)
            throw new ObjectDisposedException("FontResourceBase");

        FileStream fileStream = File.create(filename);
        try
        {
            contentStream.setPosition(initialPosition);
            StreamUtils.copyStream(contentStream, fileStream, true);
        }
        finally
        {
            // This runs even if the copy throws, so the created file stream is always disposed.
            if (fileStream != null) { fileStream.dispose(); }
        }
    }

	public final boolean equals(IHtmlResource other)
	{
		// Equality is by reference, so two resources with identical names and bytes are still
		// unequal.
		return ObjectExtensions.referenceEquals(this, other);
	}

	public final boolean equals(FontResourceBase other)
	{
		return ObjectExtensions.referenceEquals(this, other);
	}

	// Events
	public final Event<EventHandler> Disposed = new Event<EventHandler>()
	{{
		// This instance initializer runs while FontResourceBase's fields are initialised and
		// stores the forwarding handler. The disposedHandler field, declared below without an
		// initializer, keeps that value.
		disposedHandler = new EventHandler()
		{
			@Override
			public void invoke(Object sender, EventArgs args)
			{
				for (EventHandler h : invocationList)
					h.invoke(sender, args);
			}
		};
	}};

	private EventHandler disposedHandler;

	// Dispose
    @Override
    public final void dispose()
    {
        // Repeat calls return here, so the stream is disposed and the event is raised at most
        // once.
        if (disposed)
            return;

        contentStream.dispose();
        base64Content = null;
        // The flag is set before the event fires, so handlers already see isDisposed() as true.
        disposed = true;

		if (disposedHandler != null)
			disposedHandler.invoke(this, EventArgs.Empty);
    }

	// Properties
    @Override
    public final boolean isDisposed()
    {
        return disposed;
    }

    @Override
    public abstract FontType getType();
}
