/*
 * Exposes the attributes of an applet element as typed properties stored in the element's
 * attribute storage from StyledNode. Each getter reads a named attribute through
 * getStringAttribute or getAttribute and supplies a default when the attribute is absent. Each
 * setter writes to the same key its getter reads. String properties default to StringHelper.EMPTY
 * and the two spacing properties default to 0, while width and height stay strings rather than
 * numbers.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * An applet element.
 */
public class HtmlAppletElement extends StyledNode {
    public HtmlAppletElement(QualifiedName name, DomDocument ownerDocument) {
        super(name, ownerDocument);
    }

    /**
     * An unset align returns StringHelper.EMPTY, not null.
     */
    public final String getAlign() {
        return getStringAttribute("align", StringHelper.EMPTY);
    }

    public final void setAlign(String value) {
        setStringAttribute("align", value);
    }

    public final String getAlt() {
        return getStringAttribute("alt", StringHelper.EMPTY);
    }

    public final void setAlt(String value) {
        setStringAttribute("alt", value);
    }

    public final String getArchive() {
        return getStringAttribute("archive", StringHelper.EMPTY);
    }

    public final void setArchive(String value) {
        setStringAttribute("archive", value);
    }

    public final String getCode() {
        return getStringAttribute("code", StringHelper.EMPTY);
    }

    public final void setCode(String value) {
        setStringAttribute("code", value);
    }

    public final String getCodebase() {
        return getStringAttribute("codebase", StringHelper.EMPTY);
    }

    public final void setCodebase(String value) {
        setStringAttribute("codebase", value);
    }

    public final String getHeight() {
        return getStringAttribute("height", StringHelper.EMPTY);
    }

    public final void setHeight(String value) {
        setStringAttribute("height", value);
    }

    /**
     * hspace is read through the generic getAttribute as an Integer and gives 0 when absent.
     * setHspace writes it through setIntAttribute, so this pair carries an int rather than a
     * string.
     */
    public final int getHspace() {
        return getAttribute("hspace", 0, Integer.class);
    }

    public final void setHspace(int value) {
        setIntAttribute("hspace", value);
    }

    /**
     * The getter is named getNameAttribute while its setter is setName; both use the lowercase key
     * name.
     */
    public final String getNameAttribute() {
        return getStringAttribute("name", StringHelper.EMPTY);
    }

    public final void setName(String value) {
        setStringAttribute("name", value);
    }

    public final String getObject() {
        return getStringAttribute("object", StringHelper.EMPTY);
    }

    public final void setObject(String value) {
        setStringAttribute("object", value);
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

    @Override
    public void accept(NodeVisitor visitor) {
    }
}
