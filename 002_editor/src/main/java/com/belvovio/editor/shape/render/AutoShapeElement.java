/*
 * Renders an element as an auto shape on a slide. It obtains the shape from a placeholder, a
 * cloned layout shape or a fresh insertion, and then applies line and fill formatting. Finally it
 * passes the first container child to ShapeTextElement, which renders the text into the shape.
 */
package com.belvovio.editor.shape.render;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.s.IAutoShape;
import com.belvovio.editor.internal.c.a.s.ISlideComponent;
import com.belvovio.editor.internal.c.a.s.ITextFrame;
import com.belvovio.editor.presentation.shape.ElementBase;
import com.belvovio.editor.presentation.shape.base.ShapeElement;
import com.belvovio.editor.presentation.shape.SlideComponentVisitor;

public class AutoShapeElement extends ShapeElement implements SlideComponentVisitor {

    public AutoShapeElement(ElementBase parent, ElementNode node) {
        super(parent, node);
    }

    @Override
    public final void visit(ISlideComponent slide, ITextFrame textFrame) {
        IAutoShape shape = null;

        // With the primary attribute, a regular element looks up a matching placeholder and any
        // other element clones the layout shape. Only the non-regular path falls back to inserting
        // a new shape when that yields null. Without the attribute a new shape is inserted.
        if (hasPrimaryAttribute()) {
            shape = (IAutoShape) (isRegularElement() ? findPlaceholderShape(IAutoShape.class, this) : cloneLayoutShape(this));
            if (shape == null && !isRegularElement()) {
                shape = Operators.as(insertShape(this), IAutoShape.class);
            }
        } else {
            shape = Operators.as(insertShape(this), IAutoShape.class);
        }

        // When no auto shape was obtained, nothing is formatted and no text is rendered.
        if (shape == null) {
            return;
        }

        // apply line format
        applyLineFormat(shape, cssStyles);
        // apply filling
        if (cssStyles.usesBackgroundFill()) {
            shape.setUseBackgroundFill(true);
        } else {
            FillFormatter.applyFill(shape.getFillFormat(), this);
        }

        // Text rendering happens only when the node's sibling entry belongs to a list; otherwise
        // the method stops after formatting.
        if (getHtmlNode().siblingEntry.getList() == null) {
            return;
        }

        // Only the first child is considered, and only when it is a ContainerElement; its text is
        // rendered into this shape with a null text frame.
        ContainerElement container = Operators.as(getHtmlElement().getFirstChild(), ContainerElement.class);
        if (container != null) {
            new ShapeTextElement(this, container).visit(shape, null);
        }
    }

}
