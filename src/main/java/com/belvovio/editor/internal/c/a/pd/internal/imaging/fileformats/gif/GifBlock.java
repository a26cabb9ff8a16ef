package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.gif;

import com.belvovio.editor.internal.streamadapters.StreamAsOutputStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamhandlers.OutputStreamHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamhandlers.OutputStreamHandlers;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.OutputStream;

/**
 * Base GIF block class.
 */
abstract public class GifBlock implements IGifBlock
{
    /**
     * Represents an extension introducer.
     */
    public static final byte EXTENSION_INTRODUCER = 0x21;
    /**
     * Set by subclass setters when block data changes; it is not cleared by save or writeTo.
     */
    private boolean changed;

    /**
     * Gets a value indicating whether this block container data that was changed and can be saved into file.
     *
     * @return true if changed; otherwise, false.
     */
    public boolean isChanged()
    {
        return this.changed;
    }

    /**
     * Sets a value indicating whether this block container data that was changed and can be saved into file.
     *
     * @param value true if changed; otherwise, false.
     */
    public void setChanged(boolean value)
    {
        this.changed = value;
    }

    /**
     * Saves the block into specified stream.
     *
     * @param stream the stream.
     */
    @Override
    public void save(OutputStream stream)
    {
        // A StreamAsOutputStream already wraps a library Stream, so the block writes to it directly
        // with no adapter.
        if (stream instanceof StreamAsOutputStream)
        {
            writeTo(((StreamAsOutputStream)stream).getStream());
        }
        else
        {
            // Any other OutputStream goes through OutputStreamHandlers, which hands writeTo a
            // Stream; the anonymous class calls the outer writeTo.
            OutputStreamHandlers.run(new OutputStreamHandler(stream)
            {
                @Override
                public void handle(com.belvovio.editor.internal.c.a.ms.System.IO.Stream stream)
                {
                    GifBlock.this.writeTo(stream);
                }
            });
        }
    }

    /**
     * Saves the block into specified stream.
     *
     * @param stream the stream.
     */
    @Override
    public abstract void writeTo(Stream stream);
}
