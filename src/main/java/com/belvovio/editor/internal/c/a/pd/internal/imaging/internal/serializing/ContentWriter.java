package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializing;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * The in-memory document context: objects stay in the live object graph, so serialize hands back
 * the object itself and there is never a session to release (SerializationContext is the one that
 * moves objects out to temporary files).
 */
public class ContentWriter implements DocumentContext
{
    @Override
    public final <T> T serialize(T object)
    {
        return object;
    }

    @Override
    public final Disposable takeSession()
    {
        return null;
    }
}
