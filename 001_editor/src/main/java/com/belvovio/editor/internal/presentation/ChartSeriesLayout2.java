/*
 * Builds and sizes category-axis labels for a chart. buildLabels fills the inherited label list
 * from box plot statistics, from the categories, or from the base class. computeBestSize then
 * moves through compact layout, rotations of 30, 60 and 90 degrees, and wider tick label spacing
 * until the measured labels fit the per-label width from transformPoint. Along the way it changes
 * the axis renderer's rotation and spacing.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;

import java.util.Iterator;

class ChartSeriesLayout2 extends SeriesLayoutBase
{
	ChartSeriesLayout2(
			AxisRenderer2 axisRenderer)
	{
		super(axisRenderer);
	}
	
	@Override
	public void buildLabels(SizeF2 value)
	{
		labels.clear();

		// A first series whose type code is 76 takes its labels from the series names in its box
		// plot statistics rather than from the categories.
		if (getAxisRenderer().getChartContext().getChart().getChartData().getSeries().get_Item(0).getType() == 76)
		{
			Iterator iter = ((ChartSeries)getAxisRenderer().getChartContext().getChart().getChartData().getSeries().get_Item(0)).getBoxPlotStatistics().iterator();
			try
			{
				while (iter.hasNext())
				{
					BoxPlotStatistics bref = (BoxPlotStatistics) iter.next();
					addLabel((Object)bref.getSeriesName());
				}
			}
			finally
			{
				if (TypeHelper.isDisposableIterator(iter, IDisposable.class))
					((IDisposable)iter).dispose();
			}
		}
		else
		{
			IChartCategoryCollection cats = getAxisRenderer().getChartContext().getChart().getChartData().getCategories();
			if (cats.size() > 0)
			{
				int index = 1;
				List<String> labelsList = new List<String>();
				Iterator<IChartCategory> iter = cats.iterator();
				try
				{
					while (iter.hasNext())
					{
						ChartCategory cat = (ChartCategory) iter.next();
						
						String label = "";
						// A category without a value is labelled by its 1-based position, and a
						// repeated label is added only once. Example: categories "A", null, "A"
						// give the labels "A" and "2".
						if (cat.getValueObject() != null)
						{
							label = cat.getValueObject().toString();
						}
						else
						{
							label = Int32.toStringValue(index);
						}

						if (!labelsList.containsItem(label))
						{
							labelsList.addItem(label);
							addLabel((Object)label);
						}

						index++;
					}
				}
				finally
				{
					if (TypeHelper.isDisposableIterator(iter, IDisposable.class))
						((IDisposable)iter).dispose();
				}
			}
			else
			{
				// With no categories, the base class supplies the labels.
				super.buildLabels(value);
			}
		}
	}
	
	/** 
	 Returns the best size for the labels in the axis.
	 
	 @return The best size.
	*/
	@Override
	protected SizeF computeBestSize(SizeF2 availableSize)
	{
		SizeF2 targetSize = transformPoint(availableSize);
		SizeF2 bestSize = new SizeF2(getAxisRenderer().getChartContext().getWidth(), getAxisRenderer().getChartContext().getHeight());
		// Width is measured once against a fixed 1000 by 1000 size and compared with the per-label
		// target width at each stage.
		SizeF measured = measure(new SizeF2(1000F, 1000F)).getSize();
		SizeF minimalSize = new SizeF();
		
		if (getAxisRenderer().getLabelRotation() == 0)
		{
			// Each retry recurses only after moving a stage forward, so the recursion ends.
			// Example: with a target of 60 per label and a measured width of 100, 100 > 60 turns
			// compact on, 73 > 60 moves to 30 degrees, and 65 is not above 90, so rotation stays
			// at 30.
			if (compact)
			{
				if (measured.getWidth() * 0.73F > targetSize.getWidth())
				{
					compact = false;
					getAxisRenderer().setLabelRotation(30);
					return computeBestSize(availableSize);
				}
				else
				{
					// Compact layout reserves twice the measured height.
					minimalSize = new SizeF(measured.getWidth(), measured.getHeight() * 2F);
				}
			}
			else
			{
				if (measured.getWidth() > targetSize.getWidth())
				{
					compact = true;
					return computeBestSize(availableSize);
				}
				else
				{
					measured.copyTo(minimalSize);
				}
			}
		}
		else if (getAxisRenderer().getLabelRotation() == 30)
		{
			if (measured.getWidth() * 0.65 > targetSize.getWidth() * 1.5F)
			{
				getAxisRenderer().setLabelRotation(60);
				return computeBestSize(availableSize);
			}
			else
			{
				(measure(new SizeF2(1000F, 1000F))).fillSize(minimalSize);
			}
		}
		else if (getAxisRenderer().getLabelRotation() == 60)
		{
			// Switching to 90 degrees does not recurse; the new rotation applies on later calls.
			if (measured.getWidth() > targetSize.getWidth() * 1.71F)
			{
				getAxisRenderer().setLabelRotation(90);
			}
			(measure(new SizeF2(1000F, 1000F))).fillSize(minimalSize);
		}
		else
		{
			if (measured.getWidth() > targetSize.getWidth() * 2)
			{
				// Spacing grows by one per retry while it stays below the label count minus one.
				if (getAxisRenderer().getTickLabelSpacing() + 1 < labels.size())
				{
					getAxisRenderer().setTickLabelSpacing(getAxisRenderer().getTickLabelSpacing() + 1);
					return computeBestSize(availableSize);
				}
			}
			(measure(bestSize)).fillSize(minimalSize);
		}
		
		// When rotated labels are still taller than the target, each label is resized to the
		// target and the whole set is remeasured at the chart's full size.
		if (getAxisRenderer().getLabelRotation() != 0 && minimalSize.getHeight() > targetSize.getHeight())
		{
			Iterator iter = labels.iterator();
			try
			{
				while (iter.hasNext())
				{
					applyLabelSize((ChartDataLabel) iter.next(), targetSize);
				}
			}
			finally
			{
				if (TypeHelper.isDisposableIterator(iter, IDisposable.class))
					((IDisposable)iter).dispose();
			}
			(measure(bestSize)).fillSize(minimalSize);
		}
			
		return minimalSize;
	}
	
	
	/** 
	 Transforms the given size to regard the label padding and the number of labels.
	 
	 @param point The size.
	 
	 @return The transformed size.
	*/
	@Override
	protected SizeF2 transformPoint(SizeF2 point)
	{
		// Width is split evenly across labels, so 600 with 10 labels gives 60, and height loses
		// the padding. With no labels the float division yields infinity or NaN, and SizeF2 turns
		// NaN into zero.
		float w = point.getWidth() / labels.size();
		float h = point.getHeight() - getPadding();
		return new SizeF2(w, h);
	}
	
}
