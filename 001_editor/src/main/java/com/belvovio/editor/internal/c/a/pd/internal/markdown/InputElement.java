/*
 * Element whose node value lives in its "value" attribute and is mirrored into a text child, so
 * the attribute and the element's text hold the same string.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class InputElement extends MarkdownElement {
    @Override
    public String getNodeValue() {
        return this.getAttribute("value");
    }

    @Override
    public void setNodeValue(String value) {
        this.setAttribute("value", value);
        // The first child must be a Text node for the cast below; an empty one is created when the
        // element has no children.
        if (this.getFirstChild() == null) {
            this.appendChild(this.getOwnerDocument().createTextNode(StringUtil.EMPTY));
        }
        ((Text) this.getFirstChild()).setData(value);
    }

    public InputElement(QualifiedName qualifiedName, HtmlDocument owner) {
        super(qualifiedName, owner);
    }
}
