/*
 * Gives an element its own style object, a WrapperNode created with the owner document at
 * construction, and hands it to style consumers through IStyleProvider.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.dom.WrapperNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.MutableValueNode;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;

public class HtmlStyledElement extends StyledNode implements IStyleProvider {
    /**
     * Created once in the constructor and never replaced in this class, so getStyleObject and
     * getStyleNode return the same instance.
     */
    private WrapperNode styleObject;

    public HtmlStyledElement(QualifiedName name, DomDocument ownerDocument) {
        super(name, ownerDocument);
        this.styleObject = new WrapperNode(ownerDocument);
    }

    public final WrapperNode getStyleObject() {
        return this.styleObject;
    }

    @Override
    public void accept(NodeVisitor visitor) {
    }

    @Override
    public MutableValueNode getStyleNode() {
        return this.getStyleObject();
    }
}
