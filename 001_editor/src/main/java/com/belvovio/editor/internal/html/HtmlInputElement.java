/*
 * Represents an input control whose attributes are exposed as typed getters and setters. It also
 * keeps a cached reference to its owning form. getForm looks upward for an HtmlFormElement the
 * first time it is needed, and setForm can override that choice. The disabled state is kept as a
 * pseudo-class, not as an attribute.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class HtmlInputElement extends StyledNode implements FormAssociated {

    /**
     * Cached owning form. It is null until getForm finds an ancestor or setForm assigns one.
     */
    private HtmlFormElement form;

    public HtmlInputElement(QualifiedName tag, DomDocument owner) {
        super(tag, owner);
        this.form = null;
    }

    /**
     * When no ancestor form exists, the cache stays null and the ancestor search runs again on
     * every call.
     */
    public final HtmlFormElement getForm() {
        if (this.form == null) {
            this.form = (HtmlFormElement) this.findAncestorOfType(HtmlFormElement.class);
        }

        return this.form;
    }

    /**
     * Replaces the cached form. Passing null makes the next getForm search the ancestors again.
     */
    @Override
    public final void setForm(HtmlFormElement value) {
        this.form = value;
    }

    public final String getAccessKey() {
        return this.getStringAttribute("accesskey", StringHelper.EMPTY);
    }

    public final void setAccessKey(String value) {
        this.setAttribute("accesskey", value);
    }


    /**
     * Reads the "disabled" pseudo-class, so the value does not come from an attribute.
     */
    public final boolean isDisabled() {
        return this.isPseudoClass("disabled");
    }

    public final void setDisabled(boolean value) {
        this.setPseudoClass("disabled", value);
    }


    public final String getNameAttribute() {
        return this.getStringAttribute("name", StringHelper.EMPTY);
    }

    public final void setName(String value) {
        this.setAttribute("name", value);
    }


    /**
     * Returns 0 when the tabindex attribute is absent.
     */
    public final int getTabIndex() {
        return (Integer) this.getAttribute("tabindex", 0, Integer.class);
    }

    public final void setTabIndex(int value) {
        setIntAttribute("tabindex", value);
    }


    /**
     * There is no matching setter, so the type attribute cannot be changed through this class.
     */
    public final String getType() {
        return this.getStringAttribute("type", StringHelper.EMPTY);
    }


    public final String getValueAttribute() {
        return this.getStringAttribute("value", StringHelper.EMPTY);
    }

    public final void setValueAttribute(String value) {
        this.setAttribute("value", value);
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
