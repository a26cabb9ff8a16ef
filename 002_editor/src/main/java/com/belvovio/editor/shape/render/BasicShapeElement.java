/*
 * Renders an element as a plain shape by inserting it into the current shape collection. The slide
 * and text frame passed to visit are ignored, and no line, fill or text formatting is applied
 * here.
 */
package com.belvovio.editor.shape.render;

import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.internal.c.a.s.ISlideComponent;
import com.belvovio.editor.internal.c.a.s.ITextFrame;
import com.belvovio.editor.presentation.shape.ElementBase;
import com.belvovio.editor.presentation.shape.base.ShapeElement;
import com.belvovio.editor.presentation.shape.SlideComponentVisitor;

public class BasicShapeElement extends ShapeElement implements SlideComponentVisitor {

    public BasicShapeElement(ElementBase parent, ElementNode node) {
        super(parent, node);
    }

    @Override
    public final void visit(ISlideComponent slide, ITextFrame textFrame) {
        insertShape(this);
    }

}
