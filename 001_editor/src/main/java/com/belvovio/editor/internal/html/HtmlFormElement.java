/*
 * Models a form element that exposes its string attributes and finds its controls by matching tag
 * names against a fixed list. getElements and getLength each rebuild that match from
 * formControlTags through addClasses, so neither keeps state between calls. During traversal the
 * form brackets its children between visitDocument and visitBody calls on the visitor.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class HtmlFormElement extends StyledNode {

    /**
     * Upper-case tag names passed through ArrayHelper2.asList to addClasses whenever controls are
     * gathered; changing this list changes both getElements and getLength.
     */
    private static final String[] formControlTags = new String[]{"BUTTON", "FIELDSET", "KEYGEN", "OUTPUT", "SELECT", "TEXTAREA", "INPUT", "OBJECT"};

    public HtmlFormElement(QualifiedName tag, DomDocument owner) {
        super(tag, owner);
    }

    /**
     * Builds a new HtmlFormControlCollection on each call, so the result reflects the tree at the
     * time of the call.
     */
    public final ElementCollection getElements() {
        return new HtmlFormControlCollection(
                addClasses(ArrayHelper2.asList(formControlTags)));
    }

    /**
     * Counts by running the same addClasses query as getElements, without building the wrapping
     * collection.
     */
    public final int getLength() {
        return addClasses(ArrayHelper2.asList(formControlTags)).getCount();
    }

    public final String getNameAttribute() {
        return getStringAttribute("name", StringHelper.EMPTY);
    }

    public final void setName(String value) {
        setAttribute("name", value);
    }

    public final String getAcceptCharset() {
        return getStringAttribute("accept-charset", StringHelper.EMPTY);
    }

    public final void setAcceptCharset(String value) {
        setAttribute("accept-charset", value);
    }

    public final String getAction() {
        return getStringAttribute("action", StringHelper.EMPTY);
    }

    public final void setAction(String value) {
        setAttribute("action", value);
    }

    public final String getEnctype() {
        return getStringAttribute("enctype", StringHelper.EMPTY);
    }

    public final void setEnctype(String value) {
        setAttribute("enctype", value);
    }

    public final String getMethod() {
        return getStringAttribute("method", StringHelper.EMPTY);
    }

    public final void setMethod(String value) {
        setAttribute("method", value);
    }

    public final String getTargetAttribute() {
        return getStringAttribute("target", StringHelper.EMPTY);
    }

    public final void setTarget(String value) {
        setAttribute("target", value);
    }

    /**
     * The order matters: visitDocument runs before any child is visited, and visitBody runs after
     * all of them.
     */
    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visitDocument(this);
        acceptChildren(visitor);
        visitor.visitBody(this);
    }
}
