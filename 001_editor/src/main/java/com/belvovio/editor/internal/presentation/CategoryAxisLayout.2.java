package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

abstract class CategoryAxisLayout extends ChartAxisBase
{
	/**
	 * Created in the constructor and never reassigned, so it is never null; the getter hands out
	 * this same list.
	 */
	private List<List<ChartDataLabel>> groupedLabels;
	
	/**
	  Counts the labels, stepping by the tick label spacing, whose text is not blank.

	  @return Returns System.Int32.
	*/
	protected final int countNonBlankLabels()
	{
		int result = 0;
		// Only every tick-label-spacing-th label is counted, starting at index 0. With 7 labels
		// and spacing 3, indexes 0, 3 and 6 are read. A spacing of zero or less would never end
		// the loop.
		for (int i = 0; i < labelItems.size(); i += getAxisModel().getTickLabelSpacing())
		{
			if (!StringHelper.isNullOrEmpty(labelItems.get_Item(i).getText()))
			{
				result++;
			}
		}
		return result;
	}
	
	/**
	  Gets the largest label height for the specified bounds.

	  @param bounds The bounds. @type SizeF
	  @return System.Single.
	*/
	final float getMaxLabelHeight(SizeF bounds)
	{
		float max = 0.0F;
		// Uses the same sampling as countNonBlankLabels. The result is 0 when there are no labels.
		for (int i = 0; i < labelItems.size(); i += getAxisModel().getTickLabelSpacing())
		{
			float height = labelItems.get_Item(i).applyPosition(bounds).getHeight();
			if (height > max)
			{
				max = height;
			}
		}
		return max;
	}
	
