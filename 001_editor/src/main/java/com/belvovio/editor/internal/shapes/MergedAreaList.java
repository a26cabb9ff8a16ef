package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import java.util.ArrayList;
import java.util.HashMap;

import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * The list of merged cell ranges.
 */
class MergedAreaList extends CollectionBase
{
	/**
	 * Sheet indexes are compared on their low 16 bits, so a stored -1 matches a sheetIdx of
	 * 0xFFFF.
	 */
	void moveSheetToFront(int sheetIdx)
	{
		int insertIndex = 0;

		for (int i = 0; i < getCount(); i++)
		{
			Ref3D r = (Ref3D) InnerList.get(i);
			if ((r.sheetIndex & 0xffff) == sheetIdx)
			{
				if (i - insertIndex > 1)
				{
					InnerList.remove(i);
					InnerList.add(insertIndex, r);
				}

				// In any case, bump the index as we move.
				insertIndex++;
			}
		}
	}

	/**
	 * Appends three values per entry (sheet, first, last) in list order, so ixFilter grows by
	 * three times getCount().
	 */
	void collectIndexes(ArrayList ixFilter)
	{
		for (int i = 0; i < getCount(); i++)
		{
			Ref3D r = (Ref3D) InnerList.get(i);
			ListUtil.add(ixFilter, r.sheetIndex);
			ListUtil.add(ixFilter, r.firstIndex);
			ListUtil.add(ixFilter, r.lastIndex);
		}
	}

	/**
	 * @param index
	 * @return a merged area, or null when the index is out of range
	 */	
	public Ref3D getRange(int index)
	{
		if (index >= InnerList.size())
			return null;

		return (Ref3D) InnerList.get(index);
	}

	int findIndex(Ref3D area)
	{
		// Searches from the end, so when duplicates exist the last matching entry wins.
		for (int i = InnerList.size() - 1; i > -1; i--)
		{
			if (area.isSameAs((Ref3D) InnerList.get(i)))
				return i;
		}
		return -1;
	}

	void copyFrom(MergedAreaList src)
	{
		InnerList.clear();
		for (int n = 0; n < src.getCount(); n++)
		{
			Ref3D p = src.getRange(n);
			// Builds new Ref3D objects with 16-bit masked values, so later edits to either list do
			// not reach the other.
			Ref3D c = new Ref3D(p.sheetIndex & 0xFFFF, p.firstIndex & 0xFFFF, p.lastIndex & 0xFFFF);
			ListUtil.add(InnerList, c);
		}
	}

	int addOrGetIndex(int sheetIdx, int row, int col)
	{
		for (int i = 0; i < getCount(); i++)
		{
			Ref3D r = (Ref3D) InnerList.get(i);
			// Matching uses the raw fields while the new entry is stored masked, so callers must
			// pass values already in 0..0xFFFF.
			if (r.sheetIndex == sheetIdx && r.firstIndex == row && r.lastIndex == col)
				return i;
		}

		Ref3D r = new Ref3D(sheetIdx & 0xFFFF, row & 0xFFFF, col & 0xFFFF);
		ListUtil.add(InnerList, r);
		return InnerList.size() - 1;
	}

	/**
	 * Adds a new merged area and returns its index.
	 * @param sheetIdx
	 * @param startIdx
	 * @param endIdx
	 * @return the added merged area index
	 */
	int addRange(int sheetIdx, int startIdx, int endIdx)
	{
		// Always appends, with no duplicate check and no masking.
		Ref3D r = new Ref3D(sheetIdx, startIdx, endIdx);
		ListUtil.add(InnerList, r);
		return getCount() - 1;
	}

