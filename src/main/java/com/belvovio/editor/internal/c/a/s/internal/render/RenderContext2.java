package com.belvovio.editor.internal.c.a.s.internal.render;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.TextReader2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Extends IDisposable, so whoever obtains a context is expected to dispose it once rendering ends.
 */
public interface RenderContext2 extends IDisposable {
    SeekableStream getStream();
    TextReader2 getReader();
    String getPath();
    /**
     * The path can be replaced after creation, so getPath reflects the latest value set.
     */
    void setPath(String str);
    void setEncoding(String str);
}
