/*
 * An inking shape that holds several lists of parts (element lists, series, smart-art nodes, empty
 * shapes, named references, part relations) plus comment and document properties. The getters
 * return the live lists, so callers fill them in place.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

// Represents an inking shape.
public class Ink extends GraphicalObject implements IInk {

	private List<ElementLists> elementLists = new List<ElementLists>();

	final com.belvovio.editor.internal.markup.elements.CommentsPropertiesElement getCommentsProperties() {
		return commentsProperties;
	}

	final void setCommentsProperties(
			com.belvovio.editor.internal.markup.elements.CommentsPropertiesElement value) {
		commentsProperties = value;
	}

	final List<ElementLists> getElementLists() {
		return elementLists;
	}

	private DocumentProperties2 documentProperties;

	final DocumentProperties2 getDocumentProperties() {
		return documentProperties;
	}

	private List<InkSeriesData> series;

	final List<InkSeriesData> getSeries() {
		return series;
	}

	private List<SmartArtNode2> smartArtNodes = new List<SmartArtNode2>();

	final List<SmartArtNode2> getSmartArtNodes() {
		return smartArtNodes;
	}

	private List<EmptyShape> emptyShapes = new List<EmptyShape>();

	final List<EmptyShape> getEmptyShapes() {
		return emptyShapes;
	}

	private List<NamedReference> namedReferences;

	final List<NamedReference> getNamedReferences() {
		return namedReferences;
	}

	private List<PartRelations> partRelations;

	final List<PartRelations> getPartRelations() {
		return partRelations;
	}

	/**
	 * Starts null and is read and replaced only through the accessors above.
	 */
	private com.belvovio.editor.internal.markup.elements.CommentsPropertiesElement commentsProperties;

	/**
	 * Series, named-reference and part-relation lists are created here rather than at their
	 * fields. The renderer is created last, after every list exists.
	 */
	Ink(ShapeCollection collection) {
		super(collection);
		this.series = new List<InkSeriesData>();
		this.namedReferences = new List<NamedReference>();
		this.partRelations = new List<PartRelations>();
		create(new InkRenderer(this));
	}
}