	/**
	 * Updates the merged ranges when the column is deleted.
	 * @param index
	 * @param sheetIdx
	 */
	void deleteColumn(int index, int sheetIdx)
	{
		// A range containing index shrinks at its end, so 5..8 becomes 5..7 when 6 is deleted. A
		// matching single-cell entry becomes the 0xFFFF whole-sheet marker. Ranges wholly after
		// index shift down, so 5..8 becomes 4..7 when 3 is deleted. The 0xFFFE and 0xFFFF markers
		// never shift.
		for (int i = 0; i < getCount(); i++)
		{
			Ref3D r = (Ref3D) InnerList.get(i);
			if ((r.sheetIndex & 0xFFFF) != sheetIdx)
			{
				continue;
			}

			if ((index & 0xFFFF) >= (r.firstIndex & 0xFFFF) && (index & 0xFFFF) <= (r.lastIndex & 0xFFFF))
			{
				if (r.firstIndex == r.lastIndex)
				{
					r.firstIndex = 0xFFFF;
					r.lastIndex = 0xFFFF;
				}
				else
				{
					r.lastIndex--;

				}
			}
			else if ((index & 0xFFFF) < (r.firstIndex & 0xFFFF) && (index & 0xFFFF) < (r.lastIndex & 0xFFFF)
					&& (r.firstIndex & 0xFFFF) < 0xFFFE && (r.lastIndex & 0xFFFF) < 0xFFFE)
			{
				r.firstIndex--;
				r.lastIndex--;

			}
		}
	}

	/**
	 * Updates the merged ranges and add a new range when the column is inserted.
	 * @param sheetIdx
	 * @param colIndex
	 * @param rowLimit
	 */
	void insertColumn(int sheetIdx, int colIndex, int rowLimit)
	{
		for (int i = 0; i < getCount(); i++)
		{
			Ref3D r = (Ref3D) InnerList.get(i);
			if ((r.sheetIndex & 0xFFFF) != sheetIdx)
			{
				continue;
			}

			// Only bounds in [colIndex, rowLimit) move, so with rowLimit 256 and colIndex 3 the
			// range 2..5 becomes 2..6. Bounds at or above rowLimit stay fixed.
			if ((r.firstIndex & 0xFFFF) < rowLimit && (r.firstIndex & 0xFFFF) >= colIndex)
			{
				r.firstIndex++;
			}

			if ((r.lastIndex & 0xFFFF) < rowLimit && (r.lastIndex & 0xFFFF) >= colIndex)
			{
				r.lastIndex++;
			}
		}
		// A single-column entry for colIndex is always appended, even if one already exists.
		Ref3D r = new Ref3D(sheetIdx & 0xFFFF, colIndex & 0xFFFF, colIndex & 0xFFFF);
		ListUtil.add(InnerList, r);
	}

	/**
	 * Updates the range bounds of the sheet when the index is moved to endIdx.
	 * @param sheetIdx
	 * @param index
	 * @param endIdx
	 */
	void deleteRow(int sheetIdx, int index, int endIdx)
	{
		// Moves row index to endIdx and shifts the rows in between. For example, moving row 2 to 6
		// turns 5..8 into 4..8. Comparisons use masked values, but assignments store plain ints.
		for (int i = 0; i < getCount(); i++)
		{
			Ref3D r = (Ref3D) InnerList.get(i);

			if ((r.sheetIndex & 0xFFFF) != sheetIdx)
				continue;

			if (index == (r.firstIndex & 0xFFFF))
			{
				if (index == (r.lastIndex & 0xFFFF))
				{
					r.firstIndex = endIdx;
					r.lastIndex = endIdx;
				}
				else if (endIdx < (r.lastIndex & 0xFFFF))
				{
					r.firstIndex = endIdx;
				}
				else
				{
					r.lastIndex = (r.lastIndex & 0xFFFF) - 1;
				}
			}
			else if (index < (r.firstIndex & 0xFFFF))
			{
				if (endIdx < (r.firstIndex & 0xFFFF))
					continue;

				r.firstIndex = (r.firstIndex & 0xFFFF) - 1;

				if (endIdx < (r.lastIndex & 0xFFFF))
					continue;

				r.lastIndex = (r.lastIndex & 0xFFFF) - 1;

			}
			else if (index < (r.lastIndex & 0xFFFF))
			{
				if (endIdx >= (r.lastIndex & 0xFFFF))
				{
					r.lastIndex = (r.lastIndex & 0xFFFF) - 1;
				}
				else if (endIdx <= (r.firstIndex & 0xFFFF))
				{
					r.firstIndex = (r.firstIndex & 0xFFFF) + 1;
				}
			}
			else if (index == (r.lastIndex & 0xFFFF))
			{
				if (endIdx <= (r.firstIndex & 0xFFFF))
				{
					r.firstIndex = (r.firstIndex & 0xFFFF) + 1;
				}
				else
				{
					r.lastIndex = endIdx;
				}
			}
			// Row is inserted in range.
			else if (endIdx <= (r.lastIndex & 0xFFFF))
			{
				r.lastIndex = (r.lastIndex & 0xFFFF) + 1;

				if (endIdx <= (r.firstIndex & 0xFFFF))
				{
					r.firstIndex = (r.firstIndex & 0xFFFF) + 1;
				}
			}
		}
	}

