package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.EffectContext;

class ChildListHolder extends ContentBase {
    private com.belvovio.editor.internal.presentation.Collections.Generic.List<PresentationComponent> items = new List<>();
    private EffectContext state = new EffectContext();

    /**
     * Returns the live list, so changes made through it change this holder.
     */
    public final com.belvovio.editor.internal.presentation.Collections.Generic.List<PresentationComponent> getItems() {
        return this.items;
    }

    public final EffectContext getState() {
        return this.state;
    }

    /**
     * Copies this holder's state into target, which must be non-null.
     */
    public final void copyStateTo(EffectContext target) {
        target.copyFrom(this.state);
    }
}
