/*
 * Holds the state behind a slicer and turns its source, either a table column or a pivot field,
 * into SlicerCacheItem entries. For a table source, loadItems reads the table's data rows and sets
 * each item's selected and no-data flags from the table's multi-value auto filters, using
 * getFilterMap and mergeFilterStates. For a pivot source, refreshFromPivot reads the pivot items
 * of the first matching source reference, in the order buildIndexes gives. buildItems then returns
 * a reordered collection in which items with data come before items without. The lazily created
 * slicerItems, sourceRefs and cachedColumn are shared by these methods, and the registry supplies
 * the worksheets they search.
 */
package com.belvovio.editor.internal.c.a.c;

import java.util.ArrayList;
import java.util.HashMap;

import com.belvovio.editor.internal.cells.engine.model.system.util.collections.RuleCollection;

public class SlicerCache
{
	String		  cacheGuid			   = "{BBE1A952-AA13-448e-AADC-164F8A28A991}";
	String		  name;
	String		  sourceName;
	/**
	 * Chooses the source: when true, items come from the table at tableIndex and its column whose
	 * id is columnIndex; otherwise they come from a pivot cache.
	 */
	boolean       useTable			   = false;
	int           tableIndex;
	int           columnIndex;
	/**
	 * isPivotSource reports 0 as a pivot source and getList reports 1 as a list; getListColumn,
	 * buildItems and the item value lookups branch on useTable, not on this field.
	 */
	int			 sourceType		   = 0;
	int           pivotCacheIndex;
	/**
	 * 0 means ascending and any other value descending; buildIndexes returns null for 2.
	 */
	int           itemOrder;
	boolean       showNoData;
	int           crossFilterType;
	boolean       includeAll;
	SlicerCacheRegistry registry;
	FilterSettings filterSettings;
	SlicerCacheItemCollection slicerItems;
	/**
	 * When non-null, buildItems leaves out items without data.
	 */
	ArrayList listItems;
	SourceRefCollection sourceRefs;

	/**
	 * Set by the first successful getListColumn lookup and then reused, so a later change to
	 * tableIndex or columnIndex is not picked up.
	 */
	private ListColumn cachedColumn = null;
	String       cacheRef;

	/**
	 * Names, table indexes and pivot cache indexes go through options so they can be renamed or
	 * remapped for the target. Filter settings, items and source refs are rebuilt as new objects,
	 * but the listItems elements are shared by reference. Item and ref collections are created
	 * only when the source has at least one entry; otherwise they stay null for the lazy getters.
	 */
	void copyFrom(SlicerCache source, CopyOptions options)
	{
		cacheGuid = source.cacheGuid;
		name = options.getSlicerCacheName(source.name, this);
		sourceName = source.sourceName;
		useTable = source.useTable;
		tableIndex = options.mapTableIndex(source.tableIndex);
		columnIndex = source.columnIndex;
		sourceType = source.sourceType;
		pivotCacheIndex = options.mapPivotCacheIndex(source.pivotCacheIndex);
		itemOrder = source.itemOrder;
		showNoData = source.showNoData;
		crossFilterType = source.crossFilterType;
		includeAll = source.includeAll;
		cacheRef = source.cacheRef;

		if (source.listItems != null)
		{
			listItems = new ArrayList();
			for (Object listItem : source.listItems)
			{
				listItems.add(listItem);
			}
		}
		
		if (source.filterSettings != null)
		{
			filterSettings = new FilterSettings(source.filterSettings, options);
		}

		int count = source.slicerItems == null ? 0 : source.slicerItems.getCount();
		if (count > 0)
		{
			slicerItems = new SlicerCacheItemCollection(this);
		}

		for (int i = 0; i < count; i++)
		{
			// Each new item is owned by this cache's collection, so its value lookups resolve
			// against this cache and not the source.
			SlicerCacheItem item = new SlicerCacheItem(slicerItems);
			item.copyFrom(source.slicerItems.get(i));
			slicerItems.addItem(item);
		}

		count = source.sourceRefs == null ? 0 : source.sourceRefs.getCount();
		if (count > 0)
		{
			sourceRefs = new SourceRefCollection(this);
		}
		for (int i = 0; i < count; i++)
		{
			SourceRef newSrcRef = new SourceRef();
			newSrcRef.copyFrom(source.sourceRefs.getRef(i));
			sourceRefs.addRef(newSrcRef);
		}
	}
	SlicerCache(SlicerCacheRegistry registry)
	{
		this.registry = registry;
		itemOrder = 0;
		showNoData = true;
		// 1 equals SlicerCacheCrossFilterType.SHOW_ITEMS_WITH_DATA_AT_TOP.
		crossFilterType = 1;
		includeAll = true;
	}
	
