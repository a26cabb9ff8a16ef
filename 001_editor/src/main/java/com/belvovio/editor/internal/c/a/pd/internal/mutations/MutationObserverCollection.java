package com.belvovio.editor.internal.c.a.pd.internal.mutations;

import com.belvovio.editor.internal.c.a.pd.internal.collections.ListBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.mutations.MutationObserver;

/**
 * A ListBase of MutationObserver that adds no members of its own.
 */
public class MutationObserverCollection extends ListBase<MutationObserver> {
}
