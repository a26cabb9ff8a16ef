/*
 * Merges placeholder elements that lie within a small margin of each other into single raster
 * images. mergeConnected grows a group from each placeholder by repeatedly absorbing elements that
 * intersect the inflated group bounds. Groups of two or more are drawn onto one bitmap placed at
 * the group's top-left location, and the collection is then replaced by these merged placeholders.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ElementCollection;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.NodeCursor;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.PlaceholderElement;

class ShapeMerger
{
	/**
	 * Amount by which a group's bounds are inflated, horizontally and vertically, when searching
	 * for neighbouring elements.
	 */
	private static final float SEARCH_STEP = 2.0F;

	public static void mergeConnected(ElementCollection elements)
	{
		ElementCollection result = new ElementCollection();

		for (NodeCursor cursor : elements)
		{
			if (cursor.getItem().getBounds().isEmpty())
				continue;

			ItemList group = collectGroup(cursor, elements);
			// A lone placeholder, or a non-placeholder whose group is empty, is neither rendered
			// nor added to result.
			if (group.size() > 1)
			{
				PlaceholderElement merged = renderGroup(group);

				result.add(merged);

				group.clear();
			}
		}
		elements.clear();
		elements.addAll(result);
	}

	public static ItemList collectGroup(NodeCursor cursor, ElementCollection elements)
	{
		ItemList result = new ItemList();
		// Only a placeholder can start a group; for any other item the returned list is empty.
		PlaceholderElement mergeElement = TypeHelper.cast(cursor.getItem(), PlaceholderElement.class);

		if (mergeElement != null)
		{
			result.add(cursor);
			expandGroup(result, elements);
		}

		return result;
	}

	private static void expandGroup(ItemList elementsFilter, ElementCollection elementsSearch)
	{
		// The search area is the current group bounds inflated by SEARCH_STEP, with negative
		// coordinates clamped to zero.
		Rectangle2 area = Rectangle2.inflate(elementsFilter.getBounds().copy(), SEARCH_STEP, SEARCH_STEP).copy();

		if (area.getX() < 0F)
			area.setX(0F);

		if (area.getY() < 0F)
			area.setY(0F);

		// Recurses while absorb returns true, so the group grows through chains of nearby elements
		// until a pass adds nothing.
		if (elementsFilter.absorb(elementsSearch.intersecting(area.copy(), false)))
			expandGroup(elementsFilter, elementsSearch);
	}

	private static PlaceholderElement renderGroup(ItemList group)
	{
		int scale = 1;
		Rectangle2 area = group.getBounds().copy();
		PointF2 origin = computeOrigin(group).copy();
		// Width and height are truncated to int and floored at 10; for example, bounds 5.8 wide
		// give a bitmap 10 wide.
		BitmapImage result = new BitmapImage(MathUtil.max((int)area.getWidth() * scale, 10), MathUtil.max((int)area.getHeight() * scale, 10));
		result.setResolution(1.0F, 1.0F);
		Canvas canvas = Canvas.create(result);

		for (NodeCursor cursor : group)
		{
			PlaceholderElement part = TypeHelper.cast(cursor.getItem(), PlaceholderElement.class);
			if (part != null)
			{
				BitmapImage srcImage = new BitmapImage(new MemoryStream2(part.getBytes()));
				srcImage.setResolution(1.0F, 1.0F);
				// Each part is drawn at its offset from the group origin; parts at (30,40) and
				// (50,45) with origin (30,40) land at (0,0) and (20,5).
				canvas.drawImage(srcImage, (float)MathUtil.abs(part.getLocation().getX() - origin.getX()) * 1.0F, (float)MathUtil.abs(part.getLocation().getY() - origin.getY()) * 1.0F);
			}
		}

		MemoryStream2 resultStream = new MemoryStream2();
		try
		{
			result.save(resultStream, ImageFormat2.getPng());

			ImageNode imageNode = new ImageNode(origin.copy(), new SizeF2((area.getSize().getWidth() * 1.0F), (area.getSize().getHeight() * 1.0F)), resultStream.toByteArray());
			PlaceholderElement placeholderElement = new PlaceholderElement(imageNode);
			return placeholderElement;
		}
		finally
		{
			if (resultStream != null)
			{
				resultStream.dispose();
			}
		}
	}

	/**
	 * Returns the componentwise minimum of member locations, so x and y may come from different
	 * members; the group must not be empty, which the size check in mergeConnected ensures.
	 */
	private static PointF2 computeOrigin(ItemList group)
	{
		group.setIndex(0);
		PointF2 origin = group.getAt(0).getItem().getLocation().copy();
		for (NodeCursor cursor : group)
		{
			if (origin.getX() > cursor.getItem().getLocation().getX())
			{
				origin.setX(cursor.getItem().getLocation().getX());
			}

			if (origin.getY() > cursor.getItem().getLocation().getY())
			{
				origin.setY(cursor.getItem().getLocation().getY());
			}
		}

		return origin;
	}
}
