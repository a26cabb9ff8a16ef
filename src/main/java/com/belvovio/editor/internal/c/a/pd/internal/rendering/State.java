/*
 * Keeps three pieces of state: a list of quote depths, a map from counter name to a list of
 * integer values, and a list of scopes, each a list of counter names. The constructor seeds
 * quoteDepth with a single 0 and counterScopes with one empty scope, so neither list starts out
 * empty. deepCopy builds a new State and fills it with new lists built from this one's contents.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.State")
public class State {
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.State.#ctor()")
    public State() {
        quoteDepth.addItem(0);

        counterValues = new Dictionary2<String, List2<Integer>>();
        counterScopes = new List2<List2<String>>();
        counterScopes.addItem(new List2<String>());
    }

    // === FIELDS ===
    @ApiType
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.State.QuoteDepth")
    public List2<Integer> quoteDepth = new List2<Integer>();

    @ApiType
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.State.CounterValues")
    public Dictionary2<String, List2<Integer>> counterValues;

    @ApiType
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.State.CounterScopes")
    public List2<List2<String>> counterScopes;

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.State.DeepCopy()")
    public final State deepCopy() {
        State obj = new State();

        // Replaces the list seeded by the constructor outright, so the copy's quote depths match
        // the source instead of starting with an extra 0.
        obj.quoteDepth = new List2<Integer>(quoteDepth);

        Iterator iterator = counterValues.iterator();
        try {
            while (iterator.hasNext()) {
                // Each counter's values are rebuilt as a new List2 under the same key, so adding
                // to or removing from one state's list does not change the other's.
                KeyValuePair2 item = (KeyValuePair2) iterator.next();
                ((Dictionary2) obj.counterValues).set_Item(item.getKey(), new List2<Integer>((Enumerable) item.getValue()));
            }
        } finally {
            // Enumerators may hold resources and are released after the loop
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        Iterator scopeIterator = counterScopes.iterator();
        try {
            while (scopeIterator.hasNext()) {
                // Each scope is added as a new List2 holding the same names, in the source's
                // order.
                List2 item = (List2) scopeIterator.next();
                obj.counterScopes.addItem(new List2<String>(item));
            }
        } finally {
            if (TypeHelper.isInstance(scopeIterator, Disposable.class)) {
                ((Disposable) scopeIterator).dispose();
            }
        }

        return obj;
    }

}
