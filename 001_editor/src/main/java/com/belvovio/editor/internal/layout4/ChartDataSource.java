/*
 * Carries a chart series' index, name, caption and data element, and resolves its category and
 * value references to ChartObject instances through the shared style cache. A ShapePropertyReader
 * over the chart context's series is also built once and reused.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

final class ChartDataSource extends ChartBase 
{
	private ShapePropertyReader chartSeriesCache;
	private int index;
	private String name;
	private ShapeTextElement dataSource;
	private String caption;
	private String categoryRef;
	private String valueRef;

	public ChartDataSource(StyleCache styleCache) 
	{
		super(styleCache);
	}

	public final int getIndex() 
	{
		return this.index;
	}

	public final void setIndex(int value) 
	{
		this.index = value;
	}

	public final String getName() 
	{
		return this.name;
	}

	public final void setName(String value) 
	{
		this.name = value;
	}

	final ShapeTextElement getDataSource() 
	{
		return this.dataSource;
	}

	final void setDataSource(ShapeTextElement value) 
	{
		this.dataSource = value;
	}

	public final String getCaption() 
	{
		return this.caption;
	}

	public final void setCaption(String value) 
	{
		this.caption = value;
	}

	public final void setCategoryRef(String value) 
	{
		this.categoryRef = value;
	}

	public final void setValueRef(String value) 
	{
		this.valueRef = value;
	}

	public final ChartObject getCategoryChart() 
	{
		// A null or empty reference gives null; otherwise the reference is loaded or fetched from
		// styleCache with kind "chart" and cast to ChartObject.
		return StringUtils.isNotEmpty(this.categoryRef) 
			? (ChartObject)this.styleCache.getOrLoad(this.categoryRef, "chart") 
			: null;
	}

	public final ChartObject getValueChart() 
	{
		// Same rule as getCategoryChart: a null or empty valueRef gives null.
		return StringUtils.isNotEmpty(this.valueRef) 
			? (ChartObject)this.styleCache.getOrLoad(this.valueRef, "chart") 
			: null;
	}

	public final ShapePropertyReader getSeriesCache() 
	{
		// The reader is built on the first call from the chart context's series and is not rebuilt
		// later, so it keeps the series seen on that first call.
		if (this.chartSeriesCache == null) 
			chartSeriesCache = new ShapePropertyReader(getChartContext().getSeries());
		return this.chartSeriesCache;
	}
}
