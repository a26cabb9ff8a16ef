/*
 * Base for model nodes that hold child elements. Each instance gets its own empty list, which is
 * returned live for callers to fill.
 */
package com.belvovio.editor.internal.c.a.pd.internal.model2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public abstract class DocumentNode implements ContainerElement {
    private final ObjectList<Element2> elements = new ObjectList<Element2>();

    protected DocumentNode() {
    }

    @Override
    public ItemList<Element2> getElements() {
        return this.elements;
    }
}
