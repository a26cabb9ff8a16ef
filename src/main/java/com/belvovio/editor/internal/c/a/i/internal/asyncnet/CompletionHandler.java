/*
 * Callback pair that receives either a result or a failure, together with the caller's attachment.
 */
package com.belvovio.editor.internal.c.a.i.internal.asyncnet;

public interface CompletionHandler<V, A>
{
    void onComplete(V result, A attachment);
    void onError(Throwable ex, A attachment);
}
