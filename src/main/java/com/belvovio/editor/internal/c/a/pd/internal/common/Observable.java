package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * A provider of push-based notifications (.NET IObservable&lt;T&gt;).
 */
public interface Observable<T> {
    /**
     * Registers the observer; disposing the returned handle unregisters it.
     */
    Disposable subscribe(Observer<T> observer);
}
