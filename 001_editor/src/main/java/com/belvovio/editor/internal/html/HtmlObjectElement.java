/*
 * Represents an object element with string properties for its embedding attributes, int properties
 * for spacing and tab order, a boolean declare flag and a link to a form. The form link is cached
 * in boundInterface: getBoundInterface finds it by walking ancestors the first time it is needed.
 * setForm, from FormAssociated, overwrites that cache directly. During traversal, the result of
 * the visitor's visit decides whether the children are walked.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * An object element.
 */
public class HtmlObjectElement extends StyledNode implements FormAssociated {
    private HtmlDocument attributeSet;
    /**
     * Cached form link. It stays null until it is first found or set, and setting it to null makes
     * the next getBoundInterface search the ancestors again.
     */
    private HtmlFormElement boundInterface;

    public HtmlObjectElement(QualifiedName name, DomDocument ownerDocument) {
        super(name, ownerDocument);
    }

    public final HtmlFormElement getBoundInterface() {
        // If the ancestor search finds no form, the field stays null and every later call searches
        // again. Once a form is found or set, later moves in the tree do not refresh it.
        if (this.boundInterface == null) {
            this.boundInterface = findAncestorOfType(HtmlFormElement.class);
        }
        return this.boundInterface;
    }

    @Override
    public final void setForm(HtmlFormElement value) {
        // A form assigned here wins over the ancestor lookup, because getBoundInterface only
        // searches while the field is null.
        this.boundInterface = value;
    }

    public final String getCode() {
        return getStringAttribute("code", StringHelper.EMPTY);
    }

    public final void setCode(String value) {
        setStringAttribute("code", value);
    }

    public final String getAlign() {
        return getStringAttribute("align", StringHelper.EMPTY);
    }

    public final void setAlign(String value) {
        setStringAttribute("align", value);
    }

    public final String getArchive() {
        return getStringAttribute("archive", StringHelper.EMPTY);
    }

    public final void setArchive(String value) {
        setStringAttribute("archive", value);
    }

    public final String getBorder() {
        return getStringAttribute("border", StringHelper.EMPTY);
    }

    public final void setBorder(String value) {
        setStringAttribute("border", value);
    }

    public final String getCodebase() {
        return getStringAttribute("codebase", StringHelper.EMPTY);
    }

    public final void setCodebase(String value) {
        setStringAttribute("codebase", value);
    }

    public final String getCodetype() {
        return getStringAttribute("codetype", StringHelper.EMPTY);
    }

    public final void setCodetype(String value) {
        setStringAttribute("codetype", value);
    }

    public final String getClassid() {
        return getStringAttribute("classid", StringHelper.EMPTY);
    }

    public final void setClassid(String value) {
        setStringAttribute("classid", value);
    }

    public final String getData() {
        return getStringAttribute("data", StringHelper.EMPTY);
    }

    public final void setData(String value) {
        setStringAttribute("data", value);
    }

    public final boolean isDeclare() {
        // declare is kept as a pseudo-class flag through isPseudoClass and setPseudoClass, unlike
        // the other properties here, which are attributes.
        return isPseudoClass("declare");
    }

    public final void setDeclare(boolean value) {
        setPseudoClass("declare", value);
    }

    public final String getHeight() {
        return getStringAttribute("height", StringHelper.EMPTY);
    }

    public final void setHeight(String value) {
        setStringAttribute("height", value);
    }

    public final int getHspace() {
        // hspace, vspace and tabindex are each read as an Integer, default to 0 when absent, and
        // are written back through setIntAttribute.
        return getAttribute("hspace", 0, Integer.class);
    }

    public final void setHspace(int value) {
        setIntAttribute("hspace", value);
    }

    /**
     * The getter is getNameAttribute while the setter is setName; both use the lowercase key name.
     */
    public final String getNameAttribute() {
        return getStringAttribute("name", StringHelper.EMPTY);
    }

    public final void setName(String value) {
        setStringAttribute("name", value);
    }

    public final String getStandby() {
        return getStringAttribute("standby", StringHelper.EMPTY);
    }

    public final void setStandby(String value) {
        setStringAttribute("standby", value);
    }

    public final int getTabindex() {
        return getAttribute("tabindex", 0, Integer.class);
    }

    public final void setTabindex(int value) {
        setIntAttribute("tabindex", value);
    }

    public final String getType() {
        return getStringAttribute("type", StringHelper.EMPTY);
    }

    public final void setType(String value) {
        setStringAttribute("type", value);
    }

    public final String getUsemap() {
        return getStringAttribute("usemap", StringHelper.EMPTY);
    }

    public final void setUsemap(String value) {
        setStringAttribute("usemap", value);
    }

    public final int getVspace() {
        return getAttribute("vspace", 0, Integer.class);
    }

    public final void setVspace(int value) {
        setIntAttribute("vspace", value);
    }

    public final String getWidth() {
        return getStringAttribute("width", StringHelper.EMPTY);
    }

    public final void setWidth(String value) {
        setStringAttribute("width", value);
    }

    public final HtmlDocument getAttributeSet() {
        return this.attributeSet;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // Children are walked only when visit returns false, and leave is called either way. A
        // visitor therefore returns true from visit to skip this element's subtree while still
        // getting leave.
        if (!visitor.visit(this)) {
            acceptChildren(visitor);
        }
        visitor.leave(this);
    }
}
