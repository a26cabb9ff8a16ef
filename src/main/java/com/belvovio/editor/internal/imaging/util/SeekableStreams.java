/*
 * ensureSeekable returns the stream unchanged when it can seek; otherwise
 * StreamUtils.readToMemoryStream reads it into memory. wrapAsSeekable always makes that in-memory
 * copy.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.c.a.s.internal.blob.StreamUtils;
import com.belvovio.editor.internal.io2.SeekableStream;

public class SeekableStreams {
    public static SeekableStream ensureSeekable(SeekableStream stream) {
        return stream.canSeek() ? stream : wrapAsSeekable(stream);
    }

    public static SeekableStream wrapAsSeekable(SeekableStream stream) {
        return StreamUtils.readToMemoryStream(stream);
    }
}
