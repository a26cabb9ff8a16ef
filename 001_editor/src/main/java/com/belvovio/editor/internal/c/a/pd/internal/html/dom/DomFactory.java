package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Passes each DOM change on to the handlers subscribed to it; disposing the returned handle ends
 * a subscription.
 */
public interface DomFactory extends MutationHandler {
    Disposable subscribe(MutationHandler handler);
}
