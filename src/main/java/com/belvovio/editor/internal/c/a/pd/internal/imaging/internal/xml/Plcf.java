/*
 * Holds a run of positions and a list of entries, where entry i covers positions[i] up to but not
 * including positions[i + 1]. appendWithFirstPosition seeds the first boundary when the list is
 * empty, and each append then adds one closing position and one entry, so built this way the list
 * holds one more position than entries. Lookups binary-search these intervals, which requires the
 * positions to be ascending, while findEntryAtOrAfter scans linearly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class Plcf
{
    private final RasterImage2 positions = new RasterImage2();
	private final ItemList entries = new ObjectList();

	public int getFirstPosition() {
        return positions.get(0);
	}

	/**
	 * Returns 0 when there are no positions.
	 */
	public int getLastPosition() {
        if (positions.getCount() > 0)
            return positions.get(positions.getCount() - 1);
        return 0;
	}

	public void setLastPosition(int value) {
	    positions.set(positions.getCount() - 1, value);
	}
	
	public int getPositionCount() {
	    return positions.getCount();
	}
	
	public int getEntryCount() {
	    return entries.size();
	}
	
	/**
	 * Only the first call on an empty list records startPos. Later calls ignore it, because the
	 * previous end already opens the next interval. Returns the new entry's index.
	 */
	public int appendWithFirstPosition(int startPos, int endPos, Object entry) {
        if (positions.getCount() == 0)
            positions.add(startPos);
        return append(endPos, entry);
    }
    
    public int append(int pos, Object entry) {
        positions.add(pos);
        entries.addItem(entry);
        return entries.size() - 1;
    }

    public void addPosition(int pos) {
        positions.add(pos);
    }

    /**
     * Removes the position and the entry at the same index together.
     */
    public void removeAt(int index) {
        positions.removeAt(index);
        entries.removeAt(index);
    }

    public void clear() {
        positions.clear();
        entries.clear();
    }

	/**
	 * Returns the index of the interval that holds pos. A position outside every interval falls
	 * back to the last entry, index count - 2. With positions 0, 10, 20, pos 15 gives 1, and 25
	 * and -5 also give 1. Fewer than two positions means there is no interval, so it throws.
	 */
	public int findEntryIndex(int pos) {
        int index = binarySearch(pos, false);
        if (index < 0)
        {
            if (positions.getCount() <= 1)
                throw new InvalidOperationException("Cannot find an entry for the specified position in the PLCF.");
            index = positions.getCount() - 2;
        }
        return index;
    }

    /**
     * Returns an index only when pos equals the start of an interval, and a negative value
     * otherwise. With positions 0, 10, 20, pos 10 gives 1 and pos 15 gives ~1. Pos 20 gives ~2,
     * because the final position only closes the last interval.
     */
    public int findPosition(int pos) {
        return binarySearch(pos, true);
    }

    public int indexOfPosition(int pos) {
        return positions.indexOf(pos);
    }

	public int findExactIndex(int pos) {
        int index = findPosition(pos);
        if (index < 0)
            throw new InvalidOperationException("Cannot find an entry for the specified position in the PLCF.");
        return index;
    }

	/**
	 * Scans linearly for the first position not below pos. If there is none, the cursor's index
	 * and position are both Integer.MAX_VALUE.
	 */
	public PlcfCursor findEntryAtOrAfter(int pos) {
        int i = 0;
        for (; i < positions.getCount(); ++i) {
            if (positions.get(i) >= pos)
                return new PlcfCursor(this, i, positions.get(i));
        }

        return new PlcfCursor(this, Integer.MAX_VALUE, Integer.MAX_VALUE);
    } 

	public int getPositionAt(int index) {
        return positions.get(index);
    }

	public void setPositionAt(int index, int value) {
	    positions.set(index, value);
	}

	public Object getEntry(int index) {
        return entries.get_Item(index);
    }

    @Override
    public String toString() {
        return positions.toString();
    } 

	// Searches the intervals [positions[i], positions[i + 1]); returns the complement of the insertion index when not found.
	private int binarySearch(int pos, boolean allowNot) {
		int lo = 0;
        // hi starts at count - 2, the last interval index, because each step reads positions[i +
        // 1]; with fewer than two positions the loop is skipped.
        int hi = positions.getCount() - 1;
        --hi;
        while (lo <= hi) {
			int i = (lo + hi) >> 1;
            int lower = positions.get(i);
            int upper = positions.get(i + 1);
            if (pos < lower) {
				hi = i - 1;
			}
            else if (pos >= upper) {
				lo = i + 1;
			}
            else {
                if (pos == lower)
                    return i;
                if (allowNot == false)
                    return i;
                return ~lo;
			}
		}
        return ~lo;
	}
}
