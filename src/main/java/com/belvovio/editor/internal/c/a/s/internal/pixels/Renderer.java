/*
 * Processing stage that reports whether it is active and what its target options are. It processes
 * a region with request options and a DataHandler.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixels;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.ProcessingOptions;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;

public interface Renderer {
    boolean isActive();
    ProcessingOptions getTarget();
    void process(Rectangle2 region, ProcessingOptions request, DataHandler options);
}
