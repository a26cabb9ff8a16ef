package com.belvovio.editor.internal.c.a.pd.internal.html.net;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * A content read from a stream. The stream stays the caller's: disposing the content does not
 * close it.
 */
public class StreamContent extends Content {
    private final Stream content;
    private final long start;

    public StreamContent(Stream content) {
        if (content == null) {
            throw new IllegalArgumentException("content");
        }
        this.content = content;
        this.start = content.canSeek() ? content.getPosition() : -1;
    }

    /**
     * The stream itself; a seekable stream is first set back to where it stood when the content was
     * made, so the content can be read more than once.
     */
    @Override
    public Stream readAsStream() {
        if (start >= 0) {
            content.setPosition(start);
        }
        return content;
    }
}
