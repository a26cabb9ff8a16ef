package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Slicers of one worksheet. Removing a slicer also touches its cache, its shape and its linked
 * part, all held by the owning workbook.
 */
public class SlicerCollection extends CollectionBase<Slicer>
{
	private Worksheet worksheet;

	/// Initializes a new instance of the SlicerCollection class for the worksheet.
	SlicerCollection(Worksheet worksheet)
	{
		this.worksheet = worksheet;
	}

	Worksheet getWorksheet()
	{ return worksheet; }

	/**
	 * Workbook-level collections such as slicer caches, defined names and linked parts are reached
	 * through the owning worksheet.
	 */
	WorksheetCollection getWorksheets()
	{ return worksheet.worksheets; }

	/** 
	 Returns a slicer by index.
	 
	 @param index The index of the slicer.
	 @return Slicer object.
	*/
	@Override
	public Slicer get(int index)
	{
		return InnerList.get(index);
	}

	/** 
	 Returns a slicer by slicer name.
	 
	 @param name The name of the slicer.
	 @return Slicer object.
	*/
	public Slicer get(String name)
	{
		// Linear scan where the first exact, case-sensitive match wins. Slicers with a null name
		// are skipped, and null is returned when nothing matches.
		for (int i = 0; i < getCount(); i++)
		{
			Slicer slicer = InnerList.get(i);
			if (slicer.getName() != null && slicer.getName().equals(name))
			{
				return slicer;
			}
		}
		return null;
	}

	/** 
	 Returns a slicer by its internal name.
	 
	 @param name The internal name of the slicer.
	 @return Slicer object.
	*/
	Slicer findByInternalName(String name)
	{
		// Matches on the internal name rather than the display name. Returns null when there is no
		// match.
		for (int i = 0; i < getCount(); i++)
		{
			Slicer slicer = InnerList.get(i);
			if (slicer.internalName != null && slicer.internalName.equals(name))
			{
				return slicer;
			}
		}
		return null;
	}

	/** 
	 Appends slicer to the base collection.
	 
	 @param slicer The slicer.
	 @return The index of the slicer.
	*/
	int appendSlicer(Slicer slicer)
	{
		ListUtil.addItem(InnerList, slicer);
		// The returned index is valid only because the item was appended last.
		return InnerList.size() - 1;
	}

	/** 
	 Deletes slicer.
	 
	 @param slicer The slicer.
	*/
	public void remove(Slicer slicer)
	{
		// The slicer leaves this list only when detachSlicer returns false; in that case its cache
		// is also dropped from the workbook.
		if (!slicer.cache.detachSlicer(slicer))
		{
			getWorksheets().getSlicerCaches().removeCache(slicer.cache);
			InnerList.remove(slicer);
		}

		// remove slicer's shape.
		if (slicer.getShape() != null)
		{
			// The shape is removed from the slicer's own worksheet, not from the worksheet this
			// collection was built with.
			slicer.getWorksheet().shapes.remove(slicer.getShape());
		}

		if (slicer.linkedPart != null)
		{
			slicer.getWorksheet().worksheets.getLinkedParts().removePart(slicer.getLinkedPart());
		}
	}

	/** 
	 Removes a slicer by index.
	 
	 @param index The index of slicer.
	*/
	@Override
	public void removeAt(int index)
	{
		remove(get(index));
	}

	@Override
	public void clear()
	{
		// Walks from the end so that removing an item does not shift the indexes still to be
		// visited.
		for (int i = getCount() - 1; i >= 0; i--)
		{
			removeAt(i);
		}
	}

