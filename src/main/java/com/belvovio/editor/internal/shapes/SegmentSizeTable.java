package com.belvovio.editor.internal.shapes;

/**
 * Leading segments have their own sizes, stored as running totals, and every later segment has
 * defaultSize.
 */
class SegmentSizeTable implements IndexMapper
{
	/**
	 * Size of the segments that follow the size table
	 */
	private final int defaultSize;
	
	/**
	 * Running totals of the leading segment sizes, by segment index
	 */
    private final int[] cumulativeSizes;

	/**
	 * Initializes a new instance of the SegmentSizeTable class with the specified default segment size 
	 * and the sizes of the leading segments
	 * @param defaultSize Size of the segments that follow the size table
	 * @param cumulativeSizes Sizes of the leading segments, converted in place to running totals
	 */
	SegmentSizeTable(int defaultSize, int[] cumulativeSizes)
	{	        
		this.defaultSize = defaultSize;
		// The caller's array is kept and rewritten in place into running totals, e.g. sizes
		// {3,5,2} become {3,8,10}.
		this.cumulativeSizes = cumulativeSizes; 
		
		// Convert sizes to cumulative form
		for (int i = 1; i < cumulativeSizes.length; i++)            
            cumulativeSizes[i] += cumulativeSizes[i - 1];
	}

	/**
	 * Gets a segment size
	 * @param segmentIndex Index of segment
	 * @return Segment size
	 */
	@Override
	public int getSize(int segmentIndex)
	{
		// With totals {3,8,10}, segment 1 is 8 - 3 = 5, and any index from 3 on gets defaultSize.
		if ((cumulativeSizes != null) && (segmentIndex < cumulativeSizes.length))
            return (segmentIndex > 0) ? cumulativeSizes[segmentIndex] - cumulativeSizes[segmentIndex - 1] : cumulativeSizes[0];
        return defaultSize;	
	}
	
	/**
	 * Gets a total size of the specified segment range
	 * @param firstSegmentIndex First index of segment range
	 * @param lastSegmentIndex Last index of segment range
	 * @return Range item total size
	 */
	@Override
	public int getSizeRange(int firstSegmentIndex, int lastSegmentIndex)
	{
        if (cumulativeSizes != null)
		{
			// Both ends are inclusive. With totals {3,8,10} and defaultSize 4, range 1..4 is 10 -
			// 3 + 2 * 4 = 15.
			if (lastSegmentIndex < cumulativeSizes.length)
                return (firstSegmentIndex == 0) ? cumulativeSizes[lastSegmentIndex] : cumulativeSizes[lastSegmentIndex] - cumulativeSizes[firstSegmentIndex - 1];
            if (firstSegmentIndex == 0)
            {
                return (defaultSize == 0) ? cumulativeSizes[cumulativeSizes.length - 1] :
                    cumulativeSizes[cumulativeSizes.length - 1] + (lastSegmentIndex - cumulativeSizes.length + 1) * defaultSize;
            }
            else if (firstSegmentIndex < cumulativeSizes.length)
            {
                return (defaultSize == 0) ? cumulativeSizes[cumulativeSizes.length - 1] - cumulativeSizes[firstSegmentIndex - 1] :
                    cumulativeSizes[cumulativeSizes.length - 1] - cumulativeSizes[firstSegmentIndex - 1] + 
                    (lastSegmentIndex - cumulativeSizes.length + 1) * defaultSize;                    
            }
		}

        // Reached when there is no table or the range starts after it, so only default-size
        // segments are counted.
        return (defaultSize == 0) ? 0 : (lastSegmentIndex - firstSegmentIndex + 1) * defaultSize;	         
	}

