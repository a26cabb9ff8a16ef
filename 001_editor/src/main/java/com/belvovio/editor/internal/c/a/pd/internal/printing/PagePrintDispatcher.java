/*
 * Lets a PagePrintHandlers list act as one PagePrintHandler.
 */
package com.belvovio.editor.internal.c.a.pd.internal.printing;

import java.util.Iterator;

// Forwards the event to every handler of the owning list.
class PagePrintDispatcher extends PagePrintHandler {
    final PagePrintHandlers owner;

    PagePrintDispatcher(PagePrintHandlers owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, PagePrintContext args) {
        // All handlers share one PagePrintContext in list order, so a finished or repeat flag set
        // by one is seen by later ones and by the print loop; an exception stops the loop.
        for (Iterator iterator = owner.handlers.iterator(); iterator.hasNext();) {
            PagePrintHandler handler = (PagePrintHandler) iterator.next();
            handler.handle(sender, args);
        }
    }
}
