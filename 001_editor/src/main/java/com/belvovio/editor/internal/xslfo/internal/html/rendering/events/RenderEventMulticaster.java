/*
 * Fans each event out to every registered handler in the order they were added, so several
 * handlers can share one RenderEventHandler slot.
 */
package com.belvovio.editor.internal.xslfo.internal.html.rendering.events;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class RenderEventMulticaster implements RenderEventHandler {
    private GenericList<RenderEventHandler> handlers = new GenericList<RenderEventHandler>();

    public void addHandler(RenderEventHandler handler) {
        handlers.addItem(handler);
    }

    public void removeHandler(RenderEventHandler handler) {
        handlers.removeItem(handler);
    }

    private int handlerCount() {
        return handlers.size();
    }

    public boolean hasHandlers() {
        return handlerCount() > 0;
    }

    @Override
    public void handle(ElementEvent e) {
        // The count is read once before the loop. Every handler receives the same event object,
        // including any level an earlier handler changed.
        int count = handlerCount();
        for (int i = 0; i < count; ++i) {
            handlers.get_Item(i).handle(e);
        }
    }
}
