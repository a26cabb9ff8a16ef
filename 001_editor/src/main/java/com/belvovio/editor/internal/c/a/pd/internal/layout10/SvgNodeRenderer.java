/*
 * Base for renderers tied to one DOM node and a render context. The constructor stores the context
 * first, registers this renderer on it through setRenderer, and only then stores the node.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout10;

import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

public abstract class SvgNodeRenderer<T extends Node> extends Element2 {
    private T node;
    private RenderContext2 context;

    protected SvgNodeRenderer(T node, RenderContext2 context) {
        setContext(context);
        getContext3().setRenderer(this);
        setNode(node);
    }

    public T getNode() {
        return node;
    }

    private void setNode(T value) {
        node = value;
    }

    public RenderContext2 getContext3() {
        return context;
    }

    private void setContext(RenderContext2 value) {
        context = value;
    }
}