	/**
	 * For a pivot source this returns whatever was cached, which is normally null. A null lookup
	 * result is not remembered, so the search runs again on the next call.
	 */
	ListColumn getListColumn()
	{
		if (useTable && cachedColumn == null)
		{
			ListObject list = ListObjectLocator.find(getWorksheets(), tableIndex);
			cachedColumn = findColumn(list, columnIndex);
		}
		return cachedColumn;
	}
	
	/**
	 * Matches on the column id, not its position; returns null when no id matches.
	 */
	private ListColumn findColumn(ListObject lo, int columnIndex)
	{
		ListColumn column = null;
		ListColumnCollection lcc = lo.getListColumns();
		int count = lcc.getCount();
		for (int i = 0; i < count; i++)
		{
			column = lcc.get(i);
			if (column.id == columnIndex)
			{
				return column;
			}
		}
		return null;
	}
	public int getCrossFilterType()
	{
		return crossFilterType;
	}
	
	public void setCrossFilterType(int value)
	{
		crossFilterType = value;
	}
	WorksheetCollection getWorksheets() 
	{
		return registry.getWorksheets(); 
	}
	boolean isPivotSource() 
	{
		return sourceType == 0; 
	}
	public boolean getList() 
	{ 
		return sourceType == 1; 
	}

	/**
	 * Creates the collection on first use so callers never get null; buildItems reads the field
	 * directly so it can tell when nothing has been loaded yet.
	 */
	public SlicerCacheItemCollection getSlicerCacheItems()
	{
		if (null == slicerItems)
		{
			slicerItems = new SlicerCacheItemCollection(this);
		}
		return slicerItems;
	}

	/**
	 * Compares by reference: true when any slicer other than the given one, on any sheet that has
	 * slicers, uses this same cache instance.
	 */
	boolean isUsedByOtherSlicer(Slicer slicer)
	{
		for (Worksheet ws : getWorksheets())
		{
			if (!ws.hasSlicers())
				continue;
			for (Slicer found : ws.slicers)
			{
				if (found == slicer || found.slicerCache != this)
					continue;
				return true;
			}
		}
		return false;
	}
	
	public String getName()
	{
		return name;
	}

	public String getSourceName()
	{
		return sourceName;
	}
	
	/**
	 * Returns a new collection that refers to the same item objects, or null when there are no
	 * items and none can be loaded. Items with and without data are ordered in separate groups,
	 * and the group with data is emitted first. Example, ascending: item 0 (value, data), item 1
	 * (null, data), item 2 (value, no data) gives 0, 1, 2, with the blank last in its group.
	 */
	SlicerCacheItemCollection buildItems()
	{
		if (slicerItems == null)
		{
			if (useTable)
			{
				loadItems();
			}
			// loadItems returns early when the table is not found, so the collection can still be
			// null here.
			if (slicerItems == null)
				return null;
		}

		HashMap<Object,Integer> hashMap = new HashMap();
		boolean ascending = itemOrder == 0;
		RuleCollection selectedItems = new RuleCollection<>(new ValueComparer(ascending, hashMap, registry.getWorksheets().getWorkbook().getSettings()));
		RuleCollection unselectedItems = new RuleCollection<>(new ValueComparer(ascending, hashMap, registry.getWorksheets().getWorkbook().getSettings()));
		// -1 marks that no blank (null-valued) item has been seen in that group.
		int si = -1, ui = -1;

		for (int i = 0; i < slicerItems.getCount(); i++)
		{
			SlicerCacheItem item = slicerItems.get(i);
			if (listItems != null && !item.hasData())
			{
				// with list items present, only items with data are ordered
				continue;
			}
			Object value = item.getRawValue();
			if (!item.hasData())
			{
				ui = assignIndex(value, unselectedItems, i, ui);
			}
			else
			{
				si = assignIndex(value, selectedItems, i, si);
			}
		}

		SlicerCacheItemCollection newItems = new SlicerCacheItemCollection(this);

		addOrdered(ascending, si, newItems, selectedItems);
		addOrdered(ascending, ui, newItems, unselectedItems);
		return newItems;
	}

