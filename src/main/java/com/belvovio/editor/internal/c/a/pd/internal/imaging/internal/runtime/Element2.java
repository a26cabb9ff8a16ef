package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.references.NotifyingWeakReference;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * An entry of a list of weak references: it does not keep its referent alive, and once the
 * referent has been collected the entry removes itself from the list it was added to (under the
 * list's lock, as the list's owners use it).
 */
public class Element2<T> extends NotifyingWeakReference<T> {

    public Element2(T referent, final List<? extends WeakReference<?>> owner) {
        super(referent, new TypedDelegate<WeakReference<?>>() {
            @Override
            public void invoke(WeakReference<?> reference) {
                synchronized (owner) {
                    owner.remove(reference);
                }
            }
        });
    }
}
