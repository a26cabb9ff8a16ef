/*
 * Represents one slicer entry as a row index into its source plus selected and no-data flags, and
 * resolves its shown and raw value through the owning cache. Changing the selection writes it back
 * to the source. For a table, the table's auto filter is rebuilt as one multi-value filter listing
 * the values of all selected items. For a pivot source, the matching pivot item is hidden or shown
 * in each pivot table tied to the cache's table entry and source refs.
 */
package com.belvovio.editor.internal.c.a.c;

import java.util.ArrayList;

public class SlicerCacheItem
{
	private SlicerCacheItemCollection owner = null;

	boolean selected;
	boolean noData;

	/**
	 * A worksheet row for a table source, or a pivot cache index for a pivot source.
	 */
	int rowIndex;

	SlicerCacheItem(SlicerCacheItemCollection otr)
	{
		owner = otr;
	}

	void copyFrom(SlicerCacheItem other)
	{
		noData = other.noData;
		selected = other.selected;
		rowIndex = other.rowIndex;
	}

	boolean hasData()
	{
		return !noData;
	}

	public boolean getSelected()
	{
		return selected;
	}

	public void setSelected(boolean value)
	{
		// The count is taken before the change; when this is the only selected item, a deselect
		// returns without touching the source.
		int itemsSelected = countSelected(owner);

		// not all items can be de-selected
		if (1 == itemsSelected)
		{
			if (getSelected() && !value)
			{
				return;
			}
		}

		selected = value;

		if (owner.owner.useTable)
		{
			pushFilter(owner.owner);
		}
		else
		{
			applyToPivot(!selected, itemsSelected);
		}
	}

	/**
	 * Resets the table's auto filter, then adds one type-3 column at the slicer column's position
	 * holding the string value of every currently selected item, and refreshes the filter.
	 */
	private void pushFilter(SlicerCache slicerCache)
	{
		int tableIndex = slicerCache.tableIndex;
		ListColumn column = slicerCache.getListColumn();
		int position = column.getPosition();
		ListObject list = ListObjectLocator.find(slicerCache.getWorksheets(), tableIndex);
		if (list == null) return;

		AutoFilter filter = list.obtainAutoFilter();
		filter.reset();
		boolean isDataRow = false;
		FilterColumn setCol = new FilterColumn(filter.filterColumns, position, isDataRow, false);
		// multiple values filter
		setCol.setFilterType(3);
		MultipleFilterCollection filters = new MultipleFilterCollection(setCol);
		setCol.assignFilter(filters);
		int count = owner.getCount();
		for (int i = 0; i < count; i++)
		{
			SlicerCacheItem item = owner.get(i);
			if (item.selected)
			{
				filters.addWithoutColumnNotify(item.getValue());
			}
		}
		filter.filterColumns.insertColumn(setCol);
		filter.refresh();
	}

	private int countSelected(SlicerCacheItemCollection items)
	{
		int result = 0;
		for (SlicerCacheItem item : items)
		{
			if (item.getSelected())
			{
				result++;
			}
		}
		return result;
	}

	/**
	 * Takes the field index from the pivot table entry named sourceName, then updates each pivot
	 * table that is listed in the source refs and uses the same table entry. On axis 4, no hidden
	 * items resets the current page item to 32765; otherwise multiple selection is turned on, and
	 * a single remaining visible item becomes the current page item.
	 */
	private void applyToPivot(boolean hide, int itemSelected)
	{
		SlicerCache sc = owner.getOwner();
		WorksheetCollection wsc = sc.getWorksheets();
		int index = sc.pivotCacheIndex;
		TableEntry te = wsc.getTableEntries().getEntry(index);
		if (te == null)
		{
			return;
		}

		int fieldIndex = -1;
		ArrayList pties = te.entries;
		int count =  pties.size();
		for (int i = 0; i < count; i++)
		{
			PivotTableEntry pte = (PivotTableEntry)pties.get(i);
			if (pte.name.equals(sc.getSourceName()))
			{
				fieldIndex = pte.getFieldIndex();
				break;
			}
		}

		if (fieldIndex == -1)
		{
			return;
		}

		PivotTable pt = null;

		for (Worksheet ws : wsc)
		{
			if (!ws.hasPivotTables())
			{
				continue;
			}
			for (Object obj : ws.pivotTables)
			{
				pt = (PivotTable) obj;
				if (sc.getSourceRefs().findRef(pt.getName(), ws.getIndex()) != null && pt.tableEntry == te)
				{
					PivotField pf = pt.getBaseFields().get(fieldIndex);

					int index2 = indexOfItem(pf.getPivotItems(), this.rowIndex);

					PivotItem pi = pf.getPivotItems().get(index2);
					pi.setHidden(hide);

					// pivot field specific handling
					if (pf.axis == 4)
					{
						int hiddenCount = pf.getPivotItems().getHiddenCount();
						if (hiddenCount == 0)
						{
							pf.setCurrentPageItem((short)32765);
						}
						else
						{
							pf.setMultipleItemSelectionAllowed(true);
							if (pf.getPivotItems()
								.getCount()
								- hiddenCount == 1)
							{
								// when only one item is left, it becomes the current page item
								pf.setCurrentPageItem((short)firstVisibleIndex(pf.getPivotItems()));
							}
						}
					}

					applyToFields(pt, pf, index2, hide);
				}
			}
		}
	}

