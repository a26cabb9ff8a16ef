package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Holds ids, order, origin, an item list and optional font and pen data. Setters store values
 * without validation.
 */
public class Layer extends Record
{
	private int layerId;
	/**
	 * Gets Layer identifier.
	 *
	 * @return Layer identifier.
	 */
	public final int getLayerId()
	{
		return layerId;
	}

	/**
	 * Sets Layer identifier.
	 * @param value Layer identifier.
	 */
	public final void setLayerId(int value)
	{
		layerId = value;
	}

	private int parentId;
	/**
	 * Gets Parent identifier.
	 *
	 * @return Parent identifier.
	 */
	public final int getParentId()
	{
		return parentId;
	}

	/**
	 * Sets Parent identifier.
	 * @param value Parent identifier.
	 */
	public final void setParentId(int value)
	{
		parentId = value;
	}

	private int order;
	/**
	 * Gets Order.
	 *
	 * @return Order.
	 */
	public final int getOrder()
	{
		return order;
	}

	/**
	 * Sets Order.
	 * @param value Order.
	 */
	public final void setOrder(int value)
	{
		order = value;
	}

	/**
	 * Allocated up front with no setter. It is changed through the instance from getOrigin or read
	 * with copyOriginTo.
	 */
	private PointF2 origin = new PointF2();
	/**
	 * Gets Origin.
	 *
	 * @return Origin.
	 */
	public final PointF2 getOrigin()
	{
		return origin;
	}

	/**
	 * Copies Origin into the given destination object.
	 *
	 * @param destination Destination object.
	 */
	public final void copyOriginTo(PointF2 destination)
	{
		destination.copyFrom(origin);
	}

	private int count;
	/**
	 * Gets Count.
	 *
	 * @return Count.
	 */
	public final int getCount()
	{
		return count;
	}

	/**
	 * Sets Count.
	 * @param value Count.
	 */
	public final void setCount(int value)
	{
		count = value;
	}

	private int[] items;
	/**
	 * Gets Items.
	 *
	 * @return Items.
	 */
	public final int[] getItems()
	{
		// Returns the stored array itself. Edits by the caller change this layer's items without
		// touching count.
		return items;
	}

	/**
	 * Sets Items and updates Count.
	 * @param value Items.
	 */
	public final void setItems(int[] value)
	{
		items = value;
        // Count follows the new array's length. Null throws here after items is already set. A
        // later setCount can make count differ from items.length.
        count = value.length;
	}

	private EmfPlusFontStyleData fontStyle;
	/**
	 * Gets FontStyle.
	 *
	 * @return FontStyle.
	 */
	public final EmfPlusFontStyleData getFontStyle()
	{
		return fontStyle;
	}

	/**
	 * Sets FontStyle.
	 * @param value FontStyle.
	 */
	public final void setFontStyle(EmfPlusFontStyleData value)
	{
		fontStyle = value;
	}

	private EmfPlusPenData2 penData;
	/**
	 * Gets PenData.
	 *
	 * @return PenData.
	 */
	public final EmfPlusPenData2 getPenData()
	{
		return penData;
	}

	/**
	 * Sets PenData.
	 * @param value PenData.
	 */
	public final void setPenData(EmfPlusPenData2 value)
	{
		penData = value;
	}
}
