package com.belvovio.editor.internal.layout4;

/**
 * The formatting of one point of a chart series (dPt / dataPt), or of all its points when it is
 * the series' point defaults. Its settings live in a PropertyBag: 0 index, 1 explosion,
 * 2 invertIfNegative, 3 bubble3D, 4 marker, 5 shape properties, 6 picture options, 7 extensions;
 * a point's bag is layered over the series defaults', which are layered over the document's.
 */
class ChartDataPoint implements Cloneable
{
	private ChartModel2 chartModel;
	private PropertyBag properties;

	ChartDataPoint(ChartModel2 chart)
	{
		this.chartModel = chart;
		this.properties = new PropertyBag(chart.getDocument());
	}

	final ChartModel2 getChartModel()
	{
		return chartModel;
	}

	final PropertyBag getProperties()
	{
		return properties;
	}

	final int getIndex()
	{
		return (Integer)properties.getRawProperty(0);
	}

	final void setIndex(int value)
	{
		properties.setProperty(0, value);
	}

	/**
	 * The distance a pie slice is pulled out, in percent of the radius; -1 when none is set.
	 */
	final int getExplosion()
	{
		return (Integer)properties.getRawProperty(1);
	}

	final void setExplosion(int value)
	{
		properties.setProperty(1, value);
	}

	final boolean getInvertIfNegative()
	{
		return (Boolean)properties.getRawProperty(2);
	}

	final void setInvertIfNegative(boolean value)
	{
		properties.setProperty(2, value);
	}

	final boolean getBubble3D()
	{
		return (Boolean)properties.getRawProperty(3);
	}

	final void setBubble3D(boolean value)
	{
		properties.setProperty(3, value);
	}

	/**
	 * True when this point sets a marker of its own.
	 */
	final boolean isMarkerSet()
	{
		return properties.hasProperty(4);
	}

	/**
	 * True when this point has a marker, its own or the one it takes over.
	 */
	final boolean hasMarker()
	{
		return properties.getRawProperty(4) != null;
	}

	/**
	 * The point's own marker, made on first use; it takes what it does not set from the marker
	 * of the bag this point is layered over.
	 */
	final ChartMarker getMarker()
	{
		if (!isMarkerSet())
			properties.setProperty(4, new ChartMarker(chartModel));
		return (ChartMarker)properties.getProperty(4);
	}

	/**
	 * The point's own shape properties, made on first use from a copy of the ones it takes over.
	 */
	final ShapeAppearanceImpl getShapeProperties()
	{
		materializeSpPr();
		return (ShapeAppearanceImpl)properties.getProperty(5);
	}

	final void setShapeProperties(ShapeAppearanceImpl value)
	{
		properties.setProperty(5, value);
	}

	/**
	 * The picture options (how a picture fill is stretched or stacked), or null.
	 */
	final TextFormatState getPictureOptions()
	{
		return (TextFormatState)properties.getRawProperty(6);
	}

	/**
	 * A standalone copy of this point, to be stored in the series' points.
	 */
	final ChartDataPoint getDataPoint()
	{
		return copy();
	}

	final ChartDataPoint copy()
	{
		ChartDataPoint copy;
		try
		{
			copy = (ChartDataPoint)clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
		copy.properties = properties.copy();
		return copy;
	}

	private void materializeSpPr()
	{
		if (properties.hasProperty(5))
			return;
		// A copy, so that changing the point does not change the properties it takes over.
		ShapeAppearanceImpl inherited = (ShapeAppearanceImpl)properties.getRawProperty(5);
		properties.setProperty(5, inherited != null ? inherited.copy() : new ShapeAppearanceImpl());
	}
}
