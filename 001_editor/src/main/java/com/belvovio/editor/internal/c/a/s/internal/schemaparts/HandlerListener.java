/*
 * Adds and removes MetricsBase handlers on a NamespaceTable by attaching them to, or detaching
 * them from, the table's handler field. Building this listener installs a DefaultHandler wrapping
 * it as the table's default, which addHandler falls back to.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

import com.belvovio.editor.internal.c.a.s.internal.conversion.DelegateRegistry;
import com.belvovio.editor.internal.c.a.s.ms.System.Delegate;

class HandlerListener extends DelegateRegistry<MetricsBase> {


    final NamespaceTable owner;

    HandlerListener(NamespaceTable table) {
        super();
        owner = table;
        owner.defaultHandler = new DefaultHandler(this);
    }

    public void addHandler(MetricsBase delegate) {
        if (delegate != null) {
            // A fresh table has no handler yet, so the first non-null add switches it to the
            // default before attaching.
            if (owner.handler == null) {
                owner.handler = owner.defaultHandler;
            }
            owner.handler.attach(delegate);
        }
    }

    public void removeHandler(MetricsBase delegate) {
        // Unlike addHandler this skips neither null nor the fallback, so owner.handler must
        // already be set.
        owner.handler.detach(delegate);
    }

    @Override
    public void removeDelegate(Delegate delegate) {
        removeHandler((MetricsBase) delegate);
    }

    @Override
    public void addDelegate(Delegate delegate) {
        addHandler((MetricsBase) delegate);
    }
}
