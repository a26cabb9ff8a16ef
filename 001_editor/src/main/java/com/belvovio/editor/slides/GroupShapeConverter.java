/*
 * Builds a group shape and converts each child element into a slide element inside it. process()
 * creates the group from the element's source and then walks the child elements in sibling order.
 * Each child is created and processed as its own slide element. Once the group exists,
 * getShapeCollection returns the group's shapes, so shapes created by the children land inside the
 * group rather than in the parent's collection.
 */
package com.belvovio.editor.slides;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.IGroupShape;
import com.belvovio.editor.internal.presentation.IShapeCollection;
import com.belvovio.editor.internal.presentation.ISlideComponent;
import com.belvovio.editor.internal.presentation.ITextFrame;
import com.belvovio.editor.presentation.export.shapes.ShapeElement2;
import com.belvovio.editor.presentation.export.shapes.SlideElementBase;
import com.belvovio.editor.presentation.export.shapes.TextFrameProcessor;

/**
 * Provides functionality to process group shape data.
 */
public class GroupShapeConverter extends ShapeElement2 implements TextFrameProcessor
{
    public GroupShapeConverter(SlideElementBase parent, ElementNode htmlElement)
    {
        super(parent, htmlElement);
    }

    /**
     * Null until process() runs, and also null when the created shape is not an IGroupShape; in
     * both cases the parent's collection is used.
     */
    private IGroupShape groupShape;

    @Override
    public IShapeCollection getShapeCollection()
    {
        return groupShape == null ? super.getShapeCollection() : groupShape.getShapes();
    }

    @Override
    public final void process(ISlideComponent slideComponent, ITextFrame textFrame)
    {
        // Must be assigned before the children are processed, because they read
        // getShapeCollection.
        groupShape = Operators.as(createShapeFromSource(this), IGroupShape.class);

        ContainerElement child = Operators.as(getHtmlElement().getFirstChildElement(), ContainerElement.class);

        while (child != null)
        {
            // create and process the element for each child
            ShapeElement2.createElement(this, child).process(null, null);

            // The walk ends at the first following sibling that is not a ContainerElement, even if
            // later siblings are.
            child = Operators.as(child.findNextElement(), ContainerElement.class);
        }

    }

}
