/*
 * Groups four lists of graphics-state entries (open, closed, active and pending) with dirty and
 * completed flags. The lists are final and created empty, so they are never null and only their
 * contents change; both flags start false and change only through their setters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class SpanSets {
    final GenericList<ContentStream.GraphicsStateEntry> openSpans = new GenericList();
    final GenericList<ContentStream.GraphicsStateEntry> closedSpans = new GenericList();
    final GenericList<ContentStream.GraphicsStateEntry> activeSpans = new GenericList();
    final GenericList<ContentStream.GraphicsStateEntry> pendingSpans = new GenericList();
    private boolean dirty;
    private boolean completed;

    final boolean isDirty() {
        return this.dirty;
    }

    public final void setDirty(boolean value) {
        this.dirty = value;
    }

    final boolean isCompleted() {
        return this.completed;
    }

    public final void setCompleted(boolean value) {
        this.completed = value;
    }
}