	/**
	 * Finds a range or adds a new one and returns its index.
	 * @param sheetIdx
	 * @param startIdx
	 * @param endIdx
	 * @param addIfNotFound
	 * @return the found or added range index, or <b>-1</b> when none was found or created
	 */
	int findOrAdd(int sheetIdx, int startIdx, int endIdx, boolean addIfNotFound)
	{
		Ref3D r;
		// The last match wins. Added entries keep the raw, unmasked arguments.
		for (int i = getCount() - 1; i > -1; i--)
		{
			r = (Ref3D) InnerList.get(i);
			if ((r.sheetIndex & 0xFFFF) != sheetIdx)
				continue;

			if (startIdx == (r.firstIndex & 0xFFFF) && endIdx == (r.lastIndex & 0xFFFF))
			{
				return i;
			}
		}

		if (addIfNotFound)
		{
			r = new Ref3D(sheetIdx, startIdx, endIdx);
			ListUtil.add(InnerList, r);
			return getCount() - 1;
		}
		return -1;
	}

	/**
	 * Finds a row range and returns its index; for row <b>-1</b> the full range is found or added.
	 * @param sheetIdx
	 * @param rowIdx
	 * @return the range index
	 */
	int findRow(int sheetIdx, int rowIdx)
	{
		// Row -1 stands for the 0xFFFF whole-sheet entry, which is added if absent. Other rows are
		// only looked up and never added.
		if (rowIdx == -1)
			return findFullRange(sheetIdx, true);

		Ref3D r;
		for (int i = 0; i < getCount(); i++)
		{
			r = (Ref3D) InnerList.get(i);
			if ((r.sheetIndex & 0xFFFF) != sheetIdx)
				continue;

			if (rowIdx == (r.firstIndex & 0xFFFF) && rowIdx == (r.lastIndex & 0xFFFF))
				return i;
		}

		return -1;
	}

	/**
	 * Finds the indexes of a column.
	 * @param sheetIdx
	 * @param colIdx
	 * @return an array of indexes matching column in the range list
	 */
	int[] findCellIndexes(int sheetIdx, int colIdx)
	{
		Ref3D r;

		// Column -1 maps to the 0xFFFF marker. Only that case adds an entry when nothing matches.
		// Otherwise the result is {-1} and never an empty array.
		if (colIdx == -1)
		{
			colIdx = 0xFFFF;
		}

		ArrayList indexList = new ArrayList();
		for (int i = 0; i < getCount(); i++)
		{
			r = (Ref3D) InnerList.get(i);
			if ((r.sheetIndex & 0xFFFF) != sheetIdx)
				continue;

			if (colIdx == (r.firstIndex & 0xFFFF) && colIdx == (r.lastIndex & 0xFFFF))
			{
				ListUtil.add(indexList, i);
			}
		}

		if (indexList.size() != 0)
		{
			// Converting the list of indexes in to the array
			int[] arr = new int[indexList.size()];
			for (int i = 0; i < arr.length; i++)
			{
				arr[i] = ((Integer) indexList.get(i)).intValue();
			}
			return arr;
		}

		if (colIdx == 0xFFFF)
		{
			r = new Ref3D(sheetIdx & 0xFFFF, colIdx & 0xFFFF, colIdx & 0xFFFF);
			return new int[] { ListUtil.add(InnerList, r) };
		}
		return new int[] { -1 };
	}

	/**
	 * Finds a full range or add a new one.
	 * @param sheetIdx
	 * @param addIfNotFound
	 * @return the added range index
	 */
	int findFullRange(int sheetIdx, boolean addIfNotFound)
	{
		Ref3D r;
		for (int i = getCount() - 1; i > -1; i--)
		{
			r = (Ref3D) InnerList.get(i);
			if ((r.sheetIndex & 0xFFFF) != sheetIdx)
				continue;

			// A 0xFFFF pair marks a whole-sheet entry, and a 0xFFFE pair (see findEndRange) marks
			// an end-range entry.
			if ((r.firstIndex & 0xFFFF) == 0xFFFF && (r.lastIndex & 0xFFFF) == 0xFFFF)
				return i;
		}

		if (addIfNotFound)
		{
			r = new Ref3D(sheetIdx, 0xFFFF, 0xFFFF);
			return ListUtil.add(InnerList, r);
		}
		return -1;
	}

