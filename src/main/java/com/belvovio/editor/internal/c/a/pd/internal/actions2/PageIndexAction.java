/*
 * Destination action keyed by page index. resolve looks the index up as an Integer key in the
 * DestinationMap and sets destination only when that key is present; otherwise destination stays
 * unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.actions2;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DestinationMap;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.XyzDestination;

public class PageIndexAction extends DestinationAction {
    private final int pageIndex;

    public PageIndexAction(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void resolve(DestinationMap destinationMap) {
        if (destinationMap.contains3(Integer.valueOf(this.pageIndex))) {
            destination = (XyzDestination) destinationMap.lookup(Integer.valueOf(this.pageIndex));
        }
    }
}
