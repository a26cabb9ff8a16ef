package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Timelines of one worksheet. Adding a timeline also creates its shape, a native timeline and a
 * workbook defined name.
 */
public class TimelineCollection extends CollectionBase<Timeline>
{

	TimelineCollection()
	{
	}

	TimelineCollection(Worksheet worksheet)
	{
		this.worksheet = worksheet;
	}

	Worksheet getWorksheet()
	{
		return this.worksheet;
	}

	WorksheetCollection getWorksheets()
	{
		return this.worksheet.worksheets;
	}

	@Override
	public Timeline get(int index)
	{
		return InnerList.get(index);
	}

	/**
	 * Gets the timeline by name.
	 * 
	 * @param name
	 *            the name
	 * @return Returns the timeline by the given name.
	 */
	public Timeline get(String name)
	{
		// Loop through each timeline in the collection.
		for (int i = 0; i < this.getCount(); i++)
		{
			// Timelines with a null name never match. When several timelines share a name, the
			// first one in collection order is returned.
			Timeline timeline = InnerList.get(i);
			// If name is matched, then return the timeline.
			if (timeline.name != null && timeline.name.equals(name))
			{
				return timeline;
			}
		}

		// Couldn't find the timeline by the given name, so return null.
		return null;
	}

	int addTimeline(Timeline timeline)
	{
		ListUtil.addItem(InnerList, timeline);
		return InnerList.size() - 1;
	}

	/**
	 * Creates timline out of pivot source field
	 * 
	 * @param table
	 *            pivot table
	 * @param startRow
	 *            top cell row of timeline
	 * @param startColumn
	 *            top cell column of timeline
	 * @param srcFieldName
	 *            source field name for timelime
	 */
	public int add(PivotTable table, int startRow, int startColumn, String srcFieldName)
	{
		// Lookup the field.
		PivotField field = table.getBaseFields().get(srcFieldName);

		// Field must contain date/time values.
		if (!field.cacheField.containsDates() || field.cacheField.containsNonDateValues())
		{
			// Fields with no dates, or with any non-date value, are rejected before anything is
			// created or added.
			throw new CellsException(6, "Error PivotField data");
		}

		// Add the timeline shape so that it can be found by the below method.
		Timeline timeline = new Timeline(this, null);
		TimelineShape shape = new TimelineShape(this.getWorksheet().getInternalShapes(), timeline);
		timeline.shape = shape;
		this.getWorksheet().drawingShapes.addShape(shape);

		// Calculate unique name for timeline.
		int timelinesNamedSimilar = this.countTimelinesNamed(srcFieldName);
		// The count is appended after a space. For example, with "Date" and "Date 1" already
		// present, the count is 2 and the caption stays plain "Date".
		timeline.name = ((timelinesNamedSimilar > 0) ? (srcFieldName + " " + com.belvovio.editor.internal.util.DoubleFormatter.format(timelinesNamedSimilar))
				: (srcFieldName));
		timeline.setCaption(srcFieldName);

		// Set the name of the shape to that of the timeline so that the shape
		// can be looked up
		// by the timeline name.
		shape.setName(timeline.name);

		// Set timeline shape location
		shape.getAnchor().getFrom().setRow(startRow);
		shape.getAnchor().getFrom().setColumn(startColumn);

		// Assign default size
		shape.setWidth(350);
		// Same object as shape, assigned to timeline.shape above.
		timeline.getShape().setHeight(145);

		// Assign shape placement to 0 so that when the row or column of the
		// timeline shape is resized, the timeline will be resized too.
		shape.setPlacement(0);

		// Assign native timeline.
		NativeTimeline natTimeline = new NativeTimeline(this.getWorksheets().getNativeTimelines());
		timeline.nativeTimeline = natTimeline;
		String locName = "NativeTimeline_" + srcFieldName;
		// Reuses the same count, but with no space before it, and the result is then sanitized.
		// "NativeTimeline_Order Date" with a count of 1 becomes "NativeTimeline_Order_Date" plus
		// the formatted 1.
		locName += (timelinesNamedSimilar > 0) ? com.belvovio.editor.internal.util.DoubleFormatter.format(timelinesNamedSimilar) : "";
		natTimeline.name = sanitizeName(locName);

		// Add defined name for native timeline.
		int index = this.getWorksheets().names.add(natTimeline.name);
		// Each native timeline gets a workbook defined name that refers to #N/A.
		this.getWorksheets().names.get(index).setRefersTo("#N/A");

		// Point the name of timeline to srcFieldName.
		natTimeline.sourceName = srcFieldName;

		// Assign pivot cache
		natTimeline.getPivotCacheLink().setPivotTable(table);

		// Assign timeline cache
		TimelineCache tlCache = natTimeline.cache;
		tlCache.pivotCacheId = table.pivotCache.getId();
		tlCache.selectionLevel = 6;
		tlCache.viewLevel = 6;
		tlCache.flags = 55;

		// datetime tuple of the field.
		DateTime[] dt = field.cacheField.getDateRange();
		// Index 0 of the date range becomes the selection start and index 1 the end, so at least
		// two entries are required.
		tlCache.selection.start = dt[0];
		tlCache.selection.end = dt[1];

		// default start date is min date
		timeline.startDate = tlCache.selection.start;

		// Add the timeline to the collection.
		addTimeline(timeline);

		// add native timeline to the book
		this.getWorksheets().getNativeTimelines().add(natTimeline);

		// Return the index of the newly added timeline.
		return this.getCount() - 1;
	}

