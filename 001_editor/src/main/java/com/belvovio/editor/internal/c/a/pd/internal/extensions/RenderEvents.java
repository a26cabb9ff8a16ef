/*
 * Callback interface that extends LookupTable with two handlers, each taking a parent object plus
 * either a stream descriptor or an int.
 */
package com.belvovio.editor.internal.c.a.pd.internal.extensions;

import com.belvovio.editor.internal.xslfo.internal.html.rendering.events.LookupTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.StreamDescriptor;

public interface RenderEvents extends LookupTable {
    void handleStream(Object parent, StreamDescriptor index);

    void handleIndex(Object parent, int info);
}