	/**
	  Gets whether every label height, measured against the chart size, fits within the width of the specified bounds.

	  @param bounds The bounds. @type SizeF
	  @return System.Boolean.
	*/
	protected final boolean fitsWithin(SizeF bounds)
	{
		// Heights are measured against the whole chart size, not against bounds. Bounds supply
		// only the width limit. With no labels this returns true.
		SizeF chartSize = new SizeF(getAxisModel().getChartContext().getWidth(), getAxisModel().getChartContext().getHeight());
		for (int i = 0; i < labelItems.size(); i += getAxisModel().getTickLabelSpacing())
		{
			if (labelItems.get_Item(i).applyPosition(chartSize).getHeight() > bounds.getWidth())
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	  Measures the labels relative to the specified bounds and returns the furthest
	  coordinates in each direction.

	  @param bounds The bounds. @type SizeF
	  @return Returns SizeF.
	*/
	@Override
	protected com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF applySize(SizeF bounds)
	{
		// A hidden axis, or tick label position 3, takes no space and yields a zero size.
		if (getAxisModel().getAxis().isVisible() && getAxisModel().getAxis().getTickLabelPosition() != 3)
		{
			float maxWidth = 0.0F;
			float maxHeight = 0.0F;
			for (int i = 0; i < labelItems.size(); i += getAxisModel().getTickLabelSpacing())
			{
				// Set max width and height
				PointF3 p = labelItems.get_Item(i).beginApply(bounds).copy();
				if (p.x > maxWidth)
				{
					maxWidth = p.x;
				}
				if (p.y > maxHeight)
				{
					maxHeight = p.y;
				}
			}
			// This is the largest x and the largest y over the sampled labels, not their sum.
			return new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF(maxWidth, maxHeight);
		}
		return new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF(0.0F, 0.0F);
	}
	
	protected abstract SizeF transformPoint(SizeF point);
	
	/**
	  Fills the labels from the chart categories, or with numbered places when there are no categories.

	  @param bounds The extent of the chart. @type SizeF
	*/
	public void buildLabels(SizeF bounds)
	{
		// Labels are cleared so repeated builds do not pile up. blankLabel is not cleared here;
		// once true it stays true.
		labelItems.clear();
		int needAutoCategories = 0;
		{
			Iterator tempVar = seriesList.iterator();
			try
			{
				while (tempVar.hasNext())
				{
					ChartSeriesLayout series = (ChartSeriesLayout) tempVar.next();
					{
						int group = ChartTypeCharacterizer.getChartTypeGroup(series.getSeries().getType());
						
						// Only series in chart type group 5 add an automatic label count: the
						// ceiling of the largest category in the range. A maximum of 4.2 gives 5
						// labels.
						if (group == 5)
						{
							/*out*/ double[] tempOut_minCategory= new double[1];
							/*out*/ double[] tempOut_maxCategory= new double[1];
							TypeHelper.asType(getParentLayout().getOwner(), ChartLayoutManager.class).getCategoryRangeProvider().getCategoryRange(this, /*out*/ tempOut_minCategory, 
								/*out*/ tempOut_maxCategory);
							double minCategory = tempOut_minCategory[0];
							double maxCategory = tempOut_maxCategory[0];
							
							if (maxCategory > needAutoCategories)
							{
								needAutoCategories = TypeHelper.toInt(Double.valueOf(MathHelper.ceiling(maxCategory)), 14);
							}
						}
					}
				}
			}
			finally
			{
				if (TypeHelper.isDisposableIterator(tempVar, IDisposable.class))
				{
					((IDisposable) tempVar).dispose();
				}
			}
		}
		
		// The label count is the larger of the series' deepest category level count and the
		// automatic count.
		int labelsCount = MathHelper.max(ChartLayout.getMaxCategoryLevelCount(seriesList), needAutoCategories);
		
		// Secondary categories are used only when the axis is secondary and the chart data asks
		// for them.
		IChartCategoryCollection categoriesData = (getAxisModel().getAxis().isSecondary() && getRenderer().getContext().getChart().getChartData().getUseSecondaryCategories()) ? getAxisModel().getChartContext().getChart().getChartData().getSecondaryCategories() : getAxisModel().getChartContext().getChart().getChartData().getCategories();
		if (categoriesData.size() > 0)
		{
			// Categories beyond labelsCount are ignored. Missing ones are padded with empty
			// labels, which also sets blankLabel.
			for (int i = 0; i < labelsCount; i++)
			{
				if (i < categoriesData.size())
				{
					// add category
					ChartCategory category = (ChartCategory) categoriesData.get_Item(i);
					ChartDataLabel label = addLabel(category.getLabelValue());
					// The flag turns true as soon as any category label has null or empty text.
					if (!(getBlankLabel()) && StringHelper.isNullOrEmpty(label.getText()))
					{
						setBlankLabel(true);
					}
					
					// if we have multiple levels we need copy values from all levels
					if (categoriesData.getGroupingLevelCount() > 1 && getAxisModel().getAxis().getLabelSettings().isMultiLevel())
					{
						// save other levels
						for (int levelIndex = 1; levelIndex < categoriesData.getGroupingLevelCount(); levelIndex++)
						{
							if (category.getLevelValue(levelIndex) != null)
							{
								Object levelValue = category.getLevelValue(levelIndex);
								if (label.getRawValue() == null)
								{
									label.setRawValue(levelValue);
								}
								else
								{
									label.setRawValue(StringHelper.format("{0}\n{1}", new Object[] {label.getText(), levelValue}));
								}
							}
						}
					}
				}
				else /* more labels than categories: pad with blank labels */
				{
					addLabel((Object) StringHelper.EMPTY);
					setBlankLabel(true);
				}
			}
		}
		else if ((((ChartCategoryCollection) categoriesData).isAutoGenerated()) || ChartTypeCharacterizer.needsCategoryPlaces(seriesList.get_Item(0).getSeries().getType()))
		{
			// create category places because we have no category for such types
			int columns = labelsCount;
			// A fixed axis maximum replaces the label count. Labels are numbered from 1, and a
			// column count of zero or less adds none.
			if (!(getAxisModel().getAxis().isAutomaticMaxValue()))
			{
				columns = TypeHelper.toInt(Double.valueOf(getAxisModel().getAxis().getMaxValue()), 14);
			}
			for (int i = 1; i <= columns; i++)
			{
				addLabel(Integer.valueOf(i));
			}
		}
	}
	
	/**
	  Gets the number of pages needed to display all the labels.

	  @return Returns System.Int32.
	*/
	protected final int countPages()
	{
		// Ceiling division. 10 labels with spacing 3 give 3 remainder 1, so 4 pages. No labels
		// give 0.
		int[] remainder = {0};
		int result = MathHelper.divRem(this.labelItems.size(), getAxisModel().getTickLabelSpacing(), /*out*/ remainder);
		if (remainder[0] > 0)
		{
			result++;
		}
		return result;
	}
	
	/**
	  Hide skipped labels depending on the value of the Tick Label Spacing.
	*/
	protected final void hideSkippedLabels()
	{
		// A spacing of 1 leaves every label visible.
		if (getAxisModel().getTickLabelSpacing() == 1)
		{
			return;
		}
		// The first label of each group of spacing labels stays visible and the rest are hidden
		// and registered. With 7 labels and spacing 3, labels 1, 2, 4 and 5 are hidden. end is
		// clamped so the last partial group stays in range. Labels are never made visible again
		// here.
		for (int i = 0; i < labelItems.size(); i += getAxisModel().getTickLabelSpacing())
		{
			int start = i + 1;
			int end = i + getAxisModel().getTickLabelSpacing();
			if (end > labelItems.size())
			{
				end = labelItems.size();
			}
			for (int j = start; j < end; j++)
			{
				labelItems.get_Item(j).setVisible(false);
				registerHiddenLabel(labelItems.get_Item(j));
			}
		}
	}
	
	/**
	  Gets the grouped labels.

	  @return Returns List&lt;List&lt;ChartDataLabel&gt;&gt;.
	*/
	protected final List<List<ChartDataLabel>> getGroupedLabels()
	{
		return groupedLabels;
	}
	
	protected CategoryAxisLayout(AxisRenderer2 axisModel)
	{
		super(axisModel);
		groupedLabels = new List<List<ChartDataLabel>>();
	}

	/**
	  Gets the number of category positions on the axis (at least two).

	  @return Returns System.Double.
	*/
	protected final double getLevelCount()
	{
		int categoryCount = ChartLayout.getMaxCategoryLevelCount(getAxisModel().getChartContext().getSeriesList());
		// Placing the axis between categories, or having a data table, adds one position.
		if (getAxisModel().isBetweenCategories() || getAxisModel().getChartContext().getChart().hasDataTable())
		{
			categoryCount++;
		}
		// We have a category axis so we must have AT LEAST two positions
		if (categoryCount <= 1)
		{
			categoryCount = 2;
		}
		return categoryCount;
	}

	@Override
	public float getLabelExtent()
	{
		return toPixels(getValueScale());
	}

	@Override
	public double getValueScale()
	{
		// This getter writes the clamped value back into crossAt. Cross type 1 moves the crossing
		// to the level count. With a level count of 5, a crossAt of 7 becomes 5 and a crossAt of 0
		// becomes 1.
		double valueScale = getAxisModel().getCrossAt();

		if (getAxisModel().getAxis().getCrossType() == 1)
		{
			valueScale = getLevelCount();
		}

		// Clamp the crossing value to the range [1, level count].
		if (valueScale > getLevelCount())
		{
			valueScale = getLevelCount();
		}
		else if (valueScale < 1)
		{
			valueScale = 1;
		}

		getAxisModel().setCrossAt((float)valueScale);
		return valueScale;
	}

	/**
	  Gets the locations of the major tick points on the axis.

	  @return Returns List&lt;System.Single&gt;.
	*/
	@Override
	public List<Float> getTickPositions()
	{
		List<Float> positions = new List<Float>();
		int positionCount = 0;

		// Ticks appear on each blank space between categories.
		// There's one more tick than labels.
		if (getAxisModel().isBetweenCategories())
		{
			positionCount = this.labelItems.size() + 1;
		}
		// There's as many ticks as there are labels.
		else
		{
			positionCount = this.labelItems.size();
		}

		// Tick Spacing determines the spacing between ticks along the axis.
		int[] remainder = {0};
		// Ceiling division of positions by the tick mark spacing. 5 labels between categories give
		// 6 positions; with spacing 4 that makes 2 ticks.
		int tickCount = MathHelper.divRem(positionCount, getAxisModel().getTickMarkSpacing(), /*out*/ remainder);
		if (remainder[0] > 0)
		{
			tickCount++;
		}

		float tickDistance = 0.0F;

		if (isCategoryLike())
		{
			tickDistance = getCategoryLength() / (tickCount - 1);
		}
		else
		{
			tickDistance = getAxisLength() / (tickCount - 1);
		}

		int tickSpacing = 1;
		// With manual spacing, only every n-th computed position is emitted. The spacing value is
		// truncated to an int.
		if (!(getAxisModel().getAxis().isAutomaticTickMarksSpacing()))
		{
			tickSpacing = (int)getAxisModel().getAxis().getTickMarksSpacing();
		}

		for (int i = 0; i < tickCount; i += tickSpacing)
		{
			positions.addItem((tickDistance * i));
		}

		return positions;
	}

	/**
	  Gets the locations of the minor tick points on the axis. This is exactly half way between major ticks.

	  @return Returns List&lt;System.Single&gt;.
	*/
	@Override
	public List<Float> getMinorTickPositions()
	{
		int positionCount = 0;
		if (getAxisModel().isBetweenCategories())
		{
			positionCount = this.labelItems.size() + 1;
		}
		else
		{
			positionCount = this.labelItems.size();
		}

		int[] remainder = {0};
		int tickCount = MathHelper.divRem(positionCount, getAxisModel().getTickMarkSpacing(), /*out*/ remainder);
		if (remainder[0] > 0)
		{
			tickCount++;
		}

		List<Float> positions = new List<Float>();
		float tickDistance = 0.0F;

		if (isCategoryLike())
		{
			tickDistance = getCategoryLength() / (tickCount - 1);
		}
		else
		{
			tickDistance = getAxisLength() / (tickCount - 1);
		}

		// As we're halfway between labels and ticks, there's one less this time
		for (int i = 0; i < tickCount - 1; i++)
		{
			positions.addItem(tickDistance * i + tickDistance / 2);
		}

		return positions;
	}

	/**
	 * Set only by buildLabels, through the private setter, when a label is empty or padded.
	 */
	private boolean blankLabel;

	public final boolean getBlankLabel()
	{
		return blankLabel;
	}

	private void setBlankLabel(boolean value)
	{
		blankLabel = value;
	}
}
