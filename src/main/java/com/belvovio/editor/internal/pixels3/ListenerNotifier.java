/*
 * Fans one StreamChangeHandler call out to every delegate in the registry, in the order
 * getDelegates returns them, passing one stamp array so each listener sees changes made by earlier
 * ones.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.DelegateRegistry;
import com.belvovio.editor.internal.io2.SeekableStream;

class ListenerNotifier extends ImageProcessingBase.StreamChangeHandler
{
    final DelegateRegistry<ImageProcessingBase.StreamChangeHandler> registry;

    ListenerNotifier(DelegateRegistry<ImageProcessingBase.StreamChangeHandler> registry)
    {
        this.registry = registry;
    }

    @Override
    public void handle(long[] stamp, SeekableStream stream)
    {
        for (ImageProcessingBase.StreamChangeHandler listener : this.registry.getDelegates())
        {
            listener.handle(stamp, stream);
        }
    }
}
