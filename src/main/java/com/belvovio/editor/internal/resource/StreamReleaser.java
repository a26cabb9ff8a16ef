/*
 * Returns a container's base stream to the StreamCache singleton when it is a SafeStream not yet
 * disposed. SynchronizedStream layers are unwrapped recursively to reach it, and any other stream
 * type is left alone.
 */
package com.belvovio.editor.internal.resource;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.pixels3.SafeStream;
import com.belvovio.editor.internal.pixels3.StreamCache;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.c.a.s.internal.sync.SynchronizedStream;

public class StreamReleaser {
    public static void release(StreamContainer2 sc) {
        releaseStream(sc.getBaseStream());
    }

    private static void releaseStream(SeekableStream s) {
        if (s instanceof SafeStream) {
            SafeStream ss = (SafeStream) s;
            if (!ss.isDisposed()) {
                ((StreamCache) StreamCache.getInstance()).release(ss);
            }
        } else if (s instanceof SynchronizedStream) {
            releaseStream(((SynchronizedStream) s).getInner());
        }
    }
}
