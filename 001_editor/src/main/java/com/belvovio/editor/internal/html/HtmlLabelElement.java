/*
 * Represents a label with string accesskey and htmlfor attributes and a lazily resolved owning
 * form. Its visitor traversal calls visitElement, then visits the children, then calls
 * visitComment.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class HtmlLabelElement extends StyledNode implements FormAssociated {

    /**
     * This field is not set in the constructor, so it starts as null until getForm or setForm
     * fills it.
     */
    private HtmlFormElement form;

    public HtmlLabelElement(QualifiedName tag, DomDocument owner) {
        super(tag, owner);
    }

    /**
     * Looks up the nearest HtmlFormElement ancestor only while no form is cached. When none is
     * found, the search repeats on every call.
     */
    public final HtmlFormElement getForm() {
        if (this.form == null) {
            this.form = (HtmlFormElement) findAncestorOfType(HtmlFormElement.class);
        }

        return this.form;
    }

    @Override
    public final void setForm(HtmlFormElement value) {
        this.form = value;
    }

    public final String getAccessKey() {
        return getStringAttribute("accesskey", StringHelper.EMPTY);
    }

    public final void setAccessKey(String value) {
        setAttribute("accesskey", value);
    }


    public final String getHtmlFor() {
        return getStringAttribute("htmlfor", StringHelper.EMPTY);
    }

    public final void setHtmlFor(String value) {
        setAttribute("htmlfor", value);
    }

    /**
     * visitElement runs before the children are visited, and visitComment runs after them.
     */
    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visitElement(this);
        acceptChildren(visitor);
        visitor.visitComment(this);
    }
}