	/**
	 * A value that is already present keeps its first index, so later duplicates are dropped. A
	 * null value becomes the group's blank index instead, with the last null replacing earlier
	 * ones.
	 */
	private int assignIndex(Object value, RuleCollection mapping, int index, int blankIndex)
	{
		if (value != null)
		{
			if (!mapping.containsKey(value))
				mapping.add(value, index);
		}
		else
		{
			blankIndex = index;
		}

		return blankIndex;
	}

	/**
	 * The blank item goes before the valued items when descending and after them when ascending; a
	 * negative blankIndex means the group has no blank.
	 */
	private void addOrdered(boolean ascending, int blankIndex, SlicerCacheItemCollection newItems, RuleCollection newRC)
	{
		if (!ascending && blankIndex >= 0)
		{
			newItems.addItem(slicerItems.get(blankIndex));
		}
		for (Object item : newRC.getValues())
		{
			newItems.addItem(slicerItems.get((Integer)item));
		}

		if (ascending && blankIndex >= 0)
		{
			newItems.addItem(slicerItems.get(blankIndex));
		}
	}

	/**
	 * Returns true after removing this cache from the registry when the pivot cache or the pivot
	 * items cannot be found; otherwise it rebuilds the items and returns false.
	 */
	boolean refreshFromPivot()
	{
		PivotCache cache = getPivotCache();
		PivotItemCollection pivotItems = findPivotItems();

		if (cache == null || pivotItems == null)
		{
			registry.remove(this);
			return true;
		}

		SheetIndexList indexes = buildIndexes(pivotItems);

		// Replaces the earlier items, so selections held only in the old items are discarded.
		slicerItems = new SlicerCacheItemCollection(this);


			// When the parent reports empty edge items, the first and last pivot items get noData
			// on axes other than 4.
			boolean rdEmpty = pivotItems.pivotField.parent.hasEmptyEdgeItems();
			for (int i = 0; i < indexes.size(); i++)
			{
				int rowIndex = indexes.get(i);
				PivotItem pi = pivotItems.get(rowIndex);
				PivotCacheValue value = pi.getCacheValue();
				SlicerCacheItem item = new SlicerCacheItem(getSlicerCacheItems());
				// Only a cache value flagged missing sets noData; a null value leaves noData
				// false.
				if (value != null && value.missing)
				{
					item.noData = true;
				}

				PivotField pivotField = pivotItems.pivotField;
				// Stores the pivot item's cache index, which getPivotRawValue and getPivotValue
				// use later to look up the value.
				item.rowIndex = pi.cacheIndex;

				if (pivotField.axis == 4)
				{
					if (pivotField.isMultipleItemSelectionAllowed())
					{
						item.selected = !pi.isHidden();
					}
					else
					{
						// With single selection, 32765 selects every item; any other value selects
						// only the item at that position in pivotItems.
						if (pivotField.getCurrentPageItem() == (short)32765)
						{
							item.selected = true;
						}
						else
						{
							item.selected = rowIndex == pivotField.getCurrentPageItem();
						}
					}
				}
				else
				{
					item.selected = !pi.isHidden();
					if (rdEmpty && (pi.getIndex() == 0 || pi.getIndex() == pivotItems.getCount() - 1))
					{
						item.noData = true;
					}
				}

				slicerItems.addItem(item);
			}
		return false;
	}

	/**
	 * Returns pivot item positions in output order, or null for null items or itemOrder 2.
	 * Calculated items are skipped; a null or type-4 cache value marks the single blank position;
	 * other items split into included and excluded groups by isExcluded. Example, ascending: 0
	 * included, 1 excluded type 4, 2 excluded gives [0, 2, 1], because an excluded type-4 blank
	 * moves to the end of the excluded group.
	 */
	private SheetIndexList buildIndexes(PivotItemCollection pis)
	{
		if (pis == null || itemOrder ==2)
			return null;

		HashMap<Object, Integer> hashMap = new HashMap<Object, Integer>();
		boolean ascending = itemOrder == 0;
		RuleCollection selectedItems = new RuleCollection<>(new ValueComparer(ascending, hashMap, registry.getWorksheets().getWorkbook().getSettings()));
		RuleCollection unselectedItems = new RuleCollection<>(new ValueComparer(ascending, hashMap, registry.getWorksheets().getWorkbook().getSettings()));
		int blankIndex = -1;
		boolean emptyHidden = false;

		PivotItem pi;
		for (int i = 0; i < pis.getCount(); i++)
		{
			pi = pis.get(i);
			if (pi.isCalculatedItem())
			{
				continue;
			}

			PivotCacheValue value = pi.getCacheValue();
			if (value == null)
			{
				blankIndex = i;
			}
			else if (value.getType() != 4)
			{
				if (pi.isExcluded())
				{
					unselectedItems.add(value.getValue(), i);
				}
				else
				{
					selectedItems.add(value.getValue(), i);
				}
			}
			else
			{
				blankIndex = i;
				if (pi.isExcluded())
				{
					emptyHidden = true;
				}
			}
		}

		SheetIndexList newIndexes = new SheetIndexList();
		// If the blank is not excluded, it goes at the start of the included group when descending
		// and at its end when ascending.
		if (!emptyHidden && !ascending && blankIndex >= 0)
		{
			newIndexes.add(blankIndex);
		}
		for (Object index : selectedItems.getValues())
		{
			newIndexes.add((Integer)index);
		}

		if (emptyHidden)
		{
			if (!ascending && blankIndex >= 0)
				newIndexes.add(blankIndex);
		}
		else if (ascending && blankIndex >= 0)
		{
			newIndexes.add(blankIndex);
		}

		for (Object index : unselectedItems.getValues())
		{
			newIndexes.add((Integer)index);
		}

		if (emptyHidden && ascending && blankIndex >= 0)
		{
			newIndexes.add(blankIndex);
		}

		return newIndexes;
	}

