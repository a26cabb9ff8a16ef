/*
 * Fans one load notification out to each handler in the given DelegateRegistry, passing every
 * handler the same pixel array and stream, in the registry's iteration order.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.DelegateRegistry;
import java.util.Iterator;

class ListenerDispatcher extends ImagePlacement2.LoadHandler {
    final DelegateRegistry<ImagePlacement2.LoadHandler> outer;

    ListenerDispatcher (DelegateRegistry<ImagePlacement2.LoadHandler> list)
    {
        super();
        this.outer = list;
    }

    @Override
    public void dispatch (long[] argbCallback, SeekableStream e)
    {

        // getDelegates is queried on every dispatch rather than cached.
        for (Iterator iterator = this.outer.getDelegates().iterator(); iterator.hasNext();)
        {
            ImagePlacement2.LoadHandler l = (ImagePlacement2.LoadHandler) iterator.next();
            l.dispatch(argbCallback, e);
        }
    }
}
