/*
 * Decides whether a shape's text fits inside its drawing extent and remembers each answer under
 * its key. fits always recomputes and overwrites the entry, while contains and isCachedFit only
 * read what was stored. Each check lays out a copy of the owner's document with the shape added to
 * it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PositionMap;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class FitCache
{
	private LayoutContext2 owner;
	/**
	 * Maps each key to a boxed fit result; only fits writes to it.
	 */
	private PositionMap<TripleKey> entries = new PositionMap<TripleKey>();

	public FitCache(LayoutContext2 owner)
	{
		this.owner = owner;
	}

	public final boolean contains(TripleKey key)
	{
		return this.entries.containsKey(key);
	}

	public final boolean isCachedFit(TripleKey key)
	{
		return MapUtil.isPresent(this.entries.get(key));
	}

	public final boolean fits(TripleKey key, DmlShape shape) throws Exception
	{
		boolean fit = computeFit(shape);
		this.entries.put(key, MapUtil.boxed(fit));
		return fit;
	}

	private boolean computeFit(DmlShape shape) throws Exception
	{
		// A missing shape, geometry, nested content or layout entry counts as fitting.
		if (shape == null || (shape.getGeometry()) == null)
			return true;

		RectF bounds = shape.getGeometry().getFillFormat().getBounds();

		// The shape is placed in a copied document and laid out there.
		Document doc = this.owner.getStyleSheet().getDocument().copyDocument(true);

		Shape shp = (Shape) NodeTypeChecker.createNode(shape.getGeometry(), bounds, doc);
		shp.setLineWidthIndex(0);

		Section s = doc.getFirstSection();

		Paragraph p = s.getBody().getFirstParagraph();
		p.appendChild(shp);

		if (!shp.hasNestedChildren())
			return true;

		DocumentLayout2 layout = doc.getPageLayout(true);

		ShapeLayoutNode entry = layout.findShapeEntry(shp);
		if (entry == null)
			return true;

		ShapeLayoutInfo layoutInfo = new ShapeLayoutInfo(shp);
		ShapeRenderContext2 shapeContext = new ShapeRenderContext2(layoutInfo, new ShapeTransform2(),
				doc.getWarningCallback());

		TextBoxMeasure findAdapter = new TextBoxMeasure(entry);

		// Height comes from the low 32 bits of the extent read as a float, and width from
		// UnitConverter.toPoints. The same two values are the limits in the final check.
		long extent = shapeContext.getDrawing().getExtent(true);
		findAdapter.setHeight(Float.intBitsToFloat((int) extent));
		findAdapter.setWidth(UnitConverter.toPoints(extent));
		findAdapter.setVisible(false);

		findAdapter.attachShape(shp);

		return findAdapter.getWidth() <= UnitConverter.toPoints(extent)
				&& measureLineWidth(entry) <= Float.intBitsToFloat((int) extent);
	}

	private static float measureLineWidth(ShapeLayoutNode entry) throws Exception
	{
		StoryRange story = entry.getStoryRange(false);
		if (story == null)
			return 0.0F;

		ElementResolver resolver = MapUtil.getAs(story.getHead(), ElementResolver.class);

		if (resolver == null)
			return 0.0F;

		// Keeps the widest node width found while walking from the resolver head through previous
		// siblings; for example, a widest value of 2400 gives 120.
		int maxWidth = 0;
		LayoutNode3 current = resolver.getHead();
		while (current != null)
		{
			ContainerNode5 node = MapUtil.getAs(current, ContainerNode5.class);
			maxWidth = Math.max(node.getWidthValue(), maxWidth);
			current = current.getPrevSibling();
		}

		// widths are stored in twentieths of a point
		return (float) (maxWidth / 20.0D);
	}
}
