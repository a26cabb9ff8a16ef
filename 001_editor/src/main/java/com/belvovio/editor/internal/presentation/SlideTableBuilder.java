/*
 * Turns child elements into a slide table. addShape groups each child under its parent element
 * through a router, which is created the first time that parent is seen. applyLayout then snaps
 * every parent's layout box to a 6-unit grid, so each distinct edge becomes a row or column line,
 * and adds a table with those rows and columns. Elements that span several lines get merged cells.
 * Each cell takes margins, anchoring, borders and fill from the element's style, and its text
 * comes from the router.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.accessors.IndexedAccessor;
import com.belvovio.editor.internal.c.a.s.internal.accessors.ShapeAccessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.selection.ElementContext;
import com.belvovio.editor.internal.c.a.s.internal.nodes.Element2;
import com.belvovio.editor.internal.c.a.s.internal.font2.StyleProperties;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

class SlideTableBuilder extends ChartElement2
{
	/**
	 * One router per parent element; keys keeps the order in which parents were first seen, and
	 * the second pass of buildTable walks that order.
	 */
	private final Dictionary<CommonAttributesElement, ChartEventRouter> handlersByKey = new Dictionary<CommonAttributesElement, ChartEventRouter>();
	private final List<CommonAttributesElement> keys = new List<CommonAttributesElement>();

	public SlideTableBuilder(SlideContext context, CommonAttributesElement parent)
	{
		super(context, parent);
	}

	final void addShape(ElementContext parentContext, Element2 child, SlideTranslator context)
	{
		ChartEventRouter wrapper = null;

		CommonAttributesElement element = (CommonAttributesElement)parentContext.getElement();

		// A one-element array serves as the out parameter of tryGetValue.
		ChartEventRouter[] wrapperRef = { wrapper };
		boolean missing = !handlersByKey.tryGetValue(element, wrapperRef);
		wrapper = wrapperRef[0];

		if (missing)
		{
			wrapper = new ChartEventRouter(parentContext.getResults().getOwner(), element, this.getParent());
			handlersByKey.addItem(element, wrapper);
			keys.addItem(element);
		}

		wrapper.dispatchEvent(child);
	}

	/**
	 * Rounds to the nearest multiple of 6: 13 becomes 12 (13/6 is about 2.17) and 16 becomes 18
	 * (about 2.67).
	 */
	private static float snapToGrid(float value)
	{
		return (float)MathHelper.round(value / 6.0F) * 6.0F;
	}

	private void buildTable(ShapeCollection shapes)
	{
		// Used as sorted sets: only the keys matter, and each distinct snapped edge becomes one
		// key in ascending order.
		SortedList<Float, Boolean> tops = new SortedList<Float, Boolean>();
		SortedList<Float, Boolean> bottoms = new SortedList<Float, Boolean>();
		SortedList<Float, Boolean> lefts = new SortedList<Float, Boolean>();
		SortedList<Float, Boolean> rights = new SortedList<Float, Boolean>();

		Iterator<KeyValuePair<CommonAttributesElement, ChartEventRouter>> iterator = this.handlersByKey.iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair<CommonAttributesElement, ChartEventRouter> pair = iterator.next();
				ElementContext elementContext = this.getParent().getParent().getElementContext(pair.getKey());
				RectangleF2 rect = SlideTranslator.getLayoutBox(elementContext).getBounds();
				// Empty boxes are skipped in both passes, so they add no grid lines and get no
				// cell.
				if (rect.isEmpty())
				{
					continue;
				}

				tops.set_Item(snapToGrid(rect.getTop()), true);
				bottoms.set_Item(snapToGrid(rect.getBottom()), true);
				lefts.set_Item(snapToGrid(rect.getLeft()), true);
				rights.set_Item(snapToGrid(rect.getRight()), true);
			}
		}
		finally
		{
			// The iterator is disposed only when it implements IDisposable.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		// With no row or column lines, no table is added.
		if (tops.size() < 1 || lefts.size() < 1)
		{
			return;
		}

		double[] widths = new double[lefts.size()];
		double[] heights = new double[tops.size()];

		// Column i is the i-th snapped right minus the i-th snapped left: lefts {0, 120} and
		// rights {120, 240} give widths {120, 120}.
		for (int i = 0; i < widths.length; i++)
		{
			widths[i] = rights.getKeys().get_Item(i) - lefts.getKeys().get_Item(i);
		}

		for (int i = 0; i < heights.length; i++)
		{
			heights[i] = bottoms.getKeys().get_Item(i) - tops.getKeys().get_Item(i);
		}

		// The table is placed at the smallest snapped left and top.
		Table table = (Table)shapes.addTable((float)lefts.getKeys().get_Item(0), (float)tops.getKeys().get_Item(0), widths, heights);

		table.setStylePreset(3);

		Iterator<CommonAttributesElement> keyIterator = this.keys.iterator();
		try
		{
			while (keyIterator.hasNext())
			{
				CommonAttributesElement element = keyIterator.next();
				ElementContext context = this.getParent().getParent().getElementContext(element);
				RectangleF2 rect = SlideTranslator.getLayoutBox(context).getBounds();
				if (rect.isEmpty())
				{
					continue;
				}

				// These lookups find the keys added in the first pass, so the layout boxes must
				// not change between the passes. For example, a box from 0 to 240 across the
				// columns above gives colStart 0 and colEnd 1.
				int colStart = lefts.indexOfKey(snapToGrid(rect.getLeft()));
				int colEnd = rights.indexOfKey(snapToGrid(rect.getRight()));
				int rowStart = tops.indexOfKey(snapToGrid(rect.getTop()));
				int rowEnd = bottoms.indexOfKey(snapToGrid(rect.getBottom()));

				// Cells are merged only when the element spans more than one column or row.
				if ((colEnd - colStart) > 0 || (rowEnd - rowStart) > 0)
				{
					table.mergeCells(table.get_Item(colStart, rowStart), table.get_Item(colEnd, rowEnd), false);
				}
				// After a merge, the style and text go to the top-left cell of the merged range.
				Cell cell = (Cell)table.get_Item(colStart, rowStart);
				applyCellStyle(cell, ((StyledNode)context.getElement()).getStyleProperties());

				ChartEventRouter wrapper = this.handlersByKey.get_Item(element);

				wrapper.getWrapper().fillTextFrame((TextFrame)cell.getTextFrame());

				cell.getTextFrame().getParagraphs().removeAt(0); // delete first paragraph
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(keyIterator, IDisposable.class))
			{
				((IDisposable)keyIterator).dispose();
			}
		}
	}

	/**
	 * Clears the text insets first, then sets the margins from the style's four sides. Left and
	 * right pass the cell width to the unit conversion, and top and bottom pass the cell height.
	 */
	private void applyCellStyle(Cell cell, StyleProperties props)
	{
		((TextFrameFormat)cell.getTextFrame().getTextFrameFormat()).setInsets(Vector4D.Zero.copy());

		cell.setMarginLeft(SlideTranslator.convertUnits(props.getOpacityHelper().getLeft().getValue(), (float)cell.getWidth(), 0, 0));
		cell.setMarginTop(SlideTranslator.convertUnits(props.getOpacityHelper().getTop().getValue(), (float)cell.getHeight(), 0, 0));
		cell.setMarginRight(SlideTranslator.convertUnits(props.getOpacityHelper().getRight().getValue(), (float)cell.getWidth(), 0, 0));
		cell.setMarginBottom(SlideTranslator.convertUnits(props.getOpacityHelper().getBottom().getValue(), (float)cell.getHeight(), 0, 0));

		// Anchoring changes only for an explicit keyword: 5 maps to 1, 6 and 7 map to 2, and
		// anything else maps to 0.
		if (props.getCursorValue().isExplicit())
		{
			switch (props.getCursorValue().getKeyword())
			{
				case 5:
					cell.getTextFrame().getTextFrameFormat().setAnchoringType((byte)1);
					break;
				case 6:
				case 7:
					cell.getTextFrame().getTextFrameFormat().setAnchoringType((byte)2);
					break;
				default:
					cell.getTextFrame().getTextFrameFormat().setAnchoringType((byte)0);
					break;
			}
		}

		applyBorderStyle((LineFormat)cell.getCellFormat().getBorderLeft(), props.getRuleContext().getLeft());
		applyBorderStyle((LineFormat)cell.getCellFormat().getBorderTop(), props.getRuleContext().getTop());
		applyBorderStyle((LineFormat)cell.getCellFormat().getBorderRight(), props.getRuleContext().getRight());
		applyBorderStyle((LineFormat)cell.getCellFormat().getBorderBottom(), props.getRuleContext().getBottom());
		applyFillStyle((FillFormat)cell.getCellFormat().getFillFormat(), props.getSelectorContext());
	}

	/**
	 * Maps the border style to line and dash settings, then applies a solid color and a width.
	 */
	private static void applyBorderStyle(LineFormat toFormat, IndexedAccessor border)
	{
		switch (border.getStyle())
		{
			// Styles 0 and 1 clear the fill and return at once, so color and width stay untouched.
			case 0:
			case 1:
				toFormat.getFillFormat().setFillType((byte)0);
				return;
			case 2:
				toFormat.setStyle((byte)0);
				toFormat.setDashStyle((byte)1);
				break;
			case 3:
				toFormat.setStyle((byte)0);
				toFormat.setDashStyle((byte)2);
				break;
			case 4:
			case 6:
			case 7:
			case 8:
			case 9:
				toFormat.setStyle((byte)0);
				toFormat.setDashStyle((byte)0);
				break;
			case 5:
				toFormat.setStyle((byte)1);
				toFormat.setDashStyle((byte)0);
				break;
			// Styles not listed keep their line and dash settings but still get the fill, color
			// and width below.
			default:
				break;
		}

		toFormat.getFillFormat().setFillType((byte)1);
		((ColorFormat)toFormat.getFillFormat().getSolidFillColor()).setColor(border.getColor().copy());

		// An explicit width is converted from its length; keywords 0, 1 and 2 give widths 1, 2 and
		// 3, and any other keyword keeps the current width.
		if (border.getWidth().isExplicit())
		{
			toFormat.setWidth(SlideTranslator.convertUnits(
				border.getWidth().getLength(), 0, 0,0));
		}
		else
		{
			switch (border.getWidth().getKeyword())
			{
				case 0:
					toFormat.setWidth(1.0);
					break;
				case 1:
					toFormat.setWidth(2.0);
					break;
				case 2:
					toFormat.setWidth(3.0);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Applies an image fill first and a color fill after it, so when the style has both, the solid
	 * color replaces the picture.
	 */
	private void applyFillStyle(FillFormat toFormat, ShapeAccessor props)
	{
		if (!props.getImage().isNone())
		{
			// The image URL is resolved against the parent's base URL; an unresolved URL or a
			// missing stream skips the picture.
			String url = getParent().getResources().resolveUrl(
				getParent().getBaseUrl(),
				props.getImage().getUrl());

			if (url != null)
			{
				SeekableStream stream = getParent().getResources().openStream(url);
				try
				{
					if (stream != null)
					{
						IPPImage image = ((ImageCollection)this.getParent().getImages()).addImage(stream);

						toFormat.setFillType((byte)4);
						toFormat.getPictureFillFormat().setPictureFillMode(0);
						toFormat.getPictureFillFormat().getPicture().setImage(image);

						PointD2 pictureOffset = new PointD2(
							SlideTranslator.convertUnits(
								props.getPosition().getX(), 0, 0, 0),
							SlideTranslator.convertUnits(
								props.getPosition().getY(), 0, 0, 0));

						((PictureFillFormat)toFormat.getPictureFillFormat()).getTileSettings().setOffset(pictureOffset.copy());

						// The scale is the converted style size over the image size: a width that
						// converts to 200 on a 100-wide image gives 2.
						PointF3 pictureScale = new PointF3(
							SlideTranslator.convertUnits(
								props.getSize().getWidth().getValue(), 0, 0, 0)
								/ image.getWidth(),
							SlideTranslator.convertUnits(
								props.getSize().getHeight().getValue(), 0, 0, 0)
								/ image.getHeight());

						((PictureFillFormat)toFormat.getPictureFillFormat()).getTileSettings().setScale(pictureScale.copy());
					}
				}
				finally
				{
					// The stream is disposed even if adding the image throws.
					if (stream != null)
					{
						stream.dispose();
					}
				}
			}
		}

		if (!props.getColor().isEmpty())
		{
			toFormat.setFillType((byte)1);
			((ColorFormat)toFormat.getSolidFillColor()).setColor(props.getColor().copy());
		}
	}

	/**
	 * Builds the table into the parent's shape collection, so every addShape call must come before
	 * this.
	 */
	@Override
	public void applyLayout()
	{
		buildTable((ShapeCollection)this.getParent().getShapes());
	}

	@Override
	public float measure()
	{
		return 0.0F;
	}

	@Override
	public void render(PointF2 origin)
	{
		throw new NotImplementedException();
	}
}