	/**
	 * Finds an end-of-range or add a new one.
	 * @param sheetIdx
	 * @param addIfNotFound
	 * @return the added range index
	 */
	int findEndRange(int sheetIdx, boolean addIfNotFound)
	{
		Ref3D r;
		for (int i = getCount() - 1; i > -1; i--)
		{
			r = (Ref3D) InnerList.get(i);
			if ((r.sheetIndex & 0xFFFF) != sheetIdx)
				continue;

			if ((r.firstIndex & 0xFFFF) == 0xFFFE && (r.lastIndex & 0xFFFF) == 0xFFFE)
				return i;
		}

		if (addIfNotFound)
		{
			r = new Ref3D(sheetIdx, 0xFFFE, 0xFFFE);
			return ListUtil.add(InnerList, r);
		}
		return -1;
	}

	int getSheetOf(int index)
	{
		Ref3D r = getRange(index);
		// Returns the raw sheet index, so a stored -1 cannot be told apart from an out-of-range
		// index.
		if (r != null)
			return r.sheetIndex;
		return -1;
	}

	/**
	 * Checks if the merged area encloses a single cell.
	 * @param index
	 * @param mergedSheet
	 * @return <b>true</b> if the merged area encloses a single cell
	 */
	boolean isSingleCellOf(int index, Worksheet mergedSheet)
	{
		Ref3D r = getRange(index);
		if (r != null)
		{
			return ((r.sheetIndex & 0xFFFF) == mergedSheet.d.u()) && ((r.firstIndex & 0xFFFF) == mergedSheet.getIndex())
					&& (r.firstIndex == r.lastIndex);
		}
		return false;
	}

	int getStartRow(int index, int sheetIdx)
	{
		Ref3D r = getRange(index);
		if (r != null && (r.sheetIndex & 0xFFFF) == sheetIdx)
			return r.firstIndex;
		return -1;
	}

	int getStartRowAt(int index)
	{
		// Callers must pass an index below getCount(). Otherwise getRange returns null and this
		// throws NullPointerException.
		return getRange(index).firstIndex;
	}

	/**
	 * Remaps the range indexes according to the rowIdMap and sets the found remapped row.
	 * @param sheetIdx
	 * @param rowIdMap
	 */
	void remapIndexes(int sheetIdx, HashMap rowIdMap)
	{
		// Map keys are looked up as boxed Integer values of the masked row, so keys of another
		// numeric type never match. Unmapped bounds are kept. Mapping either end to 0xFFFF turns
		// the entry into the whole-sheet marker.
		Ref3D r;
		for (int i = 0; i < getCount(); i++)
		{
			r = (Ref3D) InnerList.get(i);

			if ((r.sheetIndex & 0xFFFF) != sheetIdx)
				continue;

			if (r.firstIndex == r.lastIndex)
			{
				if (rowIdMap.get(r.firstIndex & 0xFFFF) != null)
				{
					r.firstIndex = ((Integer) rowIdMap.get(r.firstIndex & 0xFFFF)).intValue();
					r.lastIndex = r.firstIndex;
				}
			}
			else
			{
				if (rowIdMap.get(r.firstIndex & 0xFFFF) != null)
				{
					r.firstIndex = ((Integer) rowIdMap.get(r.firstIndex & 0xFFFF)).intValue();
					if (r.firstIndex == 0xFFFF)
					{
						r.lastIndex = 0xFFFF;
						continue;
					}
				}
				if (rowIdMap.get(r.lastIndex & 0xFFFF) != null)
				{
					r.lastIndex = ((Integer) rowIdMap.get(r.lastIndex & 0xFFFF)).intValue();
					if (r.lastIndex == 0xFFFF)
						r.firstIndex = 0xffff;
				}

				// Keeps first <= last after remapping. For example, 3..7 with {3→9, 7→4} yields
				// 9..4, which is swapped to 4..9.
				if ((r.lastIndex & 0xFFFF) < (r.firstIndex & 0xFFFF))
				{
					int temp = r.lastIndex & 0xFFFF;
					r.lastIndex = r.firstIndex;
					r.firstIndex = temp;
				}
			}
		}
	}

	@Override
	public Object get(int index)
	{
		return getRange(index);
	}

}
