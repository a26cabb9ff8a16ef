package com.belvovio.editor.internal.lib.vendor.imaging.internal.interfaces;

import com.belvovio.editor.internal.c.a.i.internal.pixels.SynchronizedStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * A cache of active streams: hands out one shared synchronized wrapper per underlying stream.
 */
public interface IStreamCache {

    SynchronizedStream enlist(Stream stream);

    SynchronizedStream enlist(Stream stream, boolean shouldCloseOnEvict);

    SynchronizedStream enlist(Stream stream, boolean shouldCloseOnEvict, boolean ownsStream);

    void unregister(SynchronizedStream syncStream);
}
