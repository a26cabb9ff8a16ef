/*
 * Measures and draws a chart's data table. The header-height method measures category labels and
 * stores the single-row header height on the chart style, and the column-size method measures
 * series names. The main draw method draws the outline, the row lines and one header label per
 * column, with extra rows for multi-level categories through the private helpers. For each legend
 * entry it then draws an optional legend key, the series name and the point values. The class has
 * no fields, so its copy and equality members carry no state.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.gg;
import com.belvovio.editor.internal.c.a.s.internal.graphics.gi;
import com.belvovio.editor.internal.c.a.s.internal.graphics.h2;
import com.belvovio.editor.internal.c.a.s.internal.e0.it;
import com.belvovio.editor.internal.c.a.s.internal.graphics.kx;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ky;
import com.belvovio.editor.internal.c.a.s.internal.graphics.o7;
import com.belvovio.editor.internal.c.a.s.internal.graphics.xb;
import com.belvovio.editor.internal.c.a.s.internal.graphics.zd;

class lg extends com.belvovio.editor.internal.c.a.s.internal.fv.eb
{
	public lg()
	{
	}

	// Draws the chart's data table: borders, the category header row and one row of values per series.
	static void w9(int left, int yAxisHeight, int width, boolean rightToLeft, w8 chart)
	{
		DataTable dataTable;
		if (!chart.it().hasDataTable())
		{
			return;
		}
		dataTable = (DataTable) chart.it().getChartDataTable();
		// Gap above the header text, scaled by the axis tick label offset.
		int pad = mx.w9("a", chart.b4().dz()).dz().ky() * chart.p6().ng() / 300;
		gi tableSize = chart.b4().po().dz();
		int height = tableSize.ut() + chart.b4().xb();
		zd labelSize = bde.w9(chart).v6();

		List entries = bde.w9(true, rightToLeft, chart.b4().ky(), chart);

		h2 outerBounds = new h2(left, yAxisHeight, width, height);
		// The inner box starts below the header and reaches left by the series-name column width
		// tableSize.ky(), so the body rows cover both the names and the values.
		h2 innerBounds = new h2(left - tableSize.ky(), yAxisHeight + chart.b4().xb(), width + tableSize.ky(),
				tableSize.ut());

		if (dataTable.hasBorderOutline())
		{
			rml.w9(chart.b4().w9().ds(), xb.dz.ds(), chart, o7.w9(outerBounds).mp(), (Format) dataTable.getFormat());
			rml.w9(chart.b4().w9().ds(), xb.dz.ds(), chart, o7.w9(innerBounds).mp(), (Format) dataTable.getFormat());
		}

		// Splits the body height evenly, so 90 with three entries gives rows of 30.
		float rowHeight = ((float) tableSize.ut()) / entries.size();
		if (dataTable.hasBorderHorizontal())
		{
			// Starting at 1 draws only the lines between rows, at 30 and 60 in the example above,
			// while the outline covers the outer edges.
			for (int i = 1; i < entries.size(); i++)
			{
				float x1 = innerBounds.dz();
				float x2 = innerBounds.po();
				float rowY = (float) (innerBounds.xb() + (rowHeight * i));
				float y1;
				y1 = rowY;
				float rowY2 = (float) (innerBounds.xb() + (rowHeight * i));
				float y2;
				y2 = rowY2;
				rml.w9(new gg(x1, y1), new gg(x2, y2), chart.b4().w9().ds(),
						(LineFormat) dataTable.getFormat().getLine(), chart);
			}

		}

		int maxCategoryLevelCount = w8.dz(chart.mp());

		it textStyle = chart.b4().ut();

		// One column per category slot: a width of 400 over 4 slots gives cells of 100.
		float cellWidth = ((float) width) / maxCategoryLevelCount;
		boolean useCategoryValues = false;
		List<bv> categoies = chart.ky();
		List<bv>[] categoryLevels = chart.dz();

		// Either flag switches the header text from j9 formatting to yp formatting, which uses
		// each category's own format code and date flag.
		if (chart.p6().it() && (categoies.size() > 0))
		{
			useCategoryValues = true;
		}

		if ((categoryLevels != null) && (categoryLevels.length > 0) && (categoies.size() > 0))
		{
			useCategoryValues = true;
		}

		for (int i = 0; i < maxCategoryLevelCount; i++)
		{
			if (dataTable.hasBorderVertical())
			{
				float x = (float) (left + (cellWidth * i));
				float y1 = (float) outerBounds.xb();
				float y2 = y1 + chart.b4().q0();

				rml.w9(new gg(x, y1), new gg(x, y2), chart.b4().w9().ds(),
						(LineFormat) dataTable.getFormat().getLine(), chart);
			}

			int index = i;
			if (chart.p6().xb().isPlotOrderReversed())
			{
				// Reversed plot order fills the columns from the end, so with 4 columns, column 0
				// shows category 3.
				index = maxCategoryLevelCount - i - 1;
			}

			String text = "";

			// Columns past the last category still get their border line and an empty label.
			if (index <= (chart.ky().size() - 1))
			{
				bv cat = (bv) categoies.get_Item(index);

				if (!useCategoryValues)
				{
					text = j9.w9(cat.ky(), chart.p6());

				}
				else
				{
					String formatCode = "";
					boolean isSourceDate = false;
					if (index < categoies.size())
					{
						formatCode = cat.po();
					}
					if (index < categoies.size())
					{
						isSourceDate = cat.v6();
					}
					text = yp.w9(cat.ky(), formatCode, isSourceDate);
				}
			}
			float textBoundsBottom = (float) yAxisHeight + pad;
			float textBoundsHeight = (float) chart.b4().q0() - pad;
			o7 textBounds = new o7(left + (cellWidth * i), textBoundsBottom, cellWidth, textBoundsHeight);

			mx.w9(textBounds.mp(), text, 0, textStyle, chart.b4().v6().ds(), 1, 2, chart);
		}

		if ((categoryLevels != null) && (categoryLevels.length > 0) && (chart.ky().size() > 0))
		{
			// The multi-level helper walks right from the left edge, or left from the right edge
			// when plot order is reversed, so the start edge must match that direction.
			float x0;
			if (!chart.p6().xb().isPlotOrderReversed())
			{
				x0 = outerBounds.dz();
			}
			else
			{
				x0 = outerBounds.po();
			}
			w9(categoryLevels, x0, innerBounds.xb(), pad, false, cellWidth, 2, yAxisHeight,
					outerBounds.it(), false, chart.p6(), chart);
		}

		for (int i = 0; i < entries.size(); i++)
		{
			u5t entry = (u5t) entries.get_Item(i);

			id series = entry.dz();
			float rowTop = (float) (innerBounds.xb() + (rowHeight * i));

			float labelWidth = 0f;

			// The key sits 4 units in from the inner left edge and pushes the series name right by
			// the key width plus 4.
			if (dataTable.getShowLegendKey())
			{
				float l = innerBounds.dz() + 4.0F;
				float t = rowTop;
				float w = labelSize.ky();
				float h = rowHeight;

				o7 bounds = new o7(l, t, w, h);
				bde.w9(bounds.mp(), entry, chart);

				labelWidth = labelSize.ky() + 4; 
			}

			String seriesName = series.ut();
			zd textSize1 = mx.ky(seriesName, chart.b4().dz()).v6();
			// Centers the name vertically: a row top of 100, a row height of 30 and a name 12 high
			// give y = 109.
			gg position = new gg((float) (left - tableSize.ky() + labelWidth), rowTop + rowHeight / 2.0F
					- textSize1.ut() / 2.0F);
			mx.w9(new o7(position.dz(), textSize1.v6()), seriesName, 0, textStyle, chart.b4().v6().ds(), 1, 2,
					chart);

			for (int j = 0; j < series.xb().size(); j++)
			{
				// A separator follows each value except the last, at left + cellWidth * (j + 1),
				// and spans only this row.
				if (dataTable.hasBorderVertical() && (j < series.xb().size() - 1))
				{
					float cx = (float) (left + (cellWidth * (j + 1)));
					float cy1 = rowTop;
					float cy2 = (float) (rowTop + rowHeight);

					rml.w9(new gg(cx, cy1), new gg(cx, cy2), chart.b4().w9().ds(),
							(LineFormat) dataTable.getFormat().getLine(), chart);
				}

				int index = j;
				if (chart.p6().xb().isPlotOrderReversed())
				{
					// In reversed order the points are read from the end but still placed in
					// column j, so the row mirrors the reversed headers.
					index = series.xb().size() - j - 1;
				}
				en point = (en) series.xb().get_Item(index);
				if (!point.xb())
				{

					String valueText = point.dz();
					String val = yp.w9(Double.valueOf(point.w9()), valueText, false);
					// The value is measured into textSize1, replacing the series-name size for the
					// rest of this row.
					mx.ky(val, chart.b4().dz()).ky(textSize1);

					float cx = rowTop + rowHeight / 2.0F - textSize1.ut() / 2.0F;
					// Centers the value horizontally in column j: left 50, j 1, a cell of 100 and
					// a value 20 wide give x = 190.
					gg valuePos = new gg(left + (j * cellWidth) + (cellWidth / 2.0F) - textSize1.ky() / 2.0F, cx);
					mx.w9(new o7(valuePos.dz(), textSize1.v6()), val, 0, textStyle, chart.b4().v6().ds(), 1, 2,
							chart);
				}
			}

		}

	}

	// Draws the labels of the multi-level category rows and their separators.
	private static void w9(List<bv>[] categoryLevels, float x0, float y, float pad, boolean rightToLeft, double cellWidth, int zLevel,
			float yAxisHeight, h2 outerBounds, boolean directionSign, eg axis,
			w8 chart)
	{
		int textAlignment = 0;

		IDataTable dataTable = chart.it().getChartDataTable();
		f1 style = chart.b4();

		// Labels are measured within one cell width and half of outerBounds.ky().
		zd maxValueSize = new zd((float) cellWidth, outerBounds.ky() / 2.0F);

		for (int i = 0; i < categoryLevels.length; i++)
		{
			List<bv> levelCategories = categoryLevels[i];
			// Every label in a level uses the level's largest measured size, so the boxes line up.
			gi textSize = w9(levelCategories, textAlignment, style, maxValueSize.v6()).dz();

			float x = x0;
			for (int j = 0; j < levelCategories.size(); j++)
			{
				bv cat = (bv) levelCategories.get_Item(j);

				String categoryText = yp.w9(cat.ky(), cat.po(), cat.v6());

				// A category spans j9.w9(cat) cells, so a factor of 3 with cells of 100 spans 300.
				float categorySpan = (float) (j9.w9(cat) * cellWidth);
				float categoryMidPoint;
				if (!axis.xb().isPlotOrderReversed())
				{
					// x is the category's starting edge, so the label is centered by moving half
					// the span forward (backward in reversed order), less half the label width.
					categoryMidPoint = (float) (x + (categorySpan / 2.0) - (textSize.ky() / 2.0));
				}
				else
				{
					categoryMidPoint = (float) (x - (categorySpan / 2.0) - (textSize.ky() / 2.0));
				}
				float yFinal = rightToLeft ? y : y - textSize.ut();
				o7 bounds = new o7(categoryMidPoint, yFinal, textSize.ky(), textSize.ut());
				bounds = o7.w9(h2.ky(bounds.mp())).mp();
				mx.w9(bounds, categoryText, textAlignment, style.ut(), style.v6().ds(), 1, zLevel, chart);

				// A line from yAxisHeight to y marks the category's starting edge, then the child
				// separators run to the far side of this level's labels.
				if (chart.it().getChartDataTable().hasBorderVertical())
				{
					rml.w9(new gg(x, yAxisHeight), new gg(x, y), chart.b4().w9().ds(),
							(LineFormat) dataTable.getFormat().getLine(), chart);

					float yEnd = y;
					if (rightToLeft)
					{
						yEnd = y + (pad + textSize.ut());
					}
					else
					{
						yEnd = y - (pad + textSize.ut());
					}
					w9(cat.eb(), x, yAxisHeight, yEnd, rightToLeft, cellWidth, axis, chart);
				}

				if (!axis.xb().isPlotOrderReversed())
				{
					x += categorySpan;
				}
				else
				{
					x -= categorySpan;
				}
			}
			if (dataTable.hasBorderVertical())
			{
				rml.w9(new gg(x, yAxisHeight), new gg(x, y), chart.b4().w9().ds(),
						(LineFormat) dataTable.getFormat().getLine(), chart);
			}
			// The next level sits one pad plus this level's label height further up, or further
			// down when rightToLeft is set.
			if (rightToLeft)
			{
				y += pad + textSize.ut();
			}
			else
			{
				y -= pad + textSize.ut();
			}

		}

	}

	// Largest label width and height among the given categories.
	static gi w9(List<bv> cats, int ta, f1 style, zd bounds)
	{
		// Width and height are maximized separately, so sizes 40x10 and 20x14 give 40x14, and an
		// empty list gives 0x0.
		int maxWidth = 0;
		int maxHeight = 0;
		for (int i = 0; i < cats.size(); i++)
		{
			bv cat = (bv) cats.get_Item(i);
			String categoryText = yp.w9(cat.ky(), cat.po(), cat.v6());

			gi size = mx.w9(categoryText, ta, style.dz(), bounds.v6(), 1, 1).dz();

			if (size.ky() > maxWidth)
			{
				maxWidth = size.ky();
			}
			if (size.ut() > maxHeight)
			{
				maxHeight = size.ut();
			}
		}

		return new gi(maxWidth, maxHeight);
	}

	// Draws the vertical separators between the child categories.
	private static void w9(List<bv> tree, float x, float y0, float y1,
			boolean directionSign, double cellWidth, eg axis, w8 chart)
	{
		// The cursor moves past each child before drawing, so a line falls at the end of every
		// child, the last included. Children of 2 and 1 cells at 100 from x 0 draw lines at 200
		// and 300.
		float cursor = x;

		for (int i = 0; i < tree.size(); i++)
		{
			bv node = tree.get_Item(i);
			float labelOffset = (float) (j9.w9(node) * cellWidth);
			if (!axis.xb().isPlotOrderReversed())
			{
				cursor += labelOffset;
			}
			else
			{
				cursor -= labelOffset;
			}

			rml.w9(new gg(cursor, y0), new gg(cursor, y1), chart.b4().w9().ds(),
					(LineFormat) chart.it().getChartDataTable().getFormat().getLine(), chart);
		}

	}

	// Size of the series-name column: width of the widest name (plus legend key), height of all rows.
	static gi w9(w8 chart)
	{
		zd size = new zd();
		int w;
		int h;

		DataTable dataTable = (DataTable) chart.it().getChartDataTable();
		zd textSize = ky(chart);
		textSize.ky(size);
		if (dataTable.getShowLegendKey())
		{
			zd labelSize = bde.w9(chart).v6();
			float labelWidth = labelSize.ky();
			// Adds the key width to the widest name and converts the sum with fv.ut.dz, then adds
			// a 4-unit gap and 1 more.
			w = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(labelWidth + size.ky()), 13); 
			w += 4;
			w++;

		}
		else
		{
			float textWidth = size.ky();
			w = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(textWidth), 13);
			w++;
			if (size.ky() == 0)
			{
				w += 4; 
			}
		}
		if (size.ut() == 0)
		{
			// With no name height to use, the height of 'A' from a 1x1 measuring context is used
			// instead.
			kx context = kx.w9(new ky(1, 1));
			it textStyle = chart.b4().dz();
			// 0.5 is added before fv.ut.dz converts the height, as in the else branch, and each
			// row then gets 1 plus 4 more units.
			double textHeight = context.w9("A", textStyle).v6().ut() + 0.5;
			h = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(textHeight), 14); 
			h++;
			h += 4;
		}
		else
		{
			h = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(size.ut() + 0.5), 14);
			h++;
			h += 4;
		}

		if (w > chart.gm())
		{
			w = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chart.gm()), 13); 
		}

		// Keeps the width at least 16 under chart.gm(): with gm 200, a width of 190 becomes 184.
		if (w > (chart.gm() - 16.0F))
		{
			w = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chart.gm()), 13);
			w -= 16;
		}

		// Returns the width of one column by the height of all rows, so 20 per row with 3 series
		// gives 60.
		return new gi(w, h * chart.mp().size());
	}

	// Largest measured size among the series names.
	private static zd ky(w8 chart)
	{
		List series = chart.mp();
		zd maxSize = new zd(0, 0);
		zd size = new zd();

		kx context = kx.w9(new ky(1, 1));

		for (int i = 0; i < series.size(); i++)
		{
			id s = (id) series.get_Item(i);
			context.w9(s.ut(), chart.b4().dz()).ky(size);
			if (maxSize.ky() < size.ky())
			{
				maxSize.w9(size.ky());
			}

			if (maxSize.ut() < size.ut())
			{
				maxSize.ky(size.ut());
			}
		}
		return maxSize;
	}

	// Height of the category header row(s); also stores the single-level header height in the layout.
	static int w9(h2 bounds, w8 chart)
	{
		f1 style = chart.b4();
		int pad = mx.w9("a", style.dz()).dz().ky() * chart.p6().ng() / 300;
		int yAxisLength = 0 + pad;

		it textStyle = style.dz();
		List<bv> categories = chart.ky();
		List<bv>[] categoryLevels = chart.dz();
		float cellWidth;
		// When p6().xb() is present, the width is split among the p6().eb entries; otherwise the
		// category count itself is used as the width.
		if (chart.p6().xb() != null)
		{
			cellWidth = ((float) bounds.q0()) / chart.p6().eb.size();
		}
		else
		{
			cellWidth = categories.size();
		}

		zd maxValueSize = new zd(cellWidth, bounds.ky() / 2.0F);

		gi maxLabelSize = new gi(0, 0);

		// The tallest category label sets the header height; with no categories, the sample text
		// 123 is measured instead.
		if (categories.size() > 0)
		{
			for (int i = 0; i < categories.size(); i++)
			{
				bv cat = (bv) categories.get_Item(i);

				String categoryText = yp.w9(cat.ky(), cat.po(), cat.v6());
				gi size = mx.w9(categoryText, 0, textStyle, maxValueSize.v6(), 1, 1, true).dz();
				if (size.ky() > maxLabelSize.ky())
				{
					maxLabelSize.w9(size.ky());
				}

				if (size.ut() > maxLabelSize.ut())
				{
					maxLabelSize.ky(size.ut());
				}
			}
		}
		else
		{
			mx.w9("123", 0, textStyle, maxValueSize.v6(), 1, 1).ut(maxLabelSize);

		}
		yAxisLength += maxLabelSize.ut();

		// Stored before the multi-level rows are added, so the style keeps the single-row height,
		// which is pad plus the tallest label.
		style.ky(yAxisLength);

		int categoryLevelAdd = 0;
		if ((categoryLevels != null) && (categoryLevels.length > 0) && (categories.size() > 0))
		{
			// Each level adds one pad plus its tallest label: pad 2, label 12 and levels of 12 and
			// 10 give 14 + 4 + 22 = 40.
			yAxisLength += pad * categoryLevels.length;

			for (int i = 0; i < categoryLevels.length; i++)
			{
				List<bv> categoryLevel = categoryLevels[i];
				gi textBoundsSize = w9(categoryLevel, 0, style, maxValueSize.v6()).dz();

				categoryLevelAdd += textBoundsSize.ut();
			}
		}

		return yAxisLength + categoryLevelAdd;
	}

	/**
	 * lg has no instance fields, so copying sets nothing and equality comes down to a type check.
	 */
	public void w9(lg dest)
	{
	}

	public lg w9()
	{
		lg dest = new lg();
		w9(dest);
		return dest;
	}

	@Override
	public Object clone()
	{
		return w9();
	}

	private boolean ky(lg other)
	{
		return true;
	}

	@Override
	public boolean equals(Object other)
	{
		if (com.belvovio.editor.internal.c.a.s.ms.System.ok.ky(null, other))
		{
			return false;
		}
		if (com.belvovio.editor.internal.c.a.s.ms.System.ok.ky(this, other))
		{
			return true;
		}
		if (!(other instanceof lg))
		{
			return false;
		}
		return ky((lg) other);
	}

	@Override
	public Object Clone()
	{
		return w9();
	}

	@Override
	public void CloneTo(Object other)
	{
		w9((lg) other);
	}
}
