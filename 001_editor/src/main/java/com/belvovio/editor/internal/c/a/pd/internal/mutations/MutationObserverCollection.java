package com.belvovio.editor.internal.c.a.pd.internal.mutations;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.mutations.MutationObserver;

/**
 * A list of MutationObserver that adds no members of its own.
 */
public class MutationObserverCollection extends GenericList<MutationObserver> {
}
