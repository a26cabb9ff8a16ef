/*
 * Applies fill, line fill type and text from an HTML element to one SmartArt shape that the
 * enclosing group passes in as parent.
 */
package com.belvovio.editor.slides;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.ISlideComponent;
import com.belvovio.editor.internal.presentation.ISmartArtShape;
import com.belvovio.editor.internal.presentation.ITextFrame;
import com.belvovio.editor.presentation.export.shapes.SlideElementBase;

public class SmartArtShape extends com.belvovio.editor.presentation.export.shapes.SmartArtNodeElement  implements com.belvovio.editor.presentation.export.shapes.TextFrameProcessor {

	public SmartArtShape(SlideElementBase parent, ElementNode htmlElement) {
		super(parent, htmlElement);
	}

	@Override
	public final void process(ISlideComponent parent, ITextFrame textFrame) {
		// Only an ISmartArtShape parent is handled; null or any other component returns at once,
		// which is what the group's second, argument-less call relies on.
		ISmartArtShape shape = Operators.as(parent,
			ISmartArtShape.class);
		if (shape == null) {
			return;
		}

		FillConverter.applyFill(shape.getFillFormat(), this);
		shape.getLineFormat().getFillFormat()
			.setFillType((byte) 0);
		ContainerElement paragraphElementContainer =
			Operators.as(getHtmlElement().getFirstChildElement(),
			ContainerElement.class);
		if (paragraphElementContainer != null) {
			// Text goes into the parent group's node text frame, not the textFrame argument, and
			// only when the first child element is a container.
			new ShapeTextFrameFormatter(this, paragraphElementContainer).process(shape,
				getParentElement().getSmartArtNode().getTextFrame());
		}
	}
}
