/*
 * Renders an element as a group shape. When the first child is an image element, its SVG content
 * becomes a group shape placed by the element's shape format. Otherwise a group shape is inserted,
 * and each consecutive container child is rendered into it. Once groupShape is set,
 * getShapeCollection returns the group's shapes, so shapes created afterwards land inside the
 * group.
 */
package com.belvovio.editor.shape.render;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.elements.ImageElement;
import com.belvovio.editor.htmlcss.resources.images.vector.SvgImage;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.s.IGroupShape;
import com.belvovio.editor.internal.c.a.s.IShapeCollection;
import com.belvovio.editor.internal.c.a.s.ISlideComponent;
import com.belvovio.editor.internal.c.a.s.ITextFrame;
import com.belvovio.editor.presentation.shape.ElementBase;
import com.belvovio.editor.presentation.shape.base.ShapeElement;
import com.belvovio.editor.presentation.shape.SlideComponentVisitor;
import com.belvovio.editor.shape.format.ShapeFormat;

public class SvgGroupElement extends ShapeElement implements SlideComponentVisitor {
    /**
     * This field is null until visit assigns it, and it decides which collection
     * getShapeCollection returns.
     */
    private IGroupShape groupShape;

    public SvgGroupElement(ElementBase parent, ElementNode node) {
        super(parent, node);
    }

    @Override
    public IShapeCollection getShapeCollection() {
        return groupShape == null ? super.getShapeCollection() : groupShape.getShapes();
    }

    @Override
    public final void visit(ISlideComponent slide, ITextFrame textFrame) {

        ElementNode child = getHtmlElement().getFirstChild();
        if (child instanceof ImageElement) {
            // The cast expects the image resource to be an SvgImage; any other resource type
            // throws a ClassCastException.
            SvgImage svgImage = (SvgImage) ((ImageElement) child).getImageResource();

            com.belvovio.editor.internal.c.a.s.SvgImage image = new com.belvovio.editor.internal.c.a.s.SvgImage(svgImage.getXmlContent());
            // apply(true) allows an all-zero geometry, so no exception is thrown for a shape
            // without size or position.
            ShapeFormat shapeFormat = cssStyles.shapeFormat.apply(true);
            // getShapeCollection is called while groupShape is still null, so the new group goes
            // into the parent's collection.
            groupShape = getShapeCollection().addGroupShape(image, shapeFormat.getLeft(), shapeFormat.getTop(), shapeFormat.getWidth(), shapeFormat.getHeight());
            applyLineFormat(groupShape, cssStyles);
        } else {

            // groupShape is assigned before the children are created, so createShape puts them
            // into the group through the overridden getShapeCollection.
            groupShape = Operators.as(insertShape(this), IGroupShape.class);
            applyLineFormat(groupShape, cssStyles);

            ContainerElement container = Operators.as(getHtmlElement().getFirstChild(), ContainerElement.class);
            // The loop stops at the first sibling that is not a ContainerElement, so later
            // containers after such a sibling are not rendered.
            while (container != null) {
                createShape(this, container).visit(null, null);
                container = Operators.as(container.getNextSibling(), ContainerElement.class);
            }
        }
    }
}
