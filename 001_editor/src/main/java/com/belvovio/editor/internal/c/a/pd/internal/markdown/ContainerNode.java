/*
 * Markdown element that keeps its own list of Node2 children in a field, created with the node.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Node2;

public class ContainerNode extends MarkdownElement {

    private final IGenericList<Node2> children
            = new GenericList<Node2>();

    public ContainerNode(
            final com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName qualifiedName,
            final com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Returns the list held in the field itself, not a copy, so every caller adds to and reads the
     * same list.
     */
    public final IGenericList<Node2> getChildren() {
        return children;
    }
}
