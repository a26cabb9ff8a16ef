/*
 * Models an image node whose properties map to attributes. Text properties read as empty when
 * missing, hspace and vspace read as ints with a default of 0, and height and width read as floats
 * that get a numeric pattern and a default of 0. The ismap flag is kept as a pseudo-class rather
 * than an attribute. A form can be bound through FormAssociated, and a visit reports only the
 * image itself.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ImageElement extends StyledNode
        implements FormAssociated {
    private HtmlFormElement form;

    public ImageElement(QualifiedName name, DomDocument document) {

        super(name, document);
    }

    public final String getName() {
        return getStringAttribute("name", StringHelper.EMPTY);
    }

    public final void setName(String value) {
        setAttribute("name", value);
    }

    @Override
    public final void setForm(HtmlFormElement form) {
        this.form = form;
    }

    public final String getAlign() {
        return getStringAttribute("align", StringHelper.EMPTY);
    }

    public final void setAlign(String value) {
        setAttribute("align", value);
    }

    public final String getAlt() {
        return getStringAttribute("alt", StringHelper.EMPTY);
    }

    public final void setAlt(String value) {
        setAttribute("alt", value);
    }

    public final String getBorder() {
        return getStringAttribute("border", StringHelper.EMPTY);
    }

    public final void setBorder(String value) {
        setAttribute("border", value);
    }

    public final float getHeight() {
        // The pattern and the default 0 are passed to getParsedAttribute, so a missing height
        // reads as 0.
        float result = getParsedAttribute("height", (float)0, Float.class, "\\d+(.\\d+)?");
        return result;
    }

    public final void setHeight(float value) {
        setFloatAttribute("height", value);
    }

    public final int getHspace() {
        int result = getAttribute("hspace", (int)0, Integer.class);
        return result;
    }

    public final void setHspace(int value) {
        setIntAttribute("hspace", value);
    }

    public final boolean isMap() {
        // Answers from the pseudo-class state that setMap changes, not from an attribute value.
        return isPseudoClass("ismap");
    }

    public final void setMap(boolean value) {
        setPseudoClass("ismap", value);
    }

    public final String getLongDesc() {
        return getStringAttribute("longdesc", StringHelper.EMPTY);
    }

    public final void setLongDesc(String value) {
        setAttribute("longdesc", value);
    }

    public final String getSrc() {
        return getStringAttribute("src", StringHelper.EMPTY);
    }

    public final void setSrc(String value) {
        setAttribute("src", value);
    }

    public final String getUseMap() {
        return getStringAttribute("usemap", StringHelper.EMPTY);
    }

    public final void setUseMap(String value) {
        setAttribute("usemap", value);
    }

    /* Vertical space */
    public final int getVspace() {
        // A missing vspace reads as 0, the same default as hspace.
        int result = getAttribute("vspace", (int)0, Integer.class);
        return result;
    }

    public final void setVspace(int value) {
        setIntAttribute("vspace", value);
    }

    public final float getWidth() {
        float result = getParsedAttribute("width", (float)0, Float.class, "\\d+(.\\d+)?");
        return result;
    }

    public final void setWidth(float value) {
        setFloatAttribute("width", value);
    }


    @Override
    public void accept(NodeVisitor visitor) {


        // There is no acceptChildren call, so child nodes are not visited.
        visitor.visit(this);
    }
}
