package com.belvovio.editor.internal.c.a.pd.internal.html.dom.mutations;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * Receives the records a mutation observer collected, and the observer.
 */
public interface MutationCallback {
    void invoke(IGenericList<MutationRecord> mutations, MutationObserver observer);
}
