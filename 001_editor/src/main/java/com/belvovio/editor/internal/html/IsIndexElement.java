/*
 * Models an isindex node with a prompt attribute and a form found by ancestor search; it takes no
 * part in visits.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class IsIndexElement extends StyledNode {
    public IsIndexElement(QualifiedName name, DomDocument document) {
        super(name, document);
    }

    public final HtmlFormElement getForm() {
        // Searches the ancestors on every call; nothing is cached.
        return findAncestorOfType(HtmlFormElement.class);
    }

    public final String getPrompt() {
        return getStringAttribute("prompt", StringHelper.EMPTY);
    }

    public final void setPrompt(String value) {
        setAttribute("prompt", value);
    }




    /**
     * The body is empty, so neither this node nor its children reach the visitor.
     */
    @Override
    public void accept(NodeVisitor visitor) {
    }
}