	/** 
	 Adds new slicer to the collection and links it to the pivot table field.
	 
	 @param pivotTable The source pivot table to copy data for slicer.
	 @param cellName Slicer location.
	 @param fieldName The pivot table field used for slicer items.
	 @return The index of the new slicer in the SlicerCollection.
	*/
	public int add(PivotTable pivotTable, String cellName, String fieldName)
	{
		int row = 0;
		int column = 0;
		// One-element arrays serve as out parameters for cellNameToRowColumn. Row and column stay
		// 0 if it leaves them untouched.
		int[] rows = { row };
		int[] columns = { column };
		com.belvovio.editor.internal.cells.core.model.CellsHelper.cellNameToRowColumn(cellName, rows, columns);
		return add(pivotTable, rows[0], columns[0], fieldName);
	}

	/** 
	 Adds new slicer to the collection.
	 
	 @param pivotTable The source pivot table to copy data for slicer.
	 @param topRow Slicer location - top row.
	 @param leftColumn Slicer location - left column.
	 @param fieldName The name of pivot table field used for slicer items.
	 @return The index of the new slicer in the SlicerCollection.
	*/
	public int add(PivotTable pivotTable, int topRow, int leftColumn, String fieldName)
	{
		Slicer slicer;
		slicer = new Slicer(this);
		// Counts same-named slicers across every sheet of the workbook. When the count is above 0,
		// a space and the formatted count are added to the name, so a second "Region" slicer is
		// named "Region " plus the formatted 1.
		int duplicates = countDuplicates(fieldName);
		slicer.setName(duplicates > 0 ? fieldName + " " + com.belvovio.editor.internal.util.DoubleFormatter.format(duplicates) : fieldName);
		// The caption keeps the plain field name, even when the name carries a suffix.
		slicer.setCaption(fieldName);
		slicer.getShape().setName(slicer.getName());
		// The shape is registered before its anchor and size are set.
		getWorksheet().shapes.appendShape(slicer.getShape());
		slicer.getShape().getDrawingData().getAnchor().setTopRow(topRow);
		slicer.getShape().getDrawingData().getAnchor().setLeftColumn(leftColumn);
		// default width
		slicer.getShape().setWidth(190);
		// default height
		slicer.getShape().setHeight(264);
		slicer.getShape().setPlacement(0);

		SlicerCache slicerCache = new SlicerCache(getWorksheets().getSlicerCaches());
		slicer.cache = slicerCache;
		// The cache name gets the same count as the slicer but without a space ("Slicer_Region"
		// plus the formatted 1) and is then sanitized.
		String slicerCacheName = "Slicer_" + fieldName;
		if (duplicates > 0)
		{
			slicerCacheName += com.belvovio.editor.internal.util.DoubleFormatter.format(duplicates);
		}
		slicerCache.name = sanitizeName(slicerCacheName);
		// Each new cache gets a workbook defined name, under its sanitized cache name, that refers
		// to #N/A.
		int definedName = getWorksheets().names.add(slicerCache.name);
		getWorksheets().names.get(definedName).setRefersTo("#N/A");

		slicerCache.sourceName = fieldName;
		slicerCache.sourceType = 1;
		slicerCache.getSourceRefs().setPivotTable(pivotTable);
		// The source pivot table must already be set before refreshFromPivot can fill the cache
		// items.
		slicerCache.pivotCacheIndex = pivotTable.pivotCache.getIndex();
		slicerCache.refreshFromPivot();

		// The slicer is appended before its cache is registered, so the returned count-1 is this
		// slicer's index.
		appendSlicer(slicer);
		getWorksheets().getSlicerCaches().addCache(slicerCache);

		return getCount() - 1;
	}

	/** 
	 Replaces any characters not allowed by Excel with underscores.
	 
	 @param name The name.
	 @return the new string.
	*/
	private String sanitizeName(String name)
	{
		// check disallowed characters by Excel, and replace with underscore.
		char[] charArray = name.toCharArray();
		// The replacement step maps, for example, "Slicer_Order Date" to "Slicer_Order_Date".
		// Characters not listed are kept as they are.
		StringBuilder sanitizedName = new StringBuilder();

		for (char c : charArray)
		{
			switch (c)
			{
				case '@':
				case '%':
				case '#':
				case '!':
				case '\\':
				case '(':
				case ')':
				case ' ':
				case '$':
				case '/':
				case '+':
				case '-':
				case '&':
				case '*':
				case '^':
					sanitizedName.append('_');
					break;

				default:
					sanitizedName.append(c);
					break;
			}
		}
		return com.belvovio.editor.internal.cells.core.model.system.lang.DateConverter.convert(sanitizedName);
	}

