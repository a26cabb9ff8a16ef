/*
 * Content source that reports whether it exists and opens it as a stream.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

import com.belvovio.editor.internal.io2.SeekableStream;

public abstract class DictValue {

    public abstract SeekableStream getTypedValue();

    public abstract boolean hasValue();
}
