package com.belvovio.editor.internal.c.a.pd.internal.context;

import com.belvovio.editor.internal.c.a.pd.internal.threading3.ContextCallback2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

/**
 * The security part of a CallContext (System.Security.SecurityContext). Java carries no
 * code-access stack or identity to impersonate, so running under a store calls the callback
 * directly.
 */
public final class ContextStore {

    public ContextStore() {
    }

    /**
     * The copy a CallContext copy gets.
     */
    public ContextStore(ContextStore other) {
    }

    /**
     * Runs the callback with the state under the given store.
     */
    public static void setData(ContextStore store, ContextCallback2 callback, Object state) {
        if (store == null) {
            throw new InvalidOperationException2("Null SecurityContext");
        }
        callback.post(state);
    }

    /**
     * Nothing is held that needs releasing (no impersonation token).
     */
    public void dispose() {
    }
}