	/** 
	 Count the number of slicers with the same name.
	 
	 @param name Slicer name.
	 @return The number of duplicates.
	*/
	private int countDuplicates(String name)
	{
		int count = 0;

		// Sheets without slicers are skipped. Every other sheet's slicers are compared, including
		// sheets other than this one.
		for (Worksheet sheet : getWorksheets())
		{
			if (!sheet.hasSlicers())
			{
				continue;
			}

			for (Slicer slicer : sheet.slicers)
			{
				// Compare with the name as given and with name + index.
				if (name.equals(slicer.getName()) || slicer.getName().equals(name + " " + com.belvovio.editor.internal.util.DoubleFormatter.format(count)))
				{
					count++;
				}
			}
		}

		return count;
	}

	/** 
	 Adds new slicer to the collection.
	 
	 @param pivotTable The source pivot table to copy data for slicer.
	 @param topRow Slicer location - top row.
	 @param leftColumn Slicer location - left column.
	 @param fieldIndex The index of PivotField in PivotFieldCollection.
	 @return The index of the new slicer in the SlicerCollection.
	*/
	public int add(PivotTable pivotTable, int topRow, int leftColumn, int fieldIndex)
	{
		// The field is looked up in the base fields by index and then added by name.
		return add(pivotTable, topRow, leftColumn, pivotTable.getBaseFields().get(fieldIndex).getName());
	}

	/** 
	 Adds new slicer to the collection.
	 
	 @param pivotTable The source pivot table to copy data for slicer.
	 @param cellName Slicer location.
	 @param fieldIndex The index of PivotField in PivotFieldCollection.
	 @return The index of the new slicer in the SlicerCollection.
	*/
	public int add(PivotTable pivotTable, String cellName, int fieldIndex)
	{
		int row = 0;
		int column = 0;
		int[] rows = { row };
		int[] columns = { column };
		com.belvovio.editor.internal.cells.core.model.CellsHelper.cellNameToRowColumn(cellName, rows, columns);
		return add(pivotTable, rows[0], columns[0], pivotTable.getBaseFields().get(fieldIndex).getName());
	}

	/** 
	 Adds new slicer to the collection.
	 
	 @param pivotTable The source pivot table to copy data for slicer.
	 @param topRow Slicer location - top row.
	 @param leftColumn Slicer location - left column.
	 @param pivotField The PivotField.
	 @return The index of the new slicer in the SlicerCollection.
	*/
	public int add(PivotTable pivotTable, int topRow, int leftColumn, PivotField pivotField)
	{
		return add(pivotTable, topRow, leftColumn, pivotField.getName());
	}

	/** 
	 Adds new slicer to the collection.
	 
	 @param pivotTable The source pivot table to copy data for slicer.
	 @param cellName Slicer location.
	 @param pivotField The PivotField.
	 @return The index of the new slicer in the SlicerCollection.
	*/
	public int add(PivotTable pivotTable, String cellName, PivotField pivotField)
	{
		int row = 0;
		int column = 0;
		int[] rows = { row };
		int[] columns = { column };
		com.belvovio.editor.internal.cells.core.model.CellsHelper.cellNameToRowColumn(cellName, rows, columns);
		return add(pivotTable, rows[0], columns[0], pivotField.getName());
	}

