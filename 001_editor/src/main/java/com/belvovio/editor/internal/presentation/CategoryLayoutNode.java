/*
 * Builds and lays out a tree of category groups for a chart series: each node is either a leaf for
 * one data point or a group covering a range of categories that share a value at one grouping
 * level. The constructors split category ranges recursively, drop child subtrees whose summed
 * value is zero or less, and attach optional parent and leaf labels. When onStateChanged delivers
 * a size, a node gives each child an area weight proportional to its value, sorts children largest
 * first, and packs them into rows or columns chosen by the shape of the free region. activate
 * paints only leaves, and onPositionChanged moves the leaf label.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Comparison;
import com.belvovio.editor.internal.c.a.s.ms.System.DoubleHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class CategoryLayoutNode extends ShapeNode {
	/**
	 * Area share set by the parent's beginApply and read back through getDescendantsSorted.
	 */
	private float weight;
	/**
	 * Laid-out child nodes, kept apart from the generic child list so the label shapes added
	 * through addChild are never packed with them.
	 */
	private List<CategoryLayoutNode> children6 = new List<CategoryLayoutNode>();
	private ChartDataPointLabel parentLabel;// category
	private ChartDataLabelText leafLabel;// label
	/**
	 * Top-left corner of the region still free for packing; placeRange moves it past each finished
	 * row.
	 */
	private float offsetX;
	private float offsetY;
	private boolean leaf;
	/**
	 * Data point a leaf reads its value and label from; for a group it is the first category of
	 * its range.
	 */
	private int categoryIndex = 0;// point
	private ChartSeriesAdapter context;

	/**
	 * Builds a node for categories [startIndex, endIndex) at the given grouping level, where level
	 * -1 makes a leaf for the point at startIndex. pointCounter is a one-element array so the
	 * count of created groups flows back to the caller.
	 */
	CategoryLayoutNode(ChartSeriesAdapter context, int level, int startIndex, int endIndex, int[] pointCounter,
			boolean isParent) {
		this.context = context;
		ChartCategoryCollection categories = (ChartCategoryCollection) context.getSeries().getChart().getChartData()
				.getCategories();
		this.categoryIndex = startIndex;
		if (level == -1) // last
		{
			leaf = true;
			// For a leaf level + 1 is 0, so the first data point level supplies the label.
			IChartDataPointLevel chartDataPointLevel = context.getSeries().getDataPoints().get_Item(categoryIndex)
					.getDataPointLevels().get_Item(level + 1);

			leafLabel = new ChartDataLabelText((ChartDataPointLevel) chartDataPointLevel, context.getChart());
			addChild(leafLabel);
			return;
		}

		Object previousValue = ((ChartCategory) categories.get_Item(startIndex)).w9(level);

		int rangeStart = startIndex;

		// Cuts the range wherever the value at this level changes to a non-empty one. Example:
		// values A, A, B, B, B over [0, 5) give a child for [0, 2) here and one for [2, 5) after
		// the loop.
		for (int i = startIndex; i < endIndex; i++) {
			Object cat = ((ChartCategory) categories.get_Item(i)).w9(level);

			if (cat != null && !StringHelper.areEqual(previousValue.toString(), cat.toString())
					&& !("").equals(cat.toString())) {
				pointCounter[0]++;
				CategoryLayoutNode p = new CategoryLayoutNode(context, level - 1, rangeStart, i, pointCounter,
						false);
				if (p.clearFlags() <= 0)
					continue;

				children6.addItem(p);
				addChild(p);

				previousValue = cat;
				rangeStart = i;
			}
		}

		// The last run, up to endIndex; if the last value seen is null or empty the node becomes a
		// leaf instead.
		if (previousValue != null && !("").equals(previousValue.toString())) {
			pointCounter[0]++;
			CategoryLayoutNode p = new CategoryLayoutNode(context, level - 1, rangeStart, endIndex, pointCounter,
					false);
			if (p.clearFlags() <= 0)
				return;

			children6.addItem(p);
			addChild(p);
			// A parent label is added only for top-level groups, only when the series' parent
			// label layout is not 1, and only after the last child was kept.
			if (isParent) {
				if (context.getSeries().getParentLabelLayout() != 1) {
					if (children6.size() > 0) {
						IChartDataPointLevel pointLevel = context.getSeries().getDataPoints().get_Item(categoryIndex)
								.getDataPointLevels().get_Item(level + 1);

						parentLabel = new ChartDataPointLabel((ChartDataPointLevel) pointLevel, context.getChart());
						addChild(parentLabel);
					}
				}
			}
		} else {
			leaf = true;

			IChartDataPointLevel chartDataPointLevel = context.getSeries().getDataPoints().get_Item(categoryIndex)
					.getDataPointLevels().get_Item(level + 1);
			leafLabel = new ChartDataLabelText((ChartDataPointLevel) chartDataPointLevel, context.getChart());
			addChild(leafLabel);
		}
	}

	/**
	 * Builds the root. Without categories each data point becomes its own leaf; otherwise the top
	 * grouping level is split at the start indices stored as keys in categories.w9(level).
	 */
	CategoryLayoutNode(ChartSeriesAdapter context) {
		this.context = context;
		ChartCategoryCollection categories = (ChartCategoryCollection) context.getSeries().getChart().getChartData()
				.getCategories();
		int pointCounter = 0;
		if (categories.size() == 0) {
			for (int i = 0; i < context.getPoints().size(); i++) {
				int[] counter = { pointCounter };
				CategoryLayoutNode p = new CategoryLayoutNode(context, -1, i, i, counter, true);
				pointCounter = counter[0];

				children6.addItem(p);
				addChild(p);
			}
		} else {
			// The top level comes from the first category's ky() count when the data type is not
			// 2, and from the grouping level count otherwise; 1 is subtracted to turn the count
			// into an index.
			final int level = ((ChartData) context.getSeries().getChart().getChartData()).ky()
					.getDataType() != 2
							? (
									((ChartCategory) categories.get_Item(0)).ky()
											.getCount()
											- 1) :
							categories.getGroupingLevelCount() - 1;
			List levelCat = categories.w9(level);

			// Consecutive keys bound each range: keys 0, 3, 7 with 10 categories give [0, 3) and
			// [3, 7) here, and [7, 10) below, ending at categories.size().
			for (int i = 0; i < levelCat.size() - 1; i++) {
				int[] counter = { pointCounter };
				CategoryLayoutNode p = new CategoryLayoutNode(context, level - 1,
						(Integer) ((KeyValuePair) levelCat.get_Item(i)).getKey(),
						(Integer) ((KeyValuePair) levelCat.get_Item(i + 1)).getKey(), counter, true);
				pointCounter = counter[0];

				if (p.clearFlags() <= 0)
					continue;

				children6.addItem(p);
				addChild(p);
			}
			if (levelCat.size() > 0) {
				int[] counter = { pointCounter };
				CategoryLayoutNode p = new CategoryLayoutNode(context, level - 1,
						(Integer) ((KeyValuePair) levelCat.get_Item(levelCat.size() - 1)).getKey(),
						categories.size(), counter, true);
				pointCounter = counter[0];

				if (p.clearFlags() <= 0)
					return;

				children6.addItem(p);
				addChild(p);
			}
		}
	}

	/**
	 * Size changes are ignored; layout runs only from onStateChanged.
	 */
	@Override
	protected void onSizeChanged(SizeF2 sized) {
	}

	/**
	 * Sets this node's size, sizes its labels, then packs the children into the area left after a
	 * parent label.
	 */
	@Override
	protected void onStateChanged(SizeF2 sized) {
		setWidth(sized.getWidth());
		setHeight(sized.getHeight());

		float width = sized.getWidth();
		float height = sized.getHeight();

		if (leafLabel != null) {
			leafLabel.applyState(sized);
		}

		// Offsets restart at the top-left each time, so repeated state changes do not pile up.
		offsetX = 0;
		offsetY = 0;
		if (parentLabel != null) {
			parentLabel.applyState(sized);

			// With layout 0 the parent label takes a strip at the top, so children start below it
			// and get that much less height.
			if (context.getSeries().getParentLabelLayout() == 0) {
				offsetY += parentLabel.getHeight18();
				height -= parentLabel.getHeight18();
			}
		}

		if (children6.size() == 0)
			return;

		// Weights are set before sorting; sorting changes only the order in which children are
		// packed.
		this.beginApply(new SizeF2(width, height));
		// Sorts by value ascending, then reverses so the largest child is packed first.
		children6.sort(new Comparison<CategoryLayoutNode>() {
			@Override
			public int compare(CategoryLayoutNode first, CategoryLayoutNode second) {
				return DoubleHelper.compare(first.clearFlags(), second.clearFlags());
			}
		});
		children6.reverse();

		// Starts an empty row at child 0 with the largest allowed aspect, so the first child is
		// always accepted.
		this.layoutFrom(0, 0, 0, Integer.MAX_VALUE, new SizeF2(width, height));
	}

	/**
	 * Nothing is cached: each call on a group recomputes the sum over its whole subtree, and
	 * beginApply and the sort call it for every child.
	 */
	final double clearFlags() {
		// a leaf takes its value from its data point, a group sums its children
		if (leaf)
		{
			ChartDataPoint point = (ChartDataPoint) context.getSeries().getDataPoints().get_Item(categoryIndex);
			boolean c = ((ChartData) context.getChart().getSourceChart().getChartData())
					.ky().getDataType() != 2;

			// A data type other than 2 reads the point's x6() value, counting null as 0; type 2
			// reads the size value, counting NaN as 0.
			if (c) {
				return point.x6().getValue() == null ? 0
						: TypeHelper.unbox(point.x6().getValue(), double.class).doubleValue();
			} else {
				double size = point.getSizeValue().toDouble();
				return DoubleHelper.isNaN(size) ? 0 : size;
			}
		} else {
			double sum = 0.0;

			for (CategoryLayoutNode p : children6) {
				sum += p.clearFlags();
			}

			return sum;
		}
	}

	/**
	 * Scales child values so their weights add up to this region's area. Example: a 100 by 50
	 * region with child values 3 and 2 gives coeff 1000 and weights 3000 and 2000. A zero sum is
	 * replaced by 1 to avoid dividing by zero, which leaves every weight at 0.
	 */
	private void beginApply(SizeF2 sized) {
		float itemWeight = sized.getWidth() * sized.getHeight();

		double sum2 = 0.0;
		for (CategoryLayoutNode p : children6) {
			sum2 += p.clearFlags();
		}

		this.setWeight(itemWeight);

		if (sum2 == 0.0) {
			sum2 = 1.0;
		}

		float coeff = itemWeight / (float) sum2;

		for (CategoryLayoutNode p : children6) {
			p.setWeight((float) p.clearFlags() * coeff);
		}
	}

	/**
	 * Grows a row from children i..j-1 with total weight w. Child j is tried in the row; if its
	 * aspect ratio is no worse than the last accepted one it stays, otherwise the row is placed
	 * without it and packing restarts at j. In the 100 by 50 example child 0 alone is 60 by 50,
	 * aspect 1.2; adding child 1 makes it 100 by 20, aspect 5, so the row holds child 0 only.
	 */
	private void layoutFrom(int i, int j, float w, float aspect, SizeF2 sized) {
		boolean nextPosition = applyPosition(sized);

		if (j >= children6.size()) {
			this.placeRange(i, j, w, sized, nextPosition);
		} else {
			w += children6.get_Item(j).getDescendantsSorted();

			// In a wider region the row is a column of width w / height and each child gets its
			// share of the height; in a taller region the row runs across the top.
			if (nextPosition) {
				children6.get_Item(j).setWidth(w / sized.getHeight());
				children6.get_Item(j)
						.setHeight(sized.getHeight() * (children6.get_Item(j).getDescendantsSorted() / w));
			} else {
				children6.get_Item(j).setHeight(w / sized.getWidth());
				children6.get_Item(j).setWidth(sized.getWidth() * (children6.get_Item(j).getDescendantsSorted() / w));
			}

			float nextAspect = MathHelper.max(
					children6.get_Item(j).getHeight18()
							/ children6.get_Item(j).getWidth30(),
					children6.get_Item(j).getWidth30()
							/ children6.get_Item(j).getHeight18());

			if (nextAspect <= aspect) {
				aspect = nextAspect;
				layoutFrom(i, j + 1, w, aspect, sized);
			} else {
				// The rejected child's weight is taken back out so the placed row fills exactly w.
				w -= children6.get_Item(j).getDescendantsSorted();
				this.placeRange(i, j, w, sized, nextPosition);
			}
		}
	}

	/**
	 * Gives each child in [i, j) its final size through applyState and its offset, stacking along
	 * the row from the free corner, then shrinks the free region by the row's thickness and
	 * continues at child j. In the example child 0 is placed at 60 by 50, the corner moves 60
	 * right, and child 1 is laid out in the remaining 40 by 50.
	 */
	private void placeRange(int i, int j, float w, SizeF2 sized, boolean nextPosition) {
		SizeF2 nextSized = new SizeF2(sized.getWidth(), sized.getHeight());

		// Local copies step along the row; the fields move once, past the whole row.
		float offsetX = this.offsetX;
		float offsetY = this.offsetY;
		for (int k = i; k < j; k++) {
			if (nextPosition) {
				children6.get_Item(k).applyState(new SizeF2(w / sized.getHeight(),
						children6.get_Item(k).getDescendantsSorted() / w * sized.getHeight()));
				children6.get_Item(k).setOffsetX(offsetX);
				children6.get_Item(k).setOffsetY(offsetY);

				nextSized = new SizeF2(sized.getWidth() - children6.get_Item(k).getWidth30(),
						sized.getHeight());
				offsetY += children6.get_Item(k).getHeight18();
			} else {
				children6.get_Item(k).applyState(new SizeF2(
						children6.get_Item(k).getDescendantsSorted() / w * sized.getWidth(), w / sized.getWidth()));
				children6.get_Item(k).setOffsetX(offsetX);
				children6.get_Item(k).setOffsetY(offsetY);

				nextSized = new SizeF2(sized.getWidth(),
						sized.getHeight() - children6.get_Item(k).getHeight18());
				offsetX += children6.get_Item(k).getWidth30();
			}
		}

		if (nextPosition)
			this.offsetX += sized.getWidth() - nextSized.getWidth();
		else
			this.offsetY += sized.getHeight() - nextSized.getHeight();

		if (j < children6.size())
			layoutFrom(j, j, 0, Integer.MAX_VALUE, nextSized);
	}

	/**
	 * True when the region is wider than tall, so the next row becomes a column on the left.
	 */
	private boolean applyPosition(SizeF2 sized) {
		return sized.getWidth() > sized.getHeight();
	}

	@Override
	protected void activate() {
		// Only leaves paint: a white fill using the first data point level's format, then a thin
		// border rectangle.
		if (leaf)
		{
			ChartDataPoint point = (ChartDataPoint) context.getSeries().getDataPoints().get_Item(categoryIndex);

			ChartAreaPainter.fillArea(Color2.white.toArgb(), context.getChart(),
					getBounds().toRect(),
					TypeHelper.<ChartDataPointLevel>asType(point.getDataPointLevels().get_Item(0),
							ChartDataPointLevel.class).ut(),
					TypeHelper.<ChartDataPointLevel>asType(point.getDataPointLevels().get_Item(0),
							ChartDataPointLevel.class).dz());

			context.getChart().getCanvas().drawRectangle(getBounds().toRect(),
					new LineStyle2(Color2.getBorderColor().toArgb(), 0.15f),
					new ShapeFill(Color2.white.toArgb()));
		}
	}

	@Override
	protected void onPositionChanged(SizeF2 point) {
		if (leafLabel != null) {
			// keep the label 3 units inside the bottom-left corner
			leafLabel.setOffsetX(3);
			leafLabel.setOffsetY(getHeight18() - leafLabel.getHeight18() - 3);
		}

		for (ShapeNode node : getChildren()) {
			node.markDirty();
		}
	}

	/**
	 * Returns the area weight, not a sorted collection.
	 */
	final float getDescendantsSorted() {
		return weight;
	}

	final void setWeight(float value) {
		weight = value;
	}

}
