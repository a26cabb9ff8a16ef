package com.belvovio.editor.internal.c.a.i.internal.jpeg.encoding;

import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;

import java.util.Iterator;

/**
 * Fans one scan-range event out to every handler in the owner's invocation list, in list order,
 * with the same sender and arguments.
 */
class MulticastInvoker3 extends EventHandler2<JpegScanDecoder.ScanRangeArgs>
{
    final JpegScanDecoder.ScanRangeMulticast owner;

    /**
     * Invokes the event.
     *
     * @param sender The sender.
     * @param args   The arguments.
     */
    @Override
    public void invoke(Object sender, JpegScanDecoder.ScanRangeArgs args)
    {
        // The list is read from the owner on each call, so later changes to it are seen; an empty
        // list does nothing.
        for (Iterator iterator = owner.invocationList.iterator(); iterator.hasNext();)
        {
            EventHandler2 handler = (EventHandler2) iterator.next();
            handler.invoke(sender, args);
        }
    }

    /**
     * Initializes a new instance of the {@link MulticastInvoker3} class.
     *
     * @param owner The owner.
     */
    MulticastInvoker3(JpegScanDecoder.ScanRangeMulticast owner)
    {
        this.owner = owner;
    }
}
