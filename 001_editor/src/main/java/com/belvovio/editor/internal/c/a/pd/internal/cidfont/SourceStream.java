/*
 * Presents a DecodedStream as a read-only ByteStream, keeping the stream the source returned and
 * rewinding it to the start before each read when it can seek.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.ByteStream;
import com.belvovio.editor.internal.c.a.pd.internal.streamio.DecodedStream;

import java.io.InputStream;

public class SourceStream extends ByteStream {

    private DecodedStream source;
    private Stream stream;


    private SourceStream() {
    }

    public SourceStream(DecodedStream source)
    {
        this.source = source;
        this.stream = source.getStream();
    }

    /**
     * Asks the source for its stream again and replaces the held one.
     */
    public void resetStream()
    {
        this.stream = source.getStream();
    }

    @Override
    public InputStream openInputStream()
    {
        // A stream that cannot seek is handed out from wherever it stands now.
        if (this.stream.canSeek())
            this.stream.seek(0L, 0);

        return this.stream.toInputStream();
    }

    @Override
    public boolean canWrite()
    {
        return false;
    }

    @Override
    public Object duplicate()
    {
        // The copy shares the source but asks it for its own stream.
        return new SourceStream(this.source);
    }
}
