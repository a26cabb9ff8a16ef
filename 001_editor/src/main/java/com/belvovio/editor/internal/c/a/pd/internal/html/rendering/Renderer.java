/*
 * Base class for renderers over a document type. Every overload converts its page-unit argument
 * and ends in the abstract array render: the default is l10j.lj.l0if(), an int goes through
 * l10j.lb, and null is replaced by the default. Single documents are put in a one-element array.
 * Only that single-document path holds the lock on Renderer.class, so such calls are serialized
 * across all subclasses.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1k;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10j;

public abstract class Renderer<TDocument> extends l0n {
    public void render(com.belvovio.editor.internal.c.a.pd.internal.html.rendering.IDevice device, TDocument document) {
        render(device, document, l10j.lj.l0if());
    }

    public void render(com.belvovio.editor.internal.c.a.pd.internal.html.rendering.IDevice device, TDocument document, l10j pageUnit) {
        // arr holds the document at index 0 and is passed on as the TDocument array, so the
        // single-source abstract overload is not used here.
        Object[] arr = l1k.lI(document.getClass(), 1);
        arr[0] = document;
        synchronized (Renderer.class) {
            render(device, pageUnit != null ? pageUnit.l0if() : l10j.lj.l0if(), (TDocument[])arr);
        }
    }

    public void render(com.belvovio.editor.internal.c.a.pd.internal.html.rendering.IDevice device, TDocument document, int pageUnitValue) {
        render(device, document, l10j.lb(pageUnitValue).l0if());
    }

    public void render(com.belvovio.editor.internal.c.a.pd.internal.html.rendering.IDevice device, TDocument[] sources) {
        render(device, l10j.lj.l0if(), sources);
    }

    public void render(IDevice device, int pageUnitValue, TDocument[] sources) {
        render(device, l10j.lb(pageUnitValue).l0if(), sources);
    }

    public abstract void render(com.belvovio.editor.internal.c.a.pd.internal.html.rendering.IDevice device,
            l10j pageUnit, TDocument[] sources);

    public abstract void render(com.belvovio.editor.internal.c.a.pd.internal.html.rendering.IDevice device, l10j pageUnit, TDocument source);
}