	/**
	 * Sets segment position
	 * @param position segment position
	 * position[0] segment index 
	 * position[1] segment offset 
	 * position[2] left size to the segment end 
	 */
	@Override
	public void seek(int[] position)
	{
		// Moves within the segments. On entry position[0] is the segment, position[1] the offset
		// in it, and position[2] the distance to move: forward if non-negative, backward by its
		// magnitude if negative. On return position[2] is the size left to the end of the segment.
		int segmentIndex = position[0];
		if (position[2] < 0)
		{
			int diff = -position[2] - position[1];			
			if (diff <= 0)
			{
				// offset inside start segment
				position[2] = -diff;
                position[1] = 0;
                seek(position);
                return;
			}

			// offset before start segment
			if (--segmentIndex < 0)
			{
			    // Moving before segment 0 clamps to the start of segment 0.
			    position[1] = 0;
                position[2] = (cumulativeSizes == null) ? defaultSize : cumulativeSizes[0];
				return;
            }

			if (cumulativeSizes == null)
			{
				if (defaultSize == 0)
					return;

                // The -1 keeps an exact multiple in the nearer segment. With defaultSize 10, diff
                // 10 lands at offset 0 of the previous segment and diff 11 at offset 9 of the one
                // before it.
                int segment = (diff - 1) / defaultSize;
                if (segment > segmentIndex)
				{
					// offset before start
                    position[0] = 0;
                    position[1] = 0;
                    position[2] = defaultSize;
				}
                else
				{
					// offset inside default size segment
                    int left = diff - segment * defaultSize;
                    position[0] = segmentIndex - segment;
                    position[1] = defaultSize - left;
                    position[2] = left;
				}					

				return;
			}

            if (segmentIndex >= cumulativeSizes.length)
			{
				if (defaultSize != 0)
				{		
                    int segment = (diff - 1) / defaultSize;
					segmentIndex -= segment;  
                    int range = segmentIndex - cumulativeSizes.length + 1;
                    if (range > 0) 
					{
						// offset inside a default size segment after the table
						int left = diff - segment * defaultSize;						
                        position[0] = segmentIndex;
                        position[1] = defaultSize - left;
                        position[2] = left;
						return;
					}

					// skip the default size segments that follow the table
					diff -= range * defaultSize;					
				}

				// offset inside the last variable segment
                segmentIndex = cumulativeSizes.length - 1;
			}

            // From here diff is an absolute offset from the start of the first variable segment.
            diff = cumulativeSizes[segmentIndex] - diff;
			if (diff <= 0) 
			{
				// offset at start
                position[0] = 0;
                position[1] = 0;
                position[2] = cumulativeSizes[0];
				return;
			}
			
			// offset inside the variable segment
            segmentIndex--;
            while (segmentIndex > -1)
			{
                if (diff >= cumulativeSizes[segmentIndex])
				{
                    position[0] = segmentIndex + 1;
                    position[1] = diff - cumulativeSizes[segmentIndex];
                    position[2] = cumulativeSizes[segmentIndex + 1] - diff;
					return;
				}

                segmentIndex--;
			}

            position[0] = 0;
            position[1] = diff;
            position[2] = cumulativeSizes[0] - diff;
			return;
        }

        var offset = position[1] + position[2];	    
		if ((cumulativeSizes != null) && (segmentIndex < cumulativeSizes.length))
		{
			// before last variable segment
            if (segmentIndex > 0)
                offset += cumulativeSizes[segmentIndex - 1];

            while (segmentIndex < cumulativeSizes.length)
            {
                // Using <= keeps an offset equal to a running total at the end of that segment
                // rather than the start of the next.
                if (offset <= cumulativeSizes[segmentIndex])
				{
                    position[0] = segmentIndex;
                    position[1] = (segmentIndex > 0) ? offset - cumulativeSizes[segmentIndex - 1] : offset;
                    position[2] = cumulativeSizes[segmentIndex] - offset;
					return;
                }

                segmentIndex++;
			}

            // Here segmentIndex equals the table length and offset is measured from the end of the
            // table.
            offset -= cumulativeSizes[cumulativeSizes.length - 1];
		}

		// With no default segments the overflow is returned as a negative remaining size.
		if (defaultSize == 0)
		{
			// offset after end of the last variable segment
            position[0] = segmentIndex;
            position[1] = offset;
            position[2] = -position[1];
			return;
		}           

        // Boundaries stay in the earlier segment. With defaultSize 10, offset 25 gives segment +2,
        // offset 5, 5 left, and offset 10 gives the same segment at offset 10, 0 left.
        var last = (offset - 1) / defaultSize;
	    // offset inside default size segment
		var left = offset - last * defaultSize;		
        position[0] = segmentIndex + last;
        position[1] = left;
        position[2] = defaultSize - left;    
	}
}
