package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.callbacks;

import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * A stream that wraps another one; callers unwrap chains of them through getBaseStream.
 */
public interface ManagedStream {
    Stream2 getBaseStream();
}
