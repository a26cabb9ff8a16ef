/*
 * Base class for converted slide elements, each wrapping one HTML element node plus a link to its
 * parent element. Presentation, stylesheet and image cache are not stored here: the default
 * getters climb the parent chain, so the topmost element must override them. Fill and
 * gradient-shape values are read from attributes of the wrapped element as integers, with -1 when
 * the attribute is absent.
 */
package com.belvovio.editor.presentation.export.shapes;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.attributes.HtmlAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.data.FillAttribute;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.IPPImage;
import com.belvovio.editor.internal.presentation.IPresentation;
import com.belvovio.editor.computedstyle.DeclarationStack;

public abstract class SlideElementBase {

    private SlideElementBase parent;

    private ElementNode element;

    protected SlideElementBase(EditableDocument doc) {

        // The root constructor wraps the body's first child and sets no parent. If that child is
        // not a ContainerElement, as() yields null and the check below throws.
        this.setElement(Operators.as(doc.getOrigin().getBody().getFirstChildElement(), ContainerElement.class));

        if (this.getElement() == null)
            throw new InvalidOperationException("Internal error - Invalid HTML is detected, while validator has not found the problem");
    }

    protected SlideElementBase(SlideElementBase parent, ElementNode element) {
        this.setElement(element);
        this.setParent(parent);
    }

    public final ContainerElement getHtmlElement() {
        // Returns null when the wrapped node is not a ContainerElement.
        return Operators.as(this.getElement(), ContainerElement.class);
    }

    public final ElementNode getElement() {
        return element;
    }

    private void setElement(ElementNode element) {
        this.element = element;
    }


    /**
     * This class never assigns it.
     */
    public DeclarationStack fillInfo;


    /**
     * Returns fill type for the current HTML element.
     */
    public final int getFillType() {
        HtmlAttribute type = FillAttribute.fillType.findIn(this.getHtmlElement());
        if (type == null)
            return -1;
        // The slot starts at -1, and the method returns whatever tryParse leaves in it for the
        // attribute's value.
        int[] result = {-1};
        Int32Extensions.tryParse(type.getValue(), result);
        return result[0];
    }

    /**
     * Returns the gradient shape value for the current HTML element.
     */
    public final int getStrokeType() {
        // Reads the gradient-shape fill attribute; no stroke attribute is read here.
        HtmlAttribute type = FillAttribute.gradientShape.findIn(this.getHtmlElement());

        if (type == null)
            return -1;

        int[] result = {-1};
        Int32Extensions.tryParse(type.getValue(), result);
        return result[0];
    }

    public final SlideElementBase getParent() {
        return parent;
    }

    private void setParent(SlideElementBase parent) {
        this.parent = parent;
    }

    /**
     * Each element forwards to its parent; the recursion ends only at a subclass that overrides
     * this getter, as do the two below.
     */
    public IPresentation getPresentation() {
        return getParent().getPresentation();
    }

    public CssStylesheet getStyleSheet() {
        return getParent().getStyleSheet();
    }

    public Dictionary<String, IPPImage> getImageCache() {
        return getParent().getImageCache();
    }
}
