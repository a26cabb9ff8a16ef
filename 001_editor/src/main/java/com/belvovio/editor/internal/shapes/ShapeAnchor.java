/*
 * Positions a shape on a grid of rows and columns and renders it for HTML output. Each anchor
 * holds a start cell, an end cell, pixel offsets and a size, filled in from a single cell, from
 * the shape's anchor values or by the setters. computeBounds turns these into pixel coordinates
 * relative to the first row and column being written, and compareTo sorts anchors by row and then
 * by column. shrinkImageToLimit keeps downscaling an encoded image until its text form is short
 * enough.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import java.awt.RenderingHints;
import java.util.ArrayList;

import com.belvovio.editor.internal.shapes.compat.system.AdjustValueConverter;

class ShapeAnchor
	implements Comparable
{
	/**
	 * @param rhs The object to compare to this instance
	 * @return The collation of rhs versus this instance
	 */
	@Override
	public int compareTo(Object rhs)
	{
		ShapeAnchor r = (ShapeAnchor) rhs;
		if (this.getRow() > r.getRow())
			return 1;
		else if (this.getRow() < r.getRow())
			return -1;
		else if (this.getColumn() > r.getColumn())
			return 1;
		else if (this.getColumn() < r.getColumn())
			return -1;
		else
			return 0;
	}

	/**
	 * Anchors built here have fixed bounds, so computeBounds returns their stored offsets and size
	 * without consulting any shape.
	 */
	ShapeAnchor(int index, String hyperlink)
	{
		this.index = index;
		this.fixedBounds = true;
		this.name = hyperlink;
	}

	/**
	 * Covers exactly one cell: the end indexes are one past the start, and the size is that cell's
	 * width and height in pixels.
	 */
	void initFromCells(int anchorRow, int anchorColumn, Cells c)
	{
		row = anchorRow;
		column = anchorColumn;
		leftOffset = 0.0;
		topOffset = 0.0;
		double width = c.getColumnWidthPixels(column);
		double height = c.getRowHeightPixel(row);
		endRow = row + 1;
		endColumn = column + 1;
		this.width = width;
		this.height = height;
	}

	ShapeAnchor(Shape shape, int index, String hyperlink)
	{
		this.shape = shape;
		this.index = index;
		this.name = hyperlink;
		// The anchor is refreshed before its values are read, so the array below reflects the
		// shape's current position.
		shape.refreshAnchor();
		if (this.shape.getMsoDrawingType() == 0)
		{
			children = new ArrayList();
		}
		if (!this.shape.isInGroup())
		{
			// Indexes used: 0 column, 1 top offset, 2 row, 3 left offset, 4 end column, 6 end row,
			// 8 width, 9 height.
			double[] res = shape.getAnchorValues();
			row = (int) res[2];
			column = (int) res[0];
			leftOffset = res[3];
			topOffset = res[1];
			endRow = (int) res[6];
			endColumn = (int) res[4];
			width = res[8];
			height = res[9];
		}
	}

	int getIndex()
	{
		return index;
	}

	private double leftOffset;
	private double topOffset;

	public void setLeftOffset(double leftOffset) {
		this.leftOffset = leftOffset;
	}

	public void setTopOffset(double topOffset) {
		this.topOffset = topOffset;
	}

	private int row;

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	private int endRow;

	public int getEndRow() {
		return endRow;
	}

	private int column;

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	private int endColumn;

	public int getEndColumn() {
		return endColumn;
	}

	private double width;

	public void setWidth(double width) {
		this.width = width;
	}

	private double height;

	public void setHeight(double height) {
		this.height = height;
	}

	private int index;

	private Shape shape;
	String name;

	public String getName() {
		return name;
	}

	/**
	 * Renders the shape into an in-memory stream using the default font and image type from the
	 * HTML options, with text antialiasing on, and returns the stream's bytes decoded as UTF-8.
	 */
	String renderToHtml(com.belvovio.editor.internal.shapes.HtmlSaveOptions htmlOptions) throws Exception
	{
	    com.belvovio.editor.internal.shapes.compat.system.io.ByteArrayOutput e = new com.belvovio.editor.internal.shapes.compat.system.io.ByteArrayOutput();
	    try
	    {
			ImageOrPrintOptions renderOptions = new ImageOrPrintOptions();
			renderOptions.setDefaultFont(htmlOptions.getDefaultFontName());
			renderOptions.setImageType(htmlOptions.getImageOptions().getImageType());
			renderOptions.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
					RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			getShape().toImage(e, renderOptions);
			byte[] bytes = e.toArray();
			String result = Encoding.getUTF8().getString(bytes, 0, (int) e.getLength());
			return result;

		}
	    finally
	    {
	        if (e != null)
				e.close();
	    }
	}

	// Downscales the image until its encoded form is shorter than 32768 characters.
	static String shrinkImageToLimit(String inputPng, com.belvovio.editor.internal.shapes.compat.system.io.ByteArrayOutput e) throws Exception
	{
		// When no encoded text is passed in, it is taken from the bytes already in the stream.
		String png = inputPng;
		if (png == null)
		{
			png = AdjustValueConverter.toString(e.toArray(),0, (int)e.getLength());
		}

		com.belvovio.editor.internal.shapes.compat.system.io.ByteArrayOutput pngStream = null;
	    int pngLength = png.length();
	    while (pngLength >= 32768)
	    {
	        double width = 0;
	        double height = 0;
			com.belvovio.editor.internal.shapes.compat.system.drawing.Image2 bmp = com.belvovio.editor.internal.shapes.compat.system.drawing.Image2.fromStream(e);
	        try
	        {
	            // The longer side loses 80 pixels in landscape or square images and the taller
	            // side loses 50 in portrait, keeping the aspect ratio: 800×600 becomes 720×540.
	            if (bmp.getWidth() >= bmp.getHeight())
	            {
	                width = bmp.getWidth() - 80;
	                height = (bmp.getHeight() * width) / bmp.getWidth();
	            }
	            else if (bmp.getHeight() >= bmp.getWidth())
	            {
	                height = bmp.getHeight() - 50;
	                width = (bmp.getWidth() * height) / bmp.getHeight();
	            }

			com.belvovio.editor.internal.shapes.compat.system.drawing.Bitmap2 resizedBmp = new com.belvovio.editor.internal.shapes.compat.system.drawing.Bitmap2((int) width, (int) height);
	            try
	            {
					com.belvovio.editor.internal.graphics.GraphicsContext2 g = com.belvovio.editor.internal.graphics.GraphicsContext2.fromImage(resizedBmp);
					g.setAntiAliasing(2);
					g.setTextAntiAliasing(7);
	                g.drawImage(bmp, 0.0F, 0.0F, resizedBmp.getWidth(), resizedBmp.getHeight());
					pngStream = new com.belvovio.editor.internal.shapes.compat.system.io.ByteArrayOutput();
					resizedBmp.save(pngStream, ImageFormat.getPng());
					png = AdjustValueConverter.toString(pngStream.toArray(), 0, (int)pngStream.getLength());
	                pngLength = png.length();
					// The next pass decodes this smaller PNG, so each pass shrinks the image
					// further.
					e = pngStream;
					g.release();
	            }
	            finally
	            {
					if (resizedBmp != null)
					{
						resizedBmp.dispose();
					}
	            }
	        }
	        finally
	        {
	            if (bmp != null)
	            {
					bmp.dispose();
	            }
	        }
	    }

	    if (pngStream != null && pngStream.getLength() != e.getLength())
	        pngStream.close();

	    return png;
	}

	boolean fixedBounds;
	ArrayList children;

	Shape getShape()
	{
		return shape;
	}

	int[] computeBounds(int startRow, ElementEntry texts, RenderContext rc) throws Exception
	{
		if (fixedBounds)
		{
			// Fixed bounds are returned in the order top, left, width, height, without the two
			// extra entries of the computed result.
			return new int[]{(int) topOffset, (int) leftOffset, (int) width, (int) height};
		}

		ShapeAnchor anchor = this;
		Shape shape = anchor.getShape();
		com.belvovio.editor.internal.graphics.RectF bounds = shape.getRenderBounds();
		int pngWidth = AdjustValueConverter.roundToInt(bounds.getWidth());
		int pngHeight = AdjustValueConverter.roundToInt(bounds.getHeight());
		int pngLeft;
		int pngTop;
		switch (shape.getType())
		{
			case 20:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
			case 50:
			case 51:
			case 52:
			case 61:
			case 62:
			case 106:
			case 178:
			case 179:
			case 180:
			case 181:
			case 2108:
				// For these shape types the position comes from the rendered bounds, rounded by
				// adding 0.5 and truncating, so 12.6 gives 13.
				pngLeft = (int) (bounds.getLeft() + 0.5f);
				pngTop = (int) (bounds.getTop() + 0.5f);
				break;
			default:
				pngLeft = shape.getLeft();
				pngTop = shape.getTop();
				break;
		}
		float width = shape.getWidth();
		float height = shape.getHeight();
		double angle = shape.getRotationAngle();
		// Negative angles are wrapped into range, so -30 becomes 330.
		if (angle < 0)
		{
			angle += 360;
		}
		if (angle != 0.0 && angle != 180 && angle != 90 && angle != 270 && shape.getType() != 61)
		{
			// A shape rotated off a right angle is moved by half the gap between its rendered
			// bounds and its own size: with width 100, height 40 and bounds 110×90, top falls by
			// 25 and left rises by 5.
			if (width > height)
			{
				int xShift = (int) Math.abs(bounds.getHeight() / 2f - height / 2);
				pngTop -= xShift;
				xShift = (int) Math.abs(bounds.getWidth() / 2f - width / 2f);
				pngLeft += xShift;
			}
			else
			{
				int yShift = (int) Math.abs(bounds.getHeight() / 2f - height / 2f);
				pngTop += yShift;
				yShift = (int) Math.abs(bounds.getWidth() / 2f - width / 2f);
				pngLeft -= yShift;
			}
		}
		else if (rc.metrics.writer.options.getPresentationPreference())
		{
			
		}
		SheetMetrics sm = rc.metrics;
		if (anchor.getColumn() > texts.firstColumn)
		{
			// Adds the widths of the columns between the first written column and the anchor
			// column, making left relative to the written area.
			pngLeft += sm.getColumnsWidth(texts.firstColumn, anchor.getColumn() - 1);
		}

		if (pngLeft < 0)
		{
			int difference = sm.getColumnWidth(anchor.getColumn());
			// If left is further negative than the anchor column's width, the excess is subtracted
			// again; if the two are equal, left moves by the line weight in pixels.
			if (difference < Math.abs(pngLeft))
			{
				pngLeft -= Math.abs(pngLeft) - difference;
			}
			else if (difference == Math.abs(pngLeft))
			{
				pngLeft -= SizeResolver.toPixels(
						UnitConverter.getInstance(),
						shape.getLine().getWeight());
			}
		}
		if (anchor.getRow() > startRow)
		{
			// Adds the heights of the rows between startRow and the anchor row, making top
			// relative to the written area.
			pngTop += sm.getRowsHeight(startRow, anchor.getRow() - 1);
		}
		int verticalAlignAdjustment = -1;
		int clippingTop = -1;
		if (rc.metrics.writer.options.getPresentationPreference() && rc.metrics.writer
				.options.getExportGridLines())
		{
			int shapeEndRow = endRow - row;
			// For anchors spanning more than five rows, height grows and the original height is
			// kept as the clipping value: a span of 20 has padding 2, giving 18 + 9 = 27 extra
			// pixels.
			if (shapeEndRow > 5)
			{
				int rowPadding = shapeEndRow / 10;
				clippingTop = pngHeight;
				pngHeight = shapeEndRow - rowPadding
						+ (shapeEndRow - rowPadding) / 2
						+ pngHeight;
			}
		}
		// The result is left, top, width, height, vertical alignment adjustment and clipping top,
		// with -1 meaning unset for the last two.
		return new int[] { pngLeft, pngTop, pngWidth, pngHeight,
				verticalAlignAdjustment, clippingTop };
	}

	boolean hasHyperlink()
	{
		// True only when a shape exists, it has a hyperlink, and the address is not blank once
		// trimmed.
		return shape != null && shape.getHyperlink() != null
				&& !"".equals(getShape().getHyperlink().getAddress().trim());
	}
}
