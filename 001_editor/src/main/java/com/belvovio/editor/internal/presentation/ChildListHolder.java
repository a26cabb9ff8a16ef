/*
 * Keeps a mutable list of PresentationComponent children and a Guid2 value on top of ContentBase,
 * exposing both directly.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

class ChildListHolder extends ContentBase {
    /**
     * The getter returns this same list, so callers add or remove children on the holder itself.
     */
    private com.belvovio.editor.internal.presentation.Collections.Generic.List<PresentationComponent> items = new List<>();
    private Guid2 state = new Guid2();

    public final com.belvovio.editor.internal.presentation.Collections.Generic.List<PresentationComponent> getItems() {
        return this.items;
    }

    public final Guid2 getState() {
        return this.state;
    }

    /**
     * Copies this holder's Guid2 into the caller's object through copyFrom instead of handing out
     * the held instance.
     */
    public final void copyStateTo(Guid2 target) {
        target.copyFrom(this.state);
    }
}
