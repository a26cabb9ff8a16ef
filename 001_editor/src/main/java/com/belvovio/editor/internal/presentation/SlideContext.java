/*
 * Bundles the data gathered from a SlideTranslator for one slide: the shape index map, part
 * factory, resource resolver, output path, shape and image collections, and the slide's index
 * paired with its content. create fills every field from the translator in one call; all fields
 * except indexedEntry are final, and none has a setter.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.selection.ContextFactory;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PageContent;

class SlideContext {
	private final Dictionary<CommonAttributesElement, Integer> indexMap;

	public final Dictionary<CommonAttributesElement, Integer> getIndexMap() {
		return indexMap;
	}

	private final ContextFactory parts;

	public final ContextFactory getParts() {
		return parts;
	}

	private final ResourceResolverWrapper relationships;

	public final ResourceResolverWrapper getRelationships() {
		return relationships;
	}

	private final String path;

	public final String getPath() {
		return path;
	}

	private final IShapeCollection shapes;

	public final IShapeCollection getShapes3() {
		return shapes;
	}

	private final IImageCollection images;

	public final IImageCollection getImages3() {
		return images;
	}

	/**
	 * The empty pair assigned here is always replaced in the constructor.
	 */
	private KeyValuePair<Integer, PageContent> indexedEntry = new KeyValuePair<Integer, PageContent>();

	public final KeyValuePair<Integer, PageContent> getIndexedEntry() {
		return indexedEntry;
	}

	/**
	 * The slideNode argument is what getPath returns.
	 */
	public SlideContext(
			Dictionary<CommonAttributesElement, Integer> indexMap, ContextFactory parts,
			ResourceResolverWrapper relationships, String slideNode, IShapeCollection shapes,
			IImageCollection images, int index, PageContent content) {
		this.indexMap = indexMap;
		this.parts = parts;
		this.relationships = relationships;
		this.path = slideNode;
		this.shapes = shapes;
		this.images = images;
		this.indexedEntry = new KeyValuePair<Integer, PageContent>(index, content);
	}

	/**
	 * Maps translator getters onto constructor parameters: the shape flags become the index map,
	 * the shape factory the parts, the export settings the relationships, and the output path the
	 * path.
	 */
	public static SlideContext create(SlideTranslator translator) {
		return new SlideContext(
				translator.getShapeFlags(), translator.getShapeFactory(), translator.getExportSettings(), translator.getOutputPath(),
				translator.getCurrentSlide().getShapes(), translator.getPresentation().getImages(),
				translator.getSlideIndex(), translator.getCurrentState());
	}
}
