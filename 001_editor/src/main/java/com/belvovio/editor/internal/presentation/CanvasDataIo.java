/*
 * Static entry points for loading and writing canvas element data; loading returns at once, doing
 * nothing, when the graphic passed in is null.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.markup.elements.TraceElement;

class CanvasDataIo {
    public static void loadCanvasElementData(Ink p, ReservedPlaceholder record, TraceElement graphic) {
        // A null graphic is accepted as a no-op: the method returns before any other step runs.
        if (graphic == null) {
            return;
        }

        throw new NotImplementedException("LoadCanvasElementData");
    }

    public static void writeCanvasData(ReservedPlaceholder record, TraceElement graphic) {
        throw new NotImplementedException("WriteCanvasData");
    }
}
