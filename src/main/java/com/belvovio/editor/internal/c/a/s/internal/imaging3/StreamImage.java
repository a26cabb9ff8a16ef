package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.io2.SeekableStream;

public abstract class StreamImage extends DisposableBase
{
    private SubStream subStream;

    public SubStream getSubStream()
    {
        return subStream;
    }

    public void setSubStream(SubStream subStream)
    {
        {
            // Null is rejected. The previous substream is not disposed here.
            if (subStream == null)
            {
                throw new ArgumentNullException("value");
            }

            // The finally block installs the new substream even if the hook throws. During the
            // hook, getSubStream still returns the old one.
            try
            {
                this.onSubStreamChanged(subStream);
            }
            finally
            {
                this.subStream = subStream;
            }
        }
    }

    /**
     * Gets a value indicating whether the current instance of the drawable object is read only.
     * @return Returns {@code true} if current instance is read only.
     */
    public abstract boolean isReadOnly();

    /**
     * Rewinds the source.
     */
    public abstract void rewindSource();

    /**
     * Passes the stream to {@link #loadStream}; when the stream is the base stream of the current
     * substream and this instance is not read only, the source is rewound first and the stream
     * position is restored.
     * @param stream The stream.
     */
    public void writeTo(SeekableStream stream)
    {
        checkNotDisposed();
        {
            // Rewinding may move the shared base stream, so the caller's position is saved and
            // restored.
            if ((subStream != null && stream == subStream.getBaseStream()) && !this.isReadOnly())
            {
                long position = stream.getPosition();
                this.rewindSource();
                stream.setPosition(position);
            }

            this.loadStream(stream);
        }
    }

    /**
     * Processes the specified stream.
     * @param stream The stream.
     */
    protected abstract void loadStream(SeekableStream stream);

    /**
     * Releases managed resources.
     */
    @Override
    protected void releaseManagedResources()
    {
        // This instance owns its substream and disposes it together with itself.
        if (this.subStream != null)
        {
            this.subStream.dispose();
            this.subStream = null;
        }

        super.releaseManagedResources();
    }

    /**
     * Called when substream changed.
     * @param subStream Changed substream.
     */
    protected void onSubStreamChanged(SubStream subStream)
    {
    }
}
