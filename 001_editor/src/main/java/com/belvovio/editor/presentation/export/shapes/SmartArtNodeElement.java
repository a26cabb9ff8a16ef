/*
 * Base for elements that become nodes of a SmartArt diagram. It reads the placeholder and name
 * attributes, links to the parent element when that parent is also a node element, and builds
 * fillInfo. A node finds its node collection by climbing the chain of parent node elements up to
 * the owning SmartArt, and createNode appends a new node there. createElement maps the element's
 * ShapeType to a converter and returns null for any type it does not list.
 */
package com.belvovio.editor.presentation.export.shapes;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.dom.attributes.data.ShapeAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.data.ShapeType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.ISmartArtNode;
import com.belvovio.editor.internal.presentation.ISmartArtNodeCollection;
import com.belvovio.editor.slides.GenericShape;
import com.belvovio.editor.slides.GroupShapeConverter;
import com.belvovio.editor.slides.SmartArt;
import com.belvovio.editor.slides.SmartArtGroup;
import com.belvovio.editor.slides.SmartArtShape;

public abstract class SmartArtNodeElement extends StyledElement
{
    public final ISmartArtNode getSmartArtNode()
    {
        return smartArtNode;
    }

    public final void setSmartArtNode(ISmartArtNode value)
    {
        smartArtNode = value;
    }

    /**
     * Node created for this element; set from outside through setSmartArtNode.
     */
    private ISmartArtNode smartArtNode;

    /**
     * Enclosing node element, or null when the direct parent is not a SmartArtNodeElement.
     */
    private SmartArtNodeElement parentElement;

    public final SmartArtNodeElement getParentElement()
    {
        return parentElement;
    }

    private void setParentElement(SmartArtNodeElement value)
    {
        parentElement = value;
    }


    protected SmartArtNodeElement(SlideElementBase parentElement, ElementNode htmlElement)
    {
        super(parentElement, htmlElement);
        setPrimaryAttribute(ShapeAttribute.shapePlaceholder.findIn(getHtmlElement()));
        setSecondaryAttribute(ShapeAttribute.shapeName.findIn(getHtmlElement()));

        setParentElement(Operators.as(getParent(), SmartArtNodeElement.class));

        fillInfo = buildFillInfo(this);
    }

    /**
     * Determine if the current element is a part of simple element
     * Simple element is placed in slide (slide -> simple shape)
     * Otherwise, shape is included to the some group (slide -> group -> group -> shape -> text)
     */
    @Override
    public boolean isPlainShape()
    {
        // True only when the parent is none of GenericShape, GroupShapeConverter or
        // SmartArtNodeElement.
        return !Operators.is(getParent(), GenericShape.class) && !Operators.is(getParent(), GroupShapeConverter.class) && !Operators.is(getParent(), SmartArtNodeElement.class);
    }


    public ISmartArtNodeCollection getNodeCollection()
    {
        // A node directly under a SmartArt uses all of its nodes; deeper nodes ask their parent
        // node element, recursing until a SmartArt parent is reached.
        SmartArt smartArt = Operators.as(getParent(), SmartArt.class);
        if (smartArt != null)
        {
            return smartArt.getSmartArt().getAllNodes();
        }
        return getParentElement().getNodeCollection();
    }

    public static TextFrameProcessor createElement(SlideElementBase parentElement, ContainerElement htmlElement)
    {
        ShapeType sType = ShapeType.findIn((com.belvovio.editor.htmlcss.dom.HtmlElement) htmlElement);
        // Unlike ShapeElement2.createElement, a missing or unlisted type gives null rather than an
        // auto shape.
        if (sType == null) return null;
        switch (sType.getValue())
        {
            case "GroupShape":
                return new GroupShapeConverter(parentElement, htmlElement);
            case "SmartArtShape":
                return new SmartArtShape(parentElement, htmlElement);
            case "SmartArtNode":
                return new SmartArtGroup(parentElement, htmlElement);
            case "SmartArt":
                return new SmartArt(parentElement, htmlElement);
        }

        return null;
    }


    public static ISmartArtNode createNode(SmartArtNodeElement element)
    {
        // The node is appended to the collection found by getNodeCollection, which is the owning
        // SmartArt's full node list.
        return element.getNodeCollection().addNode();
    }
}