	/**
	 * Replaces a space and each listed symbol with '_' and keeps every other character, so the
	 * length is unchanged. "a-b c" becomes "a_b_c".
	 */
	private String sanitizeName(String locName)
	{
		// Iterate through all the chars in name and replace the special chars
		// by '_'
		char[] nameChars = locName.toCharArray();

		StringBuilder nameSb = new StringBuilder();
		for (char ch : nameChars)
		{
			switch (ch)
			{
			case ' ':
			case '!':
			case '$':
			case '/':
			case '\\':
			case '#':
			case '%':
			case '&':
			case '(':
			case ')':
			case '@':
			case '*':
			case '+':
			case '-':
			case '^':
				nameSb.append('_');
				break;
			default:
				nameSb.append(ch);
				break;
			}
		}
		return com.belvovio.editor.internal.cells.engine.model.system.lang.DateConverter.asString(nameSb);
	}

	/**
	 * Counts timelines across the whole workbook named exactly locName, or locName plus a space
	 * and the running count. Because the count grows as matches are found, suffixed names are only
	 * counted when met in increasing order.
	 */
	private int countTimelinesNamed(String locName)
	{
		int numberOfTimelinesNamedSimilar = 0;

		// Go through the workbook's worksheets
		for (Worksheet worksheet : this.getWorksheets())
		{
			if (!worksheet.hasTimelines())
			{
				continue;
			}

			// Go through each timeline
			for (Timeline timeline : worksheet.timelines)
			{
				// Compare its name
				if (locName.equals(timeline.name)
						|| timeline.name.equals(locName + " " + com.belvovio.editor.internal.util.DoubleFormatter.format(numberOfTimelinesNamedSimilar)))
				{
					++numberOfTimelinesNamedSimilar;
				}
			}
		}

		// Returns number of timelines having similar name
		return numberOfTimelinesNamedSimilar;
	}

	/**
	 * Resolves the cell name to a row and column, then goes through the row/column overload, so
	 * validation and naming stay in one place.
	 */
	public int add(PivotTable table, String startCell, String srcFieldName)
	{
		int row = 0, column = 0;
		// One-element arrays act as out-parameters for parseCellName.
		int[] refRow = new int[] { row }, refColumn = new int[] { column };

		// Convert cell name to row and column indexes.
		CellsHelper.parseCellName(startCell, refRow, refColumn);
		row = refRow[0];
		column = refColumn[0];

		return add(table, row, column, srcFieldName);
	}

	/**
	 * Resolves the field to its name, so every overload shares the same date check and unique
	 * naming.
	 */
	public int add(PivotTable table, int startRow, int startColumn, int srcFieldIndex)
	{
		// Return add function based on name of the field.
		return add(table, startRow, startColumn, table.getBaseFields().get(srcFieldIndex).getName());
	}

	/**
	 * Creates timeline out of pivot source field
	 * 
	 * @param table
	 *            pivot table
	 * @param startCell
	 *            top cell of timeline
	 * @param srcFieldIndex
	 *            source field index for timelime
	 */
	public int add(PivotTable table, String startCell, int srcFieldIndex)
	{
		int row = 0, column = 0;
		int[] refRow = new int[] { row }, refColumn = new int[] { column };

		// Convert cell name to row and column indexes.
		CellsHelper.parseCellName(startCell, refRow, refColumn);
		row = refRow[0];
		column = refColumn[0];

		return add(table, row, column, table.getBaseFields().get(srcFieldIndex).getName());
	}

	/**
	 * Creates timeline out of pivot source field
	 * 
	 * @param table
	 *            pivot table
	 * @param startRow
	 *            top cell row of timeline
	 * @param startColumn
	 *            top cell column of timeline
	 * @param srcField
	 *            source field for timelime
	 */
	public int add(PivotTable table, int startRow, int startColumn, PivotField srcField)
	{
		// Return add function based on name of the field.
		return add(table, startRow, startColumn, srcField.getName());
	}

	/**
	 * Creates timeline out of pivot source field
	 * 
	 * @param table
	 *            pivot table
	 * @param startCell
	 *            top cell of timeline
	 * @param srcField
	 *            source field for timelime
	 */
	public int add(PivotTable table, String startCell, PivotField srcField)
	{
		int row = 0, column = 0;
		int[] refRow = new int[] { row }, refColumn = new int[] { column };

		// Convert cell name to row and column indexes.
		CellsHelper.parseCellName(startCell, refRow, refColumn);
		row = refRow[0];
		column = refColumn[0];

		return add(table, row, column, srcField.getName());
	}

	private Worksheet worksheet;
}
