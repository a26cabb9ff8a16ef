/*
 * Wraps one HTML element of an editable document as a node in a tree of presentation elements,
 * keeping the HTML node and a parent link. The root is built from the document's HTML root
 * element; every other node is built from a parent and its own HTML node. Presentation and
 * stylesheet lookups walk up the parent chain, and fill types are read as integers from known
 * attributes of the wrapped element.
 */
package com.belvovio.editor.presentation.shape;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.s.IPresentation;
import com.belvovio.editor.shape.format.ShapeStyleCollector;

public abstract class ElementBase
{
    public ShapeStyleCollector styleCollector;

    private ElementBase parent;

    /**
     * Root constructor: it sets no parent, so a subclass built this way must override
     * getPresentation and getStyleSheet, or the inherited versions fail on the null parent.
     */
    protected ElementBase(EditableDocument document)
    {
        //The root HTML element of the document
        ContainerElement rootElement = Operators.as(document.getOrigin().getHtmlDocument().getRootElement(), ContainerElement.class);

        // The root must be a ContainerElement; any other root node type stops construction here.
        if (rootElement == null)
        {
            throw new InvalidOperationException("Internal error - Invalid HTML is detected, while validator has not found the problem");
        }

        setHtmlNode(rootElement);
    }

    /**
     * The node is stored before the parent link; neither argument is checked here.
     */
    protected ElementBase(ElementBase parentElement, ElementNode htmlNode)
    {
        setHtmlNode(htmlNode);
        setParent(parentElement);
    }

    /**
     * Gives the node as a ContainerElement, which the fill-type readers and style collection rely
     * on.
     */
    public final ContainerElement getHtmlElement()
    {
        return Operators.as(getHtmlNode(), ContainerElement.class);
    }

    private ElementNode htmlNode;

    public final ElementNode getHtmlNode()
    {
        return htmlNode;
    }
    private void setHtmlNode(ElementNode value)
    {
        htmlNode = value;
    }

    public final int getFillType()
    {
        com.belvovio.editor.htmlcss.attributes.HtmlAttribute fillTypeAttr = com.belvovio.editor.htmlcss.dom.attributes.known.KnownAttributes.FILL_TYPE.findIn(getHtmlElement());
        // A missing attribute yields -1, so callers can tell "not set" apart from any parsed
        // number.
        if (fillTypeAttr == null)
        {
            return -1;
        }

        // The one-element array serves as an out parameter for tryParse; its success flag is
        // ignored, so the result is whatever tryParse leaves in the slot.
        int[] value = new int[] { -1 };
        Int32Extensions.tryParse(fillTypeAttr.getValue(), value);

        return value[0];
    }

    public final int getAltFillType()
    {
        com.belvovio.editor.htmlcss.attributes.HtmlAttribute fillTypeAttr = com.belvovio.editor.htmlcss.dom.attributes.known.KnownAttributes.ALT_FILL_TYPE.findIn(getHtmlElement());
        if (fillTypeAttr == null)
        {
            return -1;
        }

        int[] value = new int[] { -1 };
        Int32Extensions.tryParse(fillTypeAttr.getValue(), value);

        return value[0];
    }

    public final ElementBase getParent()
    {
        return parent;
    }

    private void setParent(ElementBase value)
    {
        parent = value;
    }

    /**
     * Resolved by recursion up the parent chain until an ancestor that overrides this method
     * answers.
     */
    public IPresentation getPresentation()
    {
        return getParent().getPresentation();
    }

    public CssStylesheet getStyleSheet()
    {
        return getParent().getStyleSheet();
    }
}