	/**
	 * Falls back to 0 when every item is hidden.
	 */
	private int firstVisibleIndex(PivotItemCollection pis)
	{
		PivotItem pi;
		for (int i = 0, iCnt = pis.getCount(); i < iCnt; i++)
		{
			pi = pis.get(i);
			if (!pi.isHidden())
			{
				return i;
			}
		}
		return 0;
	}

	/**
	 * Falls back to using id itself as the position when no item's index matches.
	 */
	private int indexOfItem(PivotItemCollection pis, int id)
	{
		for (int i = 0, iCnt = pis.getCount(); i < iCnt; i++)
		{
			if (pis.get(i).getIndex() == id)
			{
				return i;
			}
		}
		return id;
	}

	/**
	 * On axes other than 0, applies the same hidden flag at the same position to every field on
	 * that axis with a matching base index.
	 */
	private void applyToFields(PivotTable pt, PivotField fr, int index, boolean hide)
	{
		if (fr.axis != 0)
		{
			PivotFieldCollection axis = pt.getFields(fr.axis);

			PivotField pf = null;

			for (int i = 0, iCnt = axis.getCount(); i < iCnt; i++)
			{
				pf = axis.get(i);

				if (pf.getBaseIndex() == fr.getBaseIndex())
				{
					pf.getPivotItems().get(index).setHidden(hide);
				}
			}
		}
	}

	/**
	 * A table source yields the cell's string, while a pivot source yields the cache value object,
	 * so buildItems sorts strings for tables and cache values for pivots.
	 */
	Object getRawValue()
	{
		SlicerCache sc = owner.getOwner();
		if (sc.useTable)
			return getTableValue();

		return getPivotRawValue();
	}

	private Object getPivotRawValue()
	{
		PivotCache pc = owner.getOwner().getPivotCache();
		if (pc == null)
			return null;

		PivotCacheValue value = null;

		// An index past the cache's end yields null rather than an error.
		if (rowIndex < pc.getCount())
		{
			value = pc.getValue(rowIndex);
		}

		Object result = null;
		if (value != null)
		{
			result = value.getValue();
		}
		
		return result;
	}

	public String getValue()
	{
		SlicerCache sc = owner.getOwner();
		if (sc.useTable)
			return getTableValue();

		return getPivotValue();
	}

	private String getTableValue()
	{
		SlicerCache sc = owner.getOwner();
		ListObject table = ListObjectLocator.find(sc.getWorksheets(), sc.tableIndex);
		int col = table.getStartColumn() + sc.getListColumn().getPosition();

		return table.getOwnerCollection().getWorksheet().getCells().get(rowIndex, col).getStringValue();
	}

	/**
	 * Prefers the name of the pivot item at this cache index, or the configured empty-data text
	 * when its cache value is of type 4. Only when no pivot item matches does it use the cache
	 * value's text, substituting the empty-data name for null text.
	 */
	private String getPivotValue()
	{
		SlicerCache sc = owner.getOwner();
		PivotItemCollection pis = sc.findPivotItems();
		if (pis != null)
		{
			int index = pis.findPositionByIndex(rowIndex);
			if (index != -1)
			{
				PivotItem pi = pis.get(index);
				PivotCacheValue v = pi.getCacheValue();
				if (v != null && v.getType() == 4)
				{
					return
						owner.getOwner().getWorksheets().getWorkbook()
						.getSettings()
						.getGlobalizationSettings()
						.getPivotSettings()
						.getTextOfEmptyData();
				}
				return pi.getName();
			}
		}

		PivotCache pc = sc.getPivotCache();
		if (pc == null)
			return null;

		PivotCacheValue value = null;

		if (rowIndex < pc.getCount())
		{
			value = pc.getValue(rowIndex);
		}

		String result = null;
		if (value != null)
		{
			result = value.getText();
			if (result == null)
			{
				return
					owner.getOwner().getWorksheets().getWorkbook()
					.getSettings()
					.getGlobalizationSettings()
					.getEmptyDataName();
			}
		}
		return result;
	}

}
