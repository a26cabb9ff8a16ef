/*
 * Holds an ordered list of TypedValue entries that starts empty after the constructor sets the
 * mode. acceptForward sends visitors to the Records overload of visit.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class Records extends DwgVertexEntity {

    private List<TypedValue> entries;

    public Records() {
        setMode(91);
        entries = new List<TypedValue>();
    }

    public final List<TypedValue> getEntries() {
        return entries;
    }

    /**
     * Replaces the list object itself, so callers holding the previous list no longer see this
     * entity's entries.
     */
    public final void setEntries(List<TypedValue> entries) {
        this.entries = entries;
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
