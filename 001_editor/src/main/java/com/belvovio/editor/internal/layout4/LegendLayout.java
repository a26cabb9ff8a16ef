/*
 * Builds the drawn legend block for a chart and computes the sizes the chart layout reads back.
 * The constructor measures the legend and entry text styles and then runs layout. Layout hands
 * this object to every non-empty series group so entries can arrive through addEntry, orders them,
 * groups them into LegendColumn rows, stacks the rows vertically and frames them with a border
 * shape. commit later adds one translation for the whole block and hands it to the drawing
 * context's current item. All steps share state through fields, so the getters are meaningful only
 * after construction.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class LegendLayout
{
	/**
	 * Null when the chart's parent has no legend; layout then does nothing and commit returns at
	 * once.
	 */
	private ChartLegend legend;
	private DrawingContext context;
	private RectF plotBounds;
	private boolean autoScale;
	private float maxWidth;
	/**
	 * Only grows from zero: finishColumns sets it to the largest column size, or to the plot width
	 * for a fixed layout. positionLegend and computeEntryBounds use it as the block's horizontal
	 * extent.
	 */
	private float maxHeight;
	private float maxEntryHeight;
	/**
	 * Keeps positionLegend from adding a second translation matrix if commit runs more than once.
	 */
	private boolean positioned;
	/**
	 * Largest marker scaler size seen by addEntry; every entry is laid out with these maxima so
	 * markers line up.
	 */
	private float maxLabelWidth = 0F;
	private float maxLabelHeight = 0F;
	/**
	 * Counts every addEntry call, hidden entries included, so it stays aligned with the legend's
	 * entry indices.
	 */
	private int entryIndex;
	private int columnCount;
	private float totalSize;
	private java.util.ArrayList<LegendEntry> entries;
	private java.util.ArrayList<LegendColumn> columns;
	private ShapeResult legendDrawings;
	private ShapeResult pageDrawings;
	/**
	 * Vertical extent of the rows actually shown, set by computeColumnCount and finishColumns and
	 * used to centre the block.
	 */
	private float columnHeight;
	/**
	 * Maps a display position to an index in entries; getEntry reads through it so reordering
	 * never moves the entries themselves.
	 */
	private int[] order;
	private float maxMarkerSize;
	
	LegendLayout(ChartImpl chart, DrawingContext context, RectF overridePlotBounds) throws Exception
	{
		this.positioned = false;
		this.columnCount = 1;
		this.entries = new java.util.ArrayList<LegendEntry>();
		this.columns = new java.util.ArrayList<LegendColumn>();
		
		this.legend = chart.getParent().getLegend();
		this.context = context;
		this.legendDrawings = new ShapeResult();
		this.pageDrawings = new ShapeResult();
		// Plot bounds and the three text measurements must be ready before layout runs, because
		// every sizing step reads them.
		this.plotBounds = ChartRenderHelper.applyRectOffsets(overridePlotBounds, getLegendLayoutInfo(), this.context);
		this.autoScale = chart.getParent().getSeriesCollection().isSingleGroup();
		
		this.maxWidth = StyleResolver2.measureWidth(getLegendContent(), this.context);
		this.maxEntryHeight = ChartRenderHelper.measureDescent(getLegendContent(), this.context);
		this.maxMarkerSize = ChartRenderHelper.measureLineSpacing(getLegendContent(), this.context);
		
		if (this.legend != null)
		{
			for (ChartLegendEntry entry : this.legend.getLegendEntries().getItems())
			{
				if (entry == null)
					continue;
				
				this.maxWidth = Math.max(this.maxWidth, StyleResolver2.measureWidth(entry.getOrCreateItemTxPr(), this.context));
				this.maxEntryHeight = Math.max(this.maxEntryHeight, ChartRenderHelper.measureDescent(entry.getOrCreateItemTxPr(), this.context));
				this.maxMarkerSize = Math.max(this.maxMarkerSize, ChartRenderHelper.measureLineSpacing(entry.getOrCreateItemTxPr(), this.context));
			}
		}
		
		// Runs last, so all measured maxima are final when entries are arranged.
		layout(chart);
	}
	
	final void commit()
	{
		if (this.legend == null)
			return;
		
		if (this.legend.getPosition() == 0)
			return;
		
		positionLegend();
		
		if (this.legendDrawings.getCount() > 0)
			this.context.currentItem().add(this.legendDrawings);
	}
	
	final void addEntry(ShapeScaler scale, String text) throws Exception
	{
		addEntry(scale, text, null);
	}
	
	/**
	 * Consumes one legend entry index per call even when that entry is hidden, and takes its text
	 * style from the entry or, failing that, from the legend. Requires a non-null legend.
	 */
	final void addEntry(ShapeScaler scale, String text, ChartModel2 entryChartType) throws Exception
	{
		ChartLegendEntry legendEntry = this.legend.getEntry(this.entryIndex++);
		
		if (legendEntry != null)
		{
			if (legendEntry.isHidden())
				return;
		}
		
		addLabeledEntry(legendEntry != null ? legendEntry.getOrCreateItemTxPr() : getLegendContent(), text, scale, entryChartType);
		this.maxLabelWidth = Math.max(this.maxLabelWidth, scale.getWidth());
		this.maxLabelHeight = Math.max(this.maxLabelHeight, scale.getHeight());
	}
	
	/**
	 * With an explicit layout box the block sits at the plot's top-left corner; otherwise the
	 * position code picks the offset. Example for code 2: plot left 10, top 0, height 100,
	 * columnHeight 40, base spacing 10 gives x = 13 and y = 30. Any other code leaves the identity
	 * matrix.
	 */
	private void positionLegend()
	{
		if (this.positioned)
			return;
		
		this.legendDrawings.add(new Matrix3());
		
		if (hasLayoutInfo())
		{
			this.legendDrawings.getLast().setTranslation(this.plotBounds.getLeft(), this.plotBounds.getTop(), 0);
		}
		else
		{
			switch (getPosition())
			{
				case 1:
					this.legendDrawings.getLast().setTranslation(this.plotBounds.getLeft() + ((this.plotBounds.getWidth() - this.maxHeight) / 2), this.plotBounds.getTop() + this.plotBounds.getHeight() - this.columnHeight, 0);
					break;
				case 2:
					this.legendDrawings.getLast().setTranslation(this.plotBounds.getLeft() + (getBaseSpacing() * 0.3F), this.plotBounds.getTop() + ((this.plotBounds.getHeight() - this.columnHeight) / 2), 0);
					break;
				case 3:
					this.legendDrawings.getLast().setTranslation(this.plotBounds.getLeft() + this.plotBounds.getWidth() - (getBaseSpacing() * 0.3F) - this.maxHeight, this.plotBounds.getTop() + ((this.plotBounds.getHeight() - this.columnHeight) / 2), 0);
					break;
				case 4:
					this.legendDrawings.getLast().setTranslation(this.plotBounds.getLeft() + ((this.plotBounds.getWidth() - this.maxHeight) / 2), this.plotBounds.getTop(), 0);
					break;
				case 5:
					this.legendDrawings.getLast().setTranslation(this.plotBounds.getLeft() + this.plotBounds.getWidth() - (getBaseSpacing() * 0.3F) - this.maxHeight, this.plotBounds.getTop(), 0);
					break;
			}
		}
		
		this.positioned = true;
	}
	
	/**
	 * Order matters: arrangeEntries fills entries and order, and computeTotalSize builds the first
	 * column set. The measuring call to layoutColumns rebuilds columns only for a fixed layout,
	 * because otherwise existing columns are kept.
	 */
	private void layout(ChartImpl chart) throws Exception
	{
		if (this.legend == null)
			return;
		
		arrangeEntries(chart);
		computeTotalSize();
		layoutColumns(true);
		finishColumns();
		applyEntryDrawings();
	}
	
	private void arrangeEntries(ChartImpl chart) throws Exception
	{
		// Example: a marker size of 10 gives 18, so an explicit box smaller than 18 in both
		// directions gets no entries.
		float minLegendSize = this.maxMarkerSize * 1.8F;
		
		if (hasLayoutInfo() && this.plotBounds.getHeight() < minLegendSize && this.plotBounds.getWidth() < minLegendSize)
			return;
		
		// Every group is measured before any is placed.
		for (ChartModel2 entryChartType : chart.getParent().getSeriesCollection().getNonEmptyGroups())
		{
			entryChartType.measure(this, this.context);
		}
		
		for (ChartModel2 entryChartType : chart.getParent().getSeriesCollection().getNonEmptyGroups())
		{
			entryChartType.place(this, this.context);
		}
		
		float maxValue = 0F;
		this.order = new int[this.entries.size()];
		
		// Lays out each entry with the shared maxima, starts order as the identity and tracks the
		// largest entry size, read as the low 32 bits of getPacked as a float.
		for (int i = 0; i < this.entries.size(); i++)
		{
			this.entries.get(i).layout(this.maxLabelWidth, this.maxLabelHeight, 0F, this.maxEntryHeight, this.context);
			maxValue = Math.max(maxValue, Float.intBitsToFloat((int) this.entries.get(i).getPacked()));
			this.order[i] = i;
		}
		
		if (this.entries.size() > 0)
			reverseRuns(maxValue);
	}
	
	/**
	 * Only for side positions, and only when the largest entry reaches 45% of the context scale,
	 * read the same way. Each run of consecutive entries from one stacked chart is reversed.
	 * Example: charts A, A (stacked), B (not), C, C (stacked) give order 1, 0, 2, 4, 3.
	 */
	private void reverseRuns(float value)
	{
		if (!isSidePosition())
			return;
		
		if (value < Float.intBitsToFloat((int) this.context.getScale()) * 0.45F)
			return;
		
		ChartModel2 lastType = getEntry(0).getChart();
		int start = -1;
		int end = -1;
		
		for (int i = 0; i < this.entries.size(); i++)
		{
			ChartModel2 current = getEntry(i).getChart();
			
			if (current != lastType && start != -1)
			{
				reverseRange(start, end);
				start = -1;
				end = -1;
			}
			
			if (current != null && current.isStacked())
			{
				start = start == -1 ? i : start;
				end = i;
			}
			
			if (i == this.entries.size() - 1 && start != -1)
				reverseRange(start, end);
			
			lastType = current;
		}
	}
	
	/**
	 * Inclusive range, swapped from both ends toward the middle.
	 */
	private void reverseRange(int start, int end)
	{
		int first = start;
		int last = end;
		
		while (first < last)
		{
			int swap = this.order[first];
			this.order[first] = this.order[last];
			this.order[last] = swap;
			first++;
			last--;
		}
	}
	
	private void layoutColumns(boolean isMeasure)
	{
		// When not fixed, columns built by the first call are kept, so only fixed layouts are
		// rebuilt.
		if (!isFixedLayout() && this.columns.size() > 0)
			return;
		
		boolean wrapOnly = isFixedLayout() && isMeasure;
		this.columns.clear();
		float columnGap = 0F;
		// Starts with one entry per row for a free layout, or all entries in one row, and then
		// shrinks the count until the row fits the available span.
		this.columnCount = isFreeLayout() ? 1 : this.entries.size();
		float itemGap = wrapOnly ? getBaseSpacing() * 0.55F : this.maxMarkerSize / 4.4F;
		
		if (this.columnCount == 1 && !wrapOnly)
			itemGap = Math.max(getBaseSpacing() * 1.1F, this.maxMarkerSize * 0.3F);
		
		float[] sizes = columnSizes();
		float available = wrapOnly ? this.plotBounds.getWidth() : (Float.intBitsToFloat((int) this.context.getScale()) * 0.9F) - (getBaseSpacing() * 0.4F);
		
		if (!isFreeLayout())
		{
			float required = computeSpan(sizes, itemGap, wrapOnly);
			
			while (required > available && this.columnCount > 1)
			{
				this.columnCount--;
				sizes = columnSizes();
				required = computeSpan(sizes, itemGap, wrapOnly);
			}
			
			// Rebalances rows. Example: 5 entries with 4 fitting gives groups = 2 and columnCount
			// = 3, so the rows hold 3 and 2 entries rather than 4 and 1.
			int groups = (int)Math.ceil((double)(this.entries.size()) / this.columnCount);
			this.columnCount = (int)Math.ceil((double)(this.entries.size()) / groups);
			sizes = columnSizes();
			columnGap = computeSpan(sizes, itemGap, wrapOnly);
		}
		
		columnGap = computeGap(wrapOnly, columnGap, available);
		placeEntries(sizes, columnGap, itemGap, wrapOnly);
	}
	
	/**
	 * Walks entries in display order in chunks of sizes.length, one LegendColumn per chunk. When
	 * measuring, it stops once the plot height is below 0.85223 × marker size × (rows + 1), but
	 * always keeps the first row. Example: marker 10 with 2 rows built gives 25.57.
	 */
	private void placeEntries(float[] sizes, float columnGap, float itemGap, boolean isMeasure)
	{
		for (int i = 0; i < this.entries.size(); )
		{
			float groupSpan = this.maxMarkerSize * (this.columns.size() + 1) * 0.85223F;
			
			if (isMeasure && this.plotBounds.getHeight() < groupSpan && i > 0)
				break;
			
			LegendColumn column = new LegendColumn();
			ListUtil.add(this.columns, column);
			
			if (!isFreeLayout())
				column.addSpacing(columnGap);
			
			for (int j = 0; j < sizes.length; j++)
			{
				if ((i + j) >= this.entries.size())
					break;
				
				column.addSpacing(itemGap);
				LegendEntry legendEntry = getEntry(i + j);
				column.addItem(legendEntry.getOrigin(), 0F, UnitConverter.toPoint(sizes[j] + columnGap, UnitConverter.unpack(legendEntry.getPacked())));
			}
			
			i += sizes.length;
		}
	}
	
	/**
	 * Example without a layout box: available 200, span 140 and 3 per row give 60 / 4 = 15, capped
	 * at 0.75 × marker size.
	 */
	private float computeGap(boolean wrapOnly, float requiredSpan, float available)
	{
		float columnGap;
		
		if (hasLayoutInfo())
			columnGap = wrapOnly ? (this.plotBounds.getWidth() - requiredSpan) / (this.columnCount + 1) : 0F;
		else if (this.columnCount == 1)
			columnGap = getBaseSpacing() * 0.75F;
		else if (this.columnCount == this.entries.size())
			columnGap = Math.min(this.maxMarkerSize * 0.75F, (available - requiredSpan) / (this.columnCount + 1));
		else
			columnGap = 0F;
		
		return columnGap;
	}
	
	private LegendEntry getEntry(int i)
	{
		return this.entries.get(this.order[i]);
	}
	
	/**
	 * Gives one size per entry when the whole legend is one row; otherwise every slot gets the
	 * largest entry size so rows align.
	 */
	private float[] columnSizes()
	{
		float[] sizes = new float[this.columnCount];
		
		if (this.columnCount == this.entries.size())
		{
			for (int i = 0; i < this.entries.size(); i++)
			{
				sizes[i] = Float.intBitsToFloat((int) getEntry(i).getPacked());
			}
			
			return sizes;
		}
		
		float maxValue = 0F;
		
		for (int i = 0; i < this.entries.size(); i++)
		{
			maxValue = Math.max(maxValue, Float.intBitsToFloat((int) getEntry(i).getPacked()));
		}
		
		for (int i = 0; i < this.columnCount; i++)
		{
			sizes[i] = maxValue;
		}
		
		return sizes;
	}
	
	/**
	 * Example: sizes 30 and 40 with gap 5 give 80, plus half a line height when measuring a
	 * non-side position.
	 */
	private float computeSpan(float[] sizes, float gap, boolean isMeasure)
	{
		float span = 0F;
		
		for (float size : sizes)
		{
			span += gap + size;
		}
		
		if (!isSidePosition() && isMeasure)
			span += this.context.getMetrics().lineHeight * 0.5F;
		
		return span;
	}
	
	/**
	 * Derives a row height and asks computeColumnCount how many rows fit. For a fixed layout, the
	 * leftover plot height is spread as gaps. Each shown row gets a vertical translation. Example:
	 * gap 12 and row height 20 put rows at 6, 38 and 70. Rows beyond the count are never added to
	 * pageDrawings.
	 */
	private void finishColumns()
	{
		if (this.columns.size() == 0)
			return;
		
		float maxWidth = 0F;
		float verticalGap = this.context.getMetrics().lineHeight * 1.2F;
		float horizontalGap = this.maxEntryHeight / 2;
		
		for (LegendColumn column : this.columns)
		{
			this.maxHeight = Math.max(this.maxHeight, Float.intBitsToFloat((int) column.getPacked()));
			maxWidth = Math.max(maxWidth, UnitConverter.unpack(column.getPacked()));
		}
		
		float rowHeight = isFreeLayout() ? maxWidth + verticalGap : maxWidth;
		
		if (!isFreeLayout())
			rowHeight -= maxWidth > this.maxMarkerSize ? horizontalGap * 2 : horizontalGap;
		
		int displayCount = computeColumnCount(rowHeight, verticalGap);
		
		if (isFixedLayout())
		{
			verticalGap = this.plotBounds.getHeight() < maxWidth + horizontalGap ? 0F : (this.plotBounds.getHeight() - (maxWidth * displayCount)) / displayCount;
			this.maxHeight = this.plotBounds.getWidth();
			this.columnHeight = this.plotBounds.getHeight();
		}
		else
		{
			float totalHeight = (maxWidth + verticalGap) * displayCount;
			
			if (totalHeight < this.plotBounds.getHeight())
				this.columnHeight = totalHeight;
		}
		
		float currentY = 0F;
		
		for (int i = 0; i < displayCount; i++)
		{
			LegendColumn column = this.columns.get(i);
			currentY += verticalGap / 2;
			column.getShapes().add(new Matrix3());
			column.getShapes().getLast().setTranslation(0F, currentY, 0);
			this.pageDrawings.add(column.getShapes());
			currentY += maxWidth + verticalGap / 2;
		}
	}
	
	/**
	 * The first argument is the row height. Example: available 100 and row height 30 give 3 rows
	 * and a columnHeight of 90. A fourth row is still taken if 90 + gap + its size fits.
	 */
	private int computeColumnCount(float horizontalGap, float verticalGap)
	{
		int step = Math.max(1, (int)(getAvailableHeight() / horizontalGap));
		step = Math.min(step, this.columns.size());
		this.columnHeight = step * horizontalGap;
		
		if (step >= this.columns.size())
			return step;
		
		float extraHeight = this.columnHeight + verticalGap + UnitConverter.unpack(this.columns.get(step).getPacked());
		
		if (NumberUtil.isGreaterOrEqual(getAvailableHeight(), extraHeight))
		{
			step++;
			this.columnHeight = extraHeight;
		}
		
		return step;
	}
	
	/**
	 * Must build columns first, since the row count and span come from them. One border size is
	 * added per row: the first and second rows use their own MapUtil sizes and each later row uses
	 * a third.
	 */
	private void computeTotalSize() throws Exception
	{
		layoutColumns(false);
		float maxSpan = 0F;
		
		for (LegendColumn column : this.columns)
		{
			maxSpan = Math.max(maxSpan, UnitConverter.unpack(column.getPacked()));
		}
		
		int maxPerRow = (int)((UnitConverter.unpack(this.context.getScale()) / 3 + 2 * getBaseSpacing()) / maxSpan);
		maxPerRow = Math.max(maxPerRow, 1);
		int rowCount = Math.min(this.columns.size(), maxPerRow);
		float height = ChartRenderHelper.measureExternalLeading(getLegendContent(), this.context);
		float rowGap = (float)(Math.ceil(maxSpan / Math.max(height, this.maxMarkerSize)));
		float border = 0F;
		float[] borders = new float[] {MapUtil.getSize(240), MapUtil.getSize(90), MapUtil.getSize(120)};
		
		for (int i = 0; i < rowCount; i++)
		{
			switch (i)
			{
				case 0:
					border += borders[0];
					break;
				case 1:
					border += borders[1];
					break;
				default:
					border += borders[2];
					break;
			}
		}
		
		this.totalSize = border + ((rowCount * rowGap) * 0.99F) * height;
	}
	
	/**
	 * The loader's target rectangle is swapped to the legend bounds while paints are resolved and
	 * then restored for later users. With empty bounds nothing is added, not even the rows.
	 */
	private void applyEntryDrawings() throws Exception
	{
		RectF bounds = computeEntryBounds();
		
		if (bounds.isEmpty())
			return;
		
		ShapeNode markerGroup = ShapeNode.of(bounds);
		ChunkLoader callback = this.context.getMetrics().getChunkLoader();
		RectF targetRect = callback.getTarget().getRect();
		callback.getTarget().setRect(bounds);
		markerGroup.setFillPaint(ChartRenderHelper.resolveFillPaint(this.legend.getBorder(), callback, 0, markerGroup));
		markerGroup.setOutlinePaint(ChartRenderHelper.buildOutlineLayout(this.legend.getBorder(), callback, 0));
		callback.getTarget().setRect(targetRect);
		
		if (ChartRenderHelper.hasVisibleFill(markerGroup))
			ChartRenderHelper.renderShapeBorder(markerGroup, this.legendDrawings, this.legend.getBorder(), callback);
		
		// Rows are added after the border shape.
		this.legendDrawings.add(this.pageDrawings);
	}
	
	private RectF computeEntryBounds()
	{
		RectF bounds;
		
		if (hasLayoutInfo())
		{
			bounds = new RectF(PointFactory.create(0F, 0F), this.plotBounds.getSizePacked());
		}
		else if (this.columns.size() == 0)
		{
			bounds = RectF.empty();
		}
		else
		{
			// Shifts left by half of any excess of the block width over the first row. Example:
			// 100 against 80 gives an x of −10.
			float xOffset = -Math.max((this.maxHeight - Float.intBitsToFloat((int) this.columns.get(0).getPacked())) / 2, 0F);
			bounds = new RectF(xOffset, 0F, this.maxHeight, this.columnHeight);
		}
		
		return bounds;
	}
	
	private void addLabeledEntry(StyleContainer textPr, String text, ShapeScaler scale, ChartModel2 entryChartType) throws Exception
	{
		// Text gets whatever span remains after the marker's width.
		float maxWidth = getAvailableSpan() - scale.getWidth();
		InheritedStyle style = new InheritedStyle(textPr, new ShapeAppearanceImpl(), this.context.getMetrics().getFontSettings().getDefaultFont(), this.context.getMetrics().getFontSettings().getDefaultSize(), this.context.getMetrics().getChunkLoader(), getAvailableSpan() - scale.getWidth());
		text = truncateText(textPr, text, maxWidth);
		LegendEntry legendEntry = LegendEntry.create(text, style, scale, this.maxMarkerSize, this.context, entryChartType);
		ListUtil.add(this.entries, legendEntry);
	}
	
	/**
	 * Leaves "#REF!" and text that fits unchanged. Otherwise it drops trailing characters one at a
	 * time until the text plus "..." fits or one character is left. A one-character text that does
	 * not fit becomes "..." alone.
	 */
	private String truncateText(StyleContainer textPr, String text, float maxWidth) throws Exception
	{
		String result;
		float textWidth = ChartRenderHelper.measureMultilineWidth(text, textPr, this.context);
		
		if ("#REF!".equals(text) || maxWidth >= textWidth)
		{
			result = text;
		}
		else
		{
			float elipsisWidth = ChartRenderHelper.measureStringWidth("...", textPr, this.context);
			int length = text.length() - 1;
			String shortenText = text.substring(0, 0 + length);
			
			while (ChartRenderHelper.measureMultilineWidth(shortenText, textPr, this.context) + elipsisWidth > maxWidth && length > 1)
			{
				length--;
				shortenText = text.substring(0, 0 + length);
			}
			
			result = StringFormatter.format("{0}...", shortenText);
		}
		
		return result;
	}
	
	/**
	 * Returns the font value of the first style of the entry's text properties, or of the legend's
	 * properties when that index has no entry.
	 */
	private double getEntryScale(int index)
	{
		ChartLegendEntry entry = this.legend.getEntry(index);
		StyleContainer textPr = entry != null ? entry.getOrCreateItemTxPr() : getLegendContent();
		return textPr.getFirstEntryStyle().getFont().getValue();
	}
	
	final float getTotalSize()
	{
		return this.totalSize;
	}
	
	final float getMaxWidth()
	{
		return this.maxWidth;
	}
	
	final float getMaxHeight()
	{
		return this.maxHeight;
	}
	
	final int getPosition()
	{
		return this.legend == null ? 0 : this.legend.getPosition();
	}
	
	final boolean getOverlay()
	{
		return this.legend != null && this.legend.getOverlay();
	}
	
	final boolean isAutoScale()
	{
		return this.autoScale;
	}
	
	final RectF getPlotBounds()
	{
		return this.plotBounds;
	}
	
	final double getCurrentEntryScale()
	{
		// Reads the index that the next addEntry call will consume.
		return getEntryScale(this.entryIndex);
	}
	
	private StyleContainer getLegendContent()
	{
		// An empty StyleContainer lets measuring proceed when there is no legend.
		return this.legend != null ? this.legend.getTextProperties() : new StyleContainer();
	}
	
	private BoxGeometry getLegendLayoutInfo()
	{
		return this.legend != null ? this.legend.getLayout() : null;
	}
	
	private boolean hasLayoutInfo()
	{
		return getLegendLayoutInfo() != null;
	}
	
	private boolean isFixedLayout()
	{
		return hasLayoutInfo() && (getLegendLayoutInfo().hasHeight() || getLegendLayoutInfo().hasWidth());
	}
	
	/**
	 * Three modes result: fixed (explicit size), side (codes 1 and 4) and free (everything else).
	 */
	private boolean isFreeLayout()
	{
		if (isFixedLayout())
			return false;
		
		return !isSidePosition();
	}
	
	private boolean isSidePosition()
	{
		switch (this.legend.getPosition())
		{
			case 1:
			case 4:
				return true;
			default:
				return false;
		}
	}
	
	private float getAvailableSpan()
	{
		if (isFixedLayout())
			return (this.plotBounds.getWidth() + (getBaseSpacing() * 1.7F));
		
		if (isFreeLayout())
			return (Float.intBitsToFloat((int) this.context.getScale()) / 3 + 2 * getBaseSpacing());
		
		return this.plotBounds.getWidth();
	}
	
	/**
	 * Example for a side position: plot height 90 and base spacing 12 give 30 + 32 = 62.
	 */
	private float getAvailableHeight()
	{
		if (isFixedLayout())
			return (this.plotBounds.getHeight() + (getBaseSpacing() * 0.4F));
		else if (isFreeLayout())
			return ((this.plotBounds.getHeight() + 2 * getBaseSpacing()) * 0.95F);
		else
			return (this.plotBounds.getHeight() / 3 + getBaseSpacing() * 8 / 3);
	}
	
	private float getBaseSpacing()
	{
		return this.context.getMetrics().lineHeight;
	}
}
