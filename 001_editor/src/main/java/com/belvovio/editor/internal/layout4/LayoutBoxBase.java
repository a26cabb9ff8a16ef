/*
 * Base for layout boxes that keep a container, a style context and a numbering scope. It builds
 * one IteratorEvaluator over the container at construction, and collectBoxes reuses it to iterate
 * that scope and context.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

abstract class LayoutBoxBase extends FormulaNode {
    private ElementStyle context;
    private ListNumberingData scope;
    protected DataModelQuery container;
    protected IteratorEvaluator collector;

    protected LayoutBoxBase(final DataModelQuery container, final ElementStyle context, final ListNumberingData scope) {
        this.context = context;
        this.scope = scope;
        this.container = container;
        this.collector = new IteratorEvaluator(container);
    }

    protected final ArrayList<ElementStyle> collectBoxes() {
        return this.collector.iterate(this.scope, this.context);
    }
}
