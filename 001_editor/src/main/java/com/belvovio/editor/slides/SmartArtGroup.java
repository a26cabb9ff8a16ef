/*
 * Builds one SmartArt node from an HTML element and fills it from its child elements. Its own node
 * list depends on where it sits: directly under SmartArt, or nested under another group whose node
 * it extends.
 */
package com.belvovio.editor.slides;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.ISlideComponent;
import com.belvovio.editor.internal.presentation.ISmartArtNodeCollection;
import com.belvovio.editor.internal.presentation.ITextFrame;
import com.belvovio.editor.presentation.export.shapes.SlideElementBase;
import com.belvovio.editor.presentation.export.shapes.TextFrameProcessor;

public class SmartArtGroup  extends com.belvovio.editor.presentation.export.shapes.SmartArtNodeElement implements com.belvovio.editor.presentation.export.shapes.TextFrameProcessor  {
	
	
	public SmartArtGroup(SlideElementBase parent, ElementNode htmlElement) {
		super(parent, htmlElement);
	}

	@Override
	public ISmartArtNodeCollection getNodeCollection() {
		// A group whose parent is the SmartArt itself uses the inherited collection. A nested
		// group adds its node to the child nodes of the parent element's SmartArt node.
		if (Operators.as(getParent(), SmartArt.class) != null)
			return super.getNodeCollection();

		return getParentElement().getSmartArtNode().getChildNodes();
	}
	
	
	

	@Override
	public final void process(ISlideComponent parent, ITextFrame textFrame) {
		setSmartArtNode(createNode(this));

		// Child position i also indexes the node's shapes, so the i-th child element that is a
		// SmartArtShape is given the node's i-th shape and the node's text frame.
		for (int i = 0; i < getHtmlElement().getChildElementCount(); i++) {
			TextFrameProcessor processor = createElement(this,
			(ContainerElement)getHtmlElement().getChildElementAt(i + 1));
			if (Operators.is(processor, SmartArtShape.class)) {
				processor.process(getSmartArtNode().getShapes().get_Item(i),
				getSmartArtNode().getTextFrame());
			}

			// Every processor is also run with null arguments. For SmartArtShape this call does
			// nothing, because its process returns when the parent is not an ISmartArtShape;
			// nested groups and other processors do their work here.
			processor.process(null, null);
		}
	}
	
}