	/** 
	 Adds new slicer to the collection.
	 
	 @param listObject The source ListObject to copy data for slicer.
	 @param listColumnIndex The index object of ListObject column.
	 @param cellName Slicer location.
	 @return The index of the new slicer in the SlicerCollection.
	*/
	public int add(ListObject listObject, int listColumnIndex, String cellName)
	{
		int row = 0;
		int column = 0;
		int[] rows = { row };
		int[] columns = { column };
		com.belvovio.editor.internal.cells.core.model.CellsHelper.cellNameToRowColumn(cellName, rows, columns);
		int topRow = rows[0];
		int leftColumn = columns[0];
		return add(listObject, listObject.getListColumns().get(listColumnIndex), topRow, leftColumn);
	}

	/** 
	 Adds new slicer to the collection.
	 
	 @param listObject The source ListObject to copy data for slicer.
	 @param listColumn The column of ListObject.
	 @param cellName Slicer location.
	 @return The index of the new slicer in the SlicerCollection.
	*/
	public int add(ListObject listObject, ListColumn listColumn, String cellName)
	{
		int row = 0;
		int column = 0;
		int[] rows = { row };
		int[] columns = { column };
		com.belvovio.editor.internal.cells.core.model.CellsHelper.cellNameToRowColumn(cellName, rows, columns);
		return add(listObject, listColumn, rows[0], columns[0]);
	}

	/** 
	 Adds new slicer to the collection.
	 
	 @param listObject The source ListObject to copy data for slicer.
	 @param listColumn The column of ListObject.
	 @param topRow Slicer location - top row.
	 @param leftColumn Slicer location - left column.
	 @return The index of the new slicer in the SlicerCollection.
	*/
	public int add(ListObject listObject, ListColumn listColumn, int topRow, int leftColumn)
	{
		Slicer slicer;
		slicer = new Slicer(this);
		// Spaces in the column name become underscores before duplicate counting, so counts are
		// taken against the underscored name. The caption is also underscored.
		String fieldName = listColumn.getName().replace(' ', '_');
		int duplicates = countDuplicates(fieldName);
		// This path adds the count with plain integer concatenation, while the cache name uses
		// DoubleFormatter.
		slicer.setName(duplicates > 0 ? fieldName + " " + duplicates : fieldName);
		slicer.setCaption(fieldName);
		slicer.getShape().setName(slicer.getName());
		getWorksheet().shapes.appendShape(slicer.getShape());
		slicer.getShape().getDrawingData().getAnchor().setTopRow(topRow);
		slicer.getShape().getDrawingData().getAnchor().setLeftColumn(leftColumn);
		// default width
		slicer.getShape().setWidth(190);
		// default height
		slicer.getShape().setHeight(264);
		slicer.getShape().setPlacement(0);

		String slicerCacheName = "Slicer_" + fieldName;
		if (duplicates > 0)
		{
			slicerCacheName += com.belvovio.editor.internal.util.DoubleFormatter.format(duplicates);
		}
		slicerCacheName = sanitizeName(slicerCacheName);

		// The slicer is appended before its cache is resolved. Both branches below set
		// slicer.cache.
		appendSlicer(slicer);

		// An existing cache with the same sanitized name is shared. In that case no new defined
		// name or cache is created.
		SlicerCache slicerCache = worksheet.worksheets.getSlicerCaches().findCache(slicerCacheName);

		// Add slicerCache to book unless a matching one already exists.
		if (slicerCache == null)
		{
			slicerCache = new SlicerCache(getWorksheets().getSlicerCaches());
			slicer.cache = slicerCache;
			slicerCache.name = slicerCacheName;
			int definedName = getWorksheets().names.add(slicerCache.name);
			getWorksheets().names.get(definedName).setRefersTo("#N/A");

			slicerCache.sourceName = fieldName;
			slicerCache.sourceType = 1;
			// The table model is updated before loadItems reads the column's items.
			listObject.getTableModel().update();
			slicerCache.useTable = true;
			slicerCache.tableIndex = listObject.getIndex();
			slicerCache.columnIndex = listColumn.index;

			slicerCache.loadItems();
			getWorksheets().getSlicerCaches().addCache(slicerCache);
		}
		// Use the matching cache.
		else
		{
			slicer.cache = slicerCache;
		}

		return getCount() - 1;
	}
}
