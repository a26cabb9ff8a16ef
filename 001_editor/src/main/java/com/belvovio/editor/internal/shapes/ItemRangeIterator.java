package com.belvovio.editor.internal.shapes;

/**
 * Iterator class
 */
class ItemRangeIterator extends CloseableIterator 
{
	// Properties owner
	private final PropertyOwner source;

	// Start row
	private final int minValue;

	// End row
	private final int maxValue;

	// Start column
	private final int lowLimit;

	// End column
	private final int highLimit;

	// Iterate over cells directly
	private final boolean direct;

	private RangeScanner current;

	/**
	 * -2 means finished or nothing to scan, -1 not started, 0 or more the position in source.items
	 * of the chunk being scanned.
	 */
	private int index;

	// The coordinates of the "current" iterator cell
	private CellCoordinates cachedValue;	

	/**
	 * Public constructor
	 * 
	 * @param source source
	 * @param direct direct
	 */
	public ItemRangeIterator(PropertyOwner source, boolean direct) 
	{           
		// Covers rows 0 to 1048575 and columns 0 to 16383.
		this(source, 0, 0, 1048575, 16383, direct);
	}

	/**
	 * Public constructor
	 * 
	 * @param source source
	 * @param minValue min value
	 * @param lowLimit low limit
	 * @param maxValue max value
	 * @param highLimit high limit
	 * @param direct direct
	 */
	public ItemRangeIterator(PropertyOwner source, int minValue, int lowLimit, int maxValue, int highLimit, boolean direct) 
	{
		this.source = source;
		if (this.source.items.size() < 1)             
			index = -2;
		else
			index = -1;
		this.minValue = minValue;
		this.lowLimit = lowLimit;
		this.maxValue = maxValue;
		this.highLimit = highLimit;
		this.direct = direct;
	}        

	/**
	 * Close
	 */
	@Override
	public void close()
	{
		// Only a started, unfinished iterator is closed; it then returns to the not-started state.
		if (index > -1)
		{
			super.close();
			index = -1;
		}
	}        

	/**
	 * Returns the current element.
	 *
	 * @return The current element.
	 */
	@Override
	public Object current()
	{
		return currentValue();
	}

	/**
	 * Current index
	 * 
	 * @return Current index
	 */
	@Override
	public int currentIndex()
	{
		return this.current.index();
	}

	/**
	 * Gets the coordinates of the current cell.
	 *
	 * @return The coordinates of the current cell.
	 */
	@Override
	public CellCoordinates currentValue()
	{
		// Direct mode hands out the scanner's coordinates. Otherwise a new CellCoordinates is
		// built once per step and reused until moveNext.
		if (this.direct)
			return this.current.coordinates();
		if (this.cachedValue == null)
			this.cachedValue = new CellCoordinates(this.current.coordinates());
		return this.cachedValue;
	}

	/**
	 * Advances the enumerator to the next element of the collection.
	 * 
	 * @return true if item found, otherwise false
	 */
	@Override
	public boolean moveNext()
	{
		this.cachedValue = null;
		if (index < -1)
			return false;
		else if (index < 0)
		{
			PropertyTarget chunk = (PropertyTarget)this.source.items.get(0);
			// Chunks are taken as ordered by row: the first chunk past maxValue ends the scan.
			if (chunk.getRow() > this.maxValue)
			{
				index = -2;
				return false;
			}

			// Chunks below minValue or without data are passed over.
			if (chunk.getRow() >= this.minValue && chunk.hasData() )
			{
				this.current = new RangeScanner(chunk, this.lowLimit, this.highLimit);
				if (this.current.moveNext())
				{
					index = 0;
					return true;
				}
			}
			// The first chunk yielded nothing, so the scan continues from the second.
			index = 1;
			// try the following chunks
			if (advanceToMatch())
				return true;
			else
			{
				index = -2;
				return false;
			}
		}
		else if (this.current.moveNext())
			return true;
		else
		{
			index++;
			// try the following chunks
			return advanceToMatch();
		}
	}

	/**
	 * Advances to the first chunk inside the range that has a matching element.
	 * 
	 * @return true if the enumerator was successfully advanced to the next element; false if the enumerator has passed the end of the collection.
	 */
	private boolean advanceToMatch()
	{
		while (index < this.source.items.size())
		{
			PropertyTarget chunk = (PropertyTarget)this.source.items.get(index);
			if (chunk.getRow() > this.maxValue)
				return false;
			if (chunk.getRow() >= this.minValue && chunk.hasData())
			{
				this.current = new RangeScanner(chunk, this.lowLimit, this.highLimit);
				if (this.current.moveNext())
					return true;
			}
			index++;
		}
		// Leaves current null once no chunk matches.
		this.current = null;
		return false;
	}
}