	/**
	 * Matches the pivot table entry by name against sourceName. An entry that is not yet loaded is
	 * read first, and a grouped entry with no cache of its own falls back to its group field's
	 * cache. Returns null when no entry matches.
	 */
	PivotCache getPivotCache()
	{
		TableEntry te = getWorksheets().getTableEntries().getEntry(pivotCacheIndex);
		if (te != null)
		{
			ArrayList pties = te.entries;
			int count =  pties.size();
			for (int i = 0; i < count; i++)
			{
				PivotTableEntry pte = (PivotTableEntry)pties.get(i);
				if (pte.name.equals(getSourceName()))
				{
					if (pte != null && pte.cache == null && pte.isLoaded() == false)
					{
						pte.getSource().getReader().readItems(pte, new int[2]);
					}
					if (pte.cache == null && pte.isGrouped())
					{
						return pte.groupField.cache;
					}
					return pte.cache;
				}
			}
		}
		return null;
	}
	
	/**
	 * Walks the source refs in order and returns the items of the first pivot table, found by
	 * sheet index and table name, that has a base field named sourceName. The field is bound to
	 * that table's cache source and its items initialized before return.
	 */
	PivotItemCollection findPivotItems()
	{
		int srCount = getSourceRefs().getCount();
		if (srCount == 0)
			return null;

		PivotItemCollection pis = null;
		Worksheet ws = null;
		PivotTable pt = null;
		PivotField pivotField = null;

		for (int i = 0; i < srCount; i++)
		{
			SourceRef sr = getSourceRefs().getRef(i);

			ws = getSourceRefs()
				.owner
				.getWorksheets()
				.findWorksheet(sr.sheetIndex);
			
			if (ws != null && ws.hasPivotTables())
			{
				pt = ws.pivotTables.get(sr.tableName);
				if (pt != null)
				{
					pivotField = pt.getBaseFields().get(getSourceName());
					if (pivotField != null)
					{
						PivotFieldCollection.bindField(pivotField, pt.getCacheSource());
						pivotField.initPivotItems();
						pis = pivotField.getPivotItems();
						return pis;
					}
				}
			}
		}
		return null;
	}

	SourceRefCollection getSourceRefs()
	{
		if (null == sourceRefs)
		{
			sourceRefs = new SourceRefCollection(this);
		}
		return sourceRefs;
	}

	/**
	 * For each filter column of type 3, builds a map keyed by field index from worksheet row to a
	 * state code (see applyState). Rows whose cell matches a filter value become 3, and a
	 * carried-in 1 is raised to 3. All remaining data rows below the header are set to 1, so every
	 * data row ends up with an entry.
	 */
	private HashMap getFilterMap(ListObject lo)
	{
		HashMap map = new HashMap();

		FilterColumnCollection fcc = lo.obtainAutoFilter().getFilterColumns();
		int count1 = fcc.getCount();

		for (int i = 0; i < count1; i++)
		{
			FilterColumn fc = fcc.getByIndex(i);

			if (fc != null && fc.getFilterType() == 3)
			{
				MultipleFilterCollection mfc = fc.getMultipleFilters();
				int j = fc.getFieldIndex();

				if (map.get(j) == null)
				{
					map.put(j, new HashMap());
				}

				HashMap<Integer, Integer> filterState = mergeFilterStates(map, fcc, i, j);

				int count2 = mfc.getCount();

				for (int k = 0; k < count2; k++)
				{
					int row = findRowOf(lo, j, mfc.get(k));

					if (row >= 0)
					{
						if (filterState.get(row) == null)
						{
							filterState.put(row, 3);
						}
						else if (filterState.get(row).intValue() == 1)
						{
							filterState.put(row, 3);
						}
					}
				}

				lo.getOwnerCollection().getWorksheet().getCells();

				for (int m = lo.getStartRow() + 1; m <= lo.getEndRow(); m ++)
				{
					if (filterState.get(m) == null)
					{
						filterState.put(m, 1);
					}
				}
			}
		}

		return map;
	}

