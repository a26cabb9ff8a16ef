/*
 * Holds the data points of one chart series in insertion order and links each point back to this
 * collection when it is added. Points can be read by index, where out of range gives null, summed,
 * refreshed, or copied into lists ordered by key or by value.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.List;

class SeriesList extends CollectionBase implements ItemCollection6
{
	private ChartView parent;
	private ChartRenderer chart;

	SeriesList(ChartRenderer chart, ChartView parent)
	{
		this.chart = chart;
		this.parent = parent;
	}

	ChartView getParent()
	{
		return this.parent;
	}

	@Override
	public ChartSeriesFormat getOwner()
	{
		return this.parent;
	}

	/**
	 * Both this accessor and getItem3 read the same inner list and cast each element to a
	 * different type, returning null outside 0..count-1.
	 */
	@Override
	public DrawingOptions getPoint(int index)
	{
		if (index >= 0 && index <= getCount() - 1)
		{
			return (DrawingOptions)InnerList.get(index);
		}
		return null;
	}

	public DataPoint2 getItem3(int index)
	{
		if (index >= 0 && index <= getCount() - 1)
		{
			return (DataPoint2)InnerList.get(index);
		}
		return null;
	}

	ChartRenderer getChart()
	{
		return this.chart;
	}

	/**
	 * Sets the point's back-reference to this list and returns the index it was stored at.
	 */
	int add(DataPoint2 item)
	{
		ListUtil.add(this.InnerList, item);
		item.setCollection(this);
		return this.InnerList.size() - 1;
	}

	@Override
	public DrawingOptions addPoint(double value)
	{
		DataPoint2 item = new DataPoint2(this.chart, value);
		this.add(item);
		return item;
	}

	List getItems()
	{
		return InnerList;
	}

	double getTotal()
	{
		double total = 0.0;

		for (Object element : InnerList)
		{
			DataPoint2 item = (DataPoint2)element;
			total += item.getValue();
		}
		return total;
	}

	/**
	 * Insertion sort into a new list, ascending by key. Each item goes before the first entry with
	 * a strictly greater key, so equal keys keep their original order: keys 3, 1, 3 give 1, 3, 3,
	 * with the first 3 ahead.
	 */
	ArrayList sortedByKey()
	{
		ArrayList result = new ArrayList();

		for (int i = 0; i < InnerList.size(); i++)
		{
			DataPoint2 item = getItem3(i);

			if (i != 0)
			{
				boolean inserted = false;

				for (int j = 0; j < result.size(); j++)
				{
					if (((DataPoint2)result.get(j)).getKey() > item.getKey())
					{
						result.add(j, item);
						inserted = true;
						break;
					}
				}

				if (!inserted)
				{
					ListUtil.add(result, item);
				}
			}
			else
			{
				ListUtil.add(result, item);
			}
		}
		return result;
	}

	/**
	 * Same insertion sort, descending by value: an item goes before the first strictly smaller
	 * value, so ties keep their insertion order.
	 */
	ArrayList sortedByValue()
	{
		ArrayList result = new ArrayList();

		for (int i = 0; i < InnerList.size(); i++)
		{
			DataPoint2 item = getItem3(i);

			if (i != 0)
			{
				boolean inserted = false;

				for (int j = 0; j < result.size(); j++)
				{
					if (((DataPoint2)result.get(j)).getValue() < item.getValue())
					{
						result.add(j, item);
						inserted = true;
						break;
					}
				}

				if (!inserted)
				{
					ListUtil.add(result, item);
				}
			}
			else
			{
				ListUtil.add(result, item);
			}
		}
		return result;
	}

	/**
	 * Starts from the first non-null point's value, then takes any smaller nonzero absolute value.
	 * Example: 4, 0, 2 gives 2, and an empty list gives 0.
	 */
	double getMinAbsolute()
	{
		double minValue = 0.0;
		boolean firstTime = true;

		for (Object element : InnerList)
		{
			DataPoint2 point = (DataPoint2)element;

			if (point != null)
			{
				double absValue = Math.abs(point.getValue());

				if (firstTime)
				{
					firstTime = false;
					minValue = point.getValue();
				}

				if (absValue > 0.0 && absValue < minValue)
				{
					minValue = absValue;
				}
			}
		}
		return minValue;
	}

	/**
	 * Refreshes points in order; an exception from one point stops the remaining refreshes.
	 */
	void updateAll() throws Exception
	{
		for (Object element : InnerList)
		{
			DataPoint2 point = (DataPoint2)element;
			point.refresh();
		}
	}

	/**
	 * Delegates to getPoint, so an index out of range returns null instead of throwing.
	 */
	@Override
	public Object get(int i)
	{
		return getPoint(i);
	}
}
