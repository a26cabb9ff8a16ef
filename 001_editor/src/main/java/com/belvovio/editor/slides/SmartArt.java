/*
 * Converts an HTML element into a SmartArt shape on the slide. process creates the shape, clears
 * its existing nodes, and applies quick style, color style and fill. It then expects the first
 * child element to be a container tagged as a SmartArt container, and turns each of that
 * container's child containers into a node processor. Those processors reach this object as their
 * parent, and SmartArtGroup relies on that to decide where its nodes go.
 */
package com.belvovio.editor.slides;

import com.belvovio.editor.htmlcss.attributes.HtmlAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.data.ShapeType;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.ISlideComponent;
import com.belvovio.editor.internal.presentation.ISmartArt;
import com.belvovio.editor.internal.presentation.ISmartArtNode;
import com.belvovio.editor.internal.presentation.ITextFrame;
import com.belvovio.editor.presentation.export.shapes.SlideElementBase;
import com.belvovio.editor.presentation.export.shapes.TextFrameProcessor;

public class SmartArt extends com.belvovio.editor.presentation.export.shapes.ShapeElement2 implements com.belvovio.editor.presentation.export.shapes.TextFrameProcessor {
	public final ISmartArt getSmartArt() {
		return smartArt;
	}

	private void setSmartArt(ISmartArt value) {
		smartArt = value;
	}

	public SmartArt(SlideElementBase parent, ElementNode htmlElement) {
		super(parent, htmlElement);
	}

	@Override
	public final void process(ISlideComponent parent, ITextFrame textFrame) {
		 // The parent and textFrame arguments are not used; the shape comes from
		 // createShapeFromSource, and anything that is not an ISmartArt ends processing.
		 setSmartArt(
			Operators.as(createShapeFromSource(this),
			ISmartArt.class));

		if (getSmartArt() == null) {
			return;
		}

		// Empties the node tree created with the shape so that only nodes built from the HTML
		// remain.
		for(ISmartArtNode child : getSmartArt().getAllNodes()) {
			getSmartArt().getAllNodes().removeNode(child);
		}

		getSmartArt().setQuickStyle(getZIndexAttribute());
		getSmartArt().setColorStyle(getPlaceholderIndex());

		FillConverter.applyFill(getSmartArt().getFillFormat(), this);
		// Fill is applied before the child checks, so a SmartArt without a valid container element
		// still gets its fill.
		ContainerElement shapeElement =
			Operators.as(getHtmlElement().getFirstChildElement(),
			ContainerElement.class);
		if (shapeElement == null) {
			return;
		}

		HtmlAttribute shapeSpanType =
			ShapeType.smartArtContainer
				.findIn(shapeElement);
		// The type attribute must equal "SmartArtContainer" under the comparison mode passed to
		// StringExtensions.equals; otherwise no nodes are built.
		if ((shapeSpanType == null ||
				!StringExtensions
					.equals(shapeSpanType.getValue(),
						"SmartArtContainer",
						(short) 3))) {
			return;
		}

		ContainerElement groupElement =
			Operators.as(shapeElement.getFirstChildElement(),
			ContainerElement.class);
		// Each child container becomes a processor through createElement and is run with null
		// arguments; the walk stops at the first sibling that is not a ContainerElement.
		while (groupElement != null) {
			TextFrameProcessor group = createElement(this, groupElement);
			group.process(null, null);
			groupElement =
				Operators.as(groupElement.findNextElement(),
				ContainerElement.class);
		}
	}

	/**
	 * Stays null until process runs, and stays null if the created shape is not an ISmartArt.
	 */
	private ISmartArt smartArt;
}