	/**
	 * Seeds field m's map from the filter columns before position page whose field index plus one
	 * differs from m. An unset row becomes 1 when the earlier state was 3 and 0 when it was 1; a
	 * row already set becomes 0 when the earlier state was 1. A row left at 0 is never raised by
	 * getFilterMap's matching loop.
	 */
	private HashMap mergeFilterStates(HashMap map, FilterColumnCollection fcc, int page, int m)
	{
		HashMap<Integer, Integer> filterState = (HashMap<Integer, Integer>)map.get(m);

		if (page > 0)
		{
			for (int i = 0; i < page; i++)
			{
				int j = fcc.getByIndex(i).getFieldIndex() + 1;

				if (j != m)
				{
					HashMap<Integer, Integer> prev = (HashMap<Integer, Integer>)map.get(j);

					if (prev != null)
					{
						for (int k : prev.keySet())
						{
							int state = prev.get(k);

							if (filterState.get(k) == null)
							{
								if (state == 3)
								{
									filterState.put(k, 1);
								}
								else if (state == 1)
								{
									filterState.put(k, 0);
								}
							}
							else
							{
								if (state == 1)
								{
									filterState.put(k, 0);
								}
							}
						}
					}
				}
			}
		}

		return filterState;
	}

	/**
	 * Uses an exact String.equals match on the cell's string value, skipping the header row;
	 * returns the first matching worksheet row, or -1.
	 */
	private int findRowOf(ListObject lo, int column, Object value)
	{
		Cells cells = lo.getOwnerCollection().getWorksheet().getCells();

		int col = lo.getStartColumn() + column;

		for (int i = lo.getStartRow() + 1; i <= lo.getEndRow(); i++)
		{
			if (cells.get(i, col)
				.getStringValue()
				.equals(value))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * A row is added only when no existing item has the same value and the same flags, so repeated
	 * values collapse into one item. Without a filter state for the column, every data row is
	 * treated as selected and having data.
	 */
	void loadItems()
	{
		ListObject lo = ListObjectLocator.find(getWorksheets(), tableIndex);
		if (lo == null)
		{
			return;
		}

		HashMap fmap = getFilterMap(lo);
		lo.getOwnerCollection().getWorksheet().getCells();
		int col = getListColumn().getPosition();

		HashMap<Integer, Integer> filterState = (HashMap<Integer, Integer>)fmap.get(col);

		if (filterState == null)
		{
			for (int i = lo.getStartRow() + 1; i <= lo.getEndRow(); i ++)
			{
				SlicerCacheItem item = new SlicerCacheItem(getSlicerCacheItems());
				item.noData = false;
				item.selected = true;
				item.rowIndex = i;
				if (!getSlicerCacheItems().containsItem(item))
				{
					getSlicerCacheItems().addItem(item);
				}
			}
		}
		else
		{
			for (int i = lo.getStartRow() + 1; i <= lo.getEndRow(); i ++)
			{
				SlicerCacheItem item = new SlicerCacheItem(getSlicerCacheItems());
				item.rowIndex = i;
				int state = filterState.get(i);
	
				applyState(item, state);
	
				if (!getSlicerCacheItems().containsItem(item))
				{
					getSlicerCacheItems().addItem(item);
				}
			}
		}
	}

	// filter states: 1 not selected, 2 selected without data, 3 selected, others not selected without data
	private void applyState(SlicerCacheItem item, int state)
	{
		switch (state)
		{
			case 3 :
				item.selected = true;
				item.noData = false;
				break;

			case 2 :
				item.selected = true;
				item.noData = true;
				break;

			case 1 :
				item.selected = false;
				item.noData = false;
				break;

			// The 0 that mergeFilterStates writes falls into this branch.
			default :
				item.selected = false;
				item.noData = true;
				break;
		}
	}

}
