/*
 * Base for elements that become SmartArt nodes, linking each one to its parent node element and to
 * the node collection it adds into. The constructor reads the primary and secondary attributes,
 * records the parent as parentNode when that parent is itself a node element, and gathers styles.
 * createNodeElement builds child elements from the kind attribute, and addNewNode appends a node
 * to the resolved collection.
 */
package com.belvovio.editor.presentation.shape;

import com.belvovio.editor.presentation.html.shapes.SmartArtContainerElement;
import com.belvovio.editor.presentation.html.shapes.SmartArtNodeShape;
import com.belvovio.editor.presentation.html.shapes.SmartArtElement;
import com.belvovio.editor.presentation.html.shapes.SmartArtShapeElement;
import com.belvovio.editor.shape.render.SvgGroupElement;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.dom.attributes.presentation.ShapeAttributes;
import com.belvovio.editor.htmlcss.dom.attributes.presentation.ShapeKindAttribute;
import com.belvovio.editor.internal.c.a.s.ISmartArtNode;
import com.belvovio.editor.internal.c.a.s.ISmartArtNodeCollection;

import static com.belvovio.editor.internal.c.a.ms.lang.Operators.as;
import static com.belvovio.editor.internal.c.a.ms.lang.Operators.is;

public abstract class SmartArtNodeElement extends StyledElementBase {

    public final ISmartArtNode getSmartArtNode() {
        return smartArtNode;
    }

    /**
     * smartArtNode stays null until it is set here; addNewNode only returns the new node and does
     * not store it.
     */
    public final void setSmartArtNode(ISmartArtNode smartArtNode) {
        this.smartArtNode = smartArtNode;
    }

    private ISmartArtNode smartArtNode;

    public final SmartArtNodeElement getParentNode() {
        return parentNode;
    }

    private void setParentNode(SmartArtNodeElement parentNode) {
        this.parentNode = parentNode;
    }

    private SmartArtNodeElement parentNode;

    protected SmartArtNodeElement(ElementBase parent, ElementNode document) {
        super(parent, document);

        setPrimaryAttribute(ShapeAttributes.PRIMARY.get(getHtmlElement()));
        setSecondaryAttribute(ShapeAttributes.SECONDARY.get(getHtmlElement()));

        // parentNode is null unless the direct parent is a SmartArtNodeElement.
        this.setParentNode(as(getParent(), SmartArtNodeElement.class));

        this.cssStyles = collectStyles(this);
    }

    @Override
    public boolean isRegularElement() {
        return !is(this.getParent(), SmartArtContainerElement.class) &&
               !is(this.getParent(), SvgGroupElement.class) &&
               !is(this.getParent(), SmartArtNodeElement.class);
    }

    // Nodes directly under a SmartArt use its node list, nested nodes ask their parent node
    public ISmartArtNodeCollection getNodeCollection() {

        // The recursion ends at the first ancestor node directly under a SmartArtElement, so a
        // whole chain of nested nodes shares that SmartArt's getAllNodes collection.
        SmartArtElement container = as(getParent(), SmartArtElement.class);
        return container != null ? container.getSmartArt().getAllNodes() : this.getParentNode().getNodeCollection();
    }

    /**
     * Unlike ShapeElement.createShape, a missing or unknown kind yields null here rather than an
     * auto shape, so callers must handle null.
     */
    public static RenderableElement createNodeElement(ElementBase parent, ContainerElement container) {

        ShapeKindAttribute kind = ShapeKindAttribute.from(container);

        if (null == kind) {
            return null;
        }

        switch (kind.getValue()) {
            case "GroupShape":
                return new SvgGroupElement(parent, container);
            case "SmartArt":
                return new SmartArtElement(parent, container);
            case "SmartArtNode":
                return new SmartArtNodeShape(parent, container);
            case "SmartArtShape":
                return new SmartArtShapeElement(parent, container);
            default:
                return null;
        }
    }

    public static ISmartArtNode addNewNode(SmartArtNodeElement nodeElement) {
        return nodeElement.getNodeCollection().addNode();
    }
}
