package com.belvovio.editor.internal.c.a.pd.internal.html;

import java.util.ArrayList;
import java.util.List;

/**
 * The browsing contexts that are alive in the process: a context registers itself when it is
 * made and unregisters when it is disposed. The lock also guards the process-wide DOM setup.
 */
final class ItemRegistry {
    static final Object lock = new Object();
    private static final List<DocumentBrowsingContext> contexts = new ArrayList<DocumentBrowsingContext>();

    private ItemRegistry() {
    }

    static void register(DocumentBrowsingContext context) {
        synchronized (lock) {
            contexts.add(context);
        }
    }

    static void unregister(DocumentBrowsingContext context) {
        synchronized (lock) {
            contexts.remove(context);
        }
    }
}
