/*
 * Keeps buckets of a position, a value and attached Position2 elements. It tracks the indices of
 * the lowest position, the highest position and the lowest value, plus a cursor placed on the
 * lowest value. swapBuffers sets the buckets aside for mergeSorted to fold back into a new list.
 * moveCursor steps between buckets with consecutive positions.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.layout5.Position2;

//	Used to store simple sorted list of items and fetch it's the first value
public class PositionTracker
{

	// Class to store element with it's value and possible masters
	private static class Bucket
	{
		private int position;
		private double value;
		private List<Position2> elements;

		public Bucket(int position, double value)
		{
			this.position = position;
			this.value = value;
			this.elements = new List<Position2>(position);
		}

		public final int getPosition()
		{
			return position;
		}

		public final double getValue()
		{
			return value;
		}

		public final void addElement(Position2 master)
		{
			// Inserts at the front, so getElement(0) returns the element added last.
			elements.insertItem(0, master);
		}

		public final Position2 getElement(int index)
		{
			return elements.get_Item(index);
		}
	}

	private List<Bucket> items = new List<Bucket>();
	private List<Bucket> previousItems = new List<Bucket>();
	private int minPosIndex;
	private int minValueIndex = -1;
	private int maxPosIndex;
	private int cursor;
	/**
	 * Position that mergeSorted makes the minimum-value bucket; 0 means no anchor, and the lowest
	 * value is chosen instead.
	 */
	private int anchorPosition;

	/**
	 * Comparisons are strict, so on ties the earlier bucket keeps its index. Example: add(5,2.0),
	 * add(3,1.0), add(8,1.0) leave the minimum value, cursor and minimum position at index 1 and
	 * the maximum position at index 2.
	 */
	public final void add(int position, double value)
	{
		items.addItem(new Bucket(position, value));
		if (items.size() == 1)
		{
			// List size == 1
			minPosIndex = 0;
			minValueIndex = 0;
			maxPosIndex = 0;
			cursor = 0;
		}
		else
		{
			// Update minimum value
			if (value < items.get_Item(minValueIndex).getValue())
			{
				minValueIndex = items.size() - 1;
				cursor = minValueIndex;
			}

			// Update minimum position
			if (position < items.get_Item(minPosIndex).getPosition())
			{
				minPosIndex = items.size() - 1;
			}

			// Update maximum position
			if (position > items.get_Item(maxPosIndex).getPosition())
			{
				maxPosIndex = items.size() - 1;
			}
		}
	}

	/**
	 * With rollback the anchor needs a current bucket to read. The tracked indices are kept, so
	 * add must fill the new list before they are read.
	 */
	public final void swapBuffers(boolean rollbackToSavePoint)
	{
		if (rollbackToSavePoint)
		{
			anchorPosition = getMinValuePosition();
		}
		else
		{
			anchorPosition = 0;
		}
		previousItems = items;
		items = new List<Bucket>();
	}

	/**
	 * Takes set-aside buckets from the front, expecting ascending positions, since index carries
	 * over between them. A lower bucket is prepended, shifting every tracked index; a higher one
	 * is appended. One in between replaces the bucket at its position; if none matches, the merge
	 * stops and the rest stay aside.
	 */
	public final void mergeSorted()
	{
		int index = 0;
		while (previousItems.size() > 0)
		{
			Bucket item = previousItems.get_Item(0);
			previousItems.removeAt(0);
			if (item.getPosition() < getMinPosition())
			{
				// Item is lower than the lowest in the current collection
				items.insertItem(0, item);
				minPosIndex = 0;
				minValueIndex++;
				maxPosIndex++;
				cursor++;
			}
			else if (item.getPosition() > getMaxPosition())
			{
				// Item is greater than the greatest in the current collection
				items.insertItem(items.size(), item);
				maxPosIndex = items.size() - 1;
				index = maxPosIndex;
			}
			else
			{
				// Search first index
				while ((index < maxPosIndex) && (getPositionAt(index) < item.getPosition()))
				{
					index++;
				}

				// Append or replace data
				if (getPositionAt(index) == item.getPosition())
				{
					items.set_Item(index, item);
				}
				else
				{
					return;
				}
			}

			// Without an anchor a lower value wins; with one, the bucket at the anchor position
			// becomes the minimum-value bucket and takes the cursor.
			if (((anchorPosition == 0) && (getValueAt(minValueIndex) > item.getValue())) || ((anchorPosition != 0) && (item.getPosition() == anchorPosition)))
			{
				minValueIndex = index;
				cursor = minValueIndex;
			}
		}
	}

	public final void addItemAt(Position2 item, int position)
	{
		items.get_Item(position).addElement(item);
	}

	public final int getMinPosition()
	{
		return getPositionAt(minPosIndex);
	}

	public final int getMinValuePosition()
	{
		return getPositionAt(minValueIndex);
	}

	public final int getMaxPosition()
	{
		return getPositionAt(maxPosIndex);
	}

	public final int getCursorPosition()
	{
		return getPositionAt(cursor);
	}

	public final int getPositionAt(int index)
	{
		return items.get_Item(index).getPosition();
	}

	public final double getValueAt(int index)
	{
		return items.get_Item(index).getValue();
	}

	/**
	 * index selects an element inside the cursor's bucket, not a bucket.
	 */
	public final Position2 getItemAt(int index)
	{
		return items.get_Item(cursor).getElement(index);
	}

	/**
	 * Moves only to a target bucket inside the position range whose position is the cursor
	 * position plus value; otherwise it returns 0 and leaves the cursor. Example: positions 3,4,5
	 * with the cursor on 3 give 2 for moveCursor(2); with 3,5,6 it finds 6 instead of 5 and
	 * returns 0.
	 */
	public final int moveCursor(int value)
	{
		// Target position is out of range
		if ((value < (getMinPosition() - getCursorPosition())) || (value > (getMaxPosition() - getCursorPosition())))
		{
			return 0;
		}
		// Target position is not linked to the bucket
		if (getPositionAt(cursor + value) != (getCursorPosition() + value))
		{
			return 0;
		}
		cursor += value;
		return value;
	}
}
