package com.belvovio.editor.internal.c.a.s.internal.render;

import com.belvovio.editor.internal.c.a.s.internal.common.DataStream;
import com.belvovio.editor.internal.c.a.s.internal.common.DataWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Extends IDisposable, so whoever obtains a context is expected to dispose it once rendering ends.
 */
public interface RenderContext2 extends IDisposable {
    DataStream getStream();
    DataWriter getWriter();
    String getPath();
    /**
     * The path can be replaced after creation, so getPath reflects the latest value set.
     */
    void setPath(String str);
    void setLabel(String str);
}
