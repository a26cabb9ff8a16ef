/*
 * Holds the filter state for one auto-filter column: a FilterType code, a filter object whose
 * class must match that code, a field index and two dropdown visibility flags. Every public
 * setter, plus setHidden, setVisible and assignFilter, first calls markChanged(1) on the worksheet
 * it reaches through the owning collection and its AutoFilter. The package methods that build
 * filters (setTextFilter, setCustomFilter and the like) swap the filter and type without that
 * call. matches, matchesCell and hasCriteria switch on filterType and cast filter unchecked, so
 * the code and the object must stay in step.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.cells.engine.api.system.runtime.TypeCast;

public class FilterColumn
{
	/**
	 * Starts as 6, FilterType.NONE, so a new column lets every value and cell through in matches
	 * and matchesCell until a filter is set.
	 */
	private int filterType = 6;
	private Object filter;
	/**
	 * hidden and visible are kept separately; the dropdown counts as shown only when hidden is
	 * false and visible is true.
	 */
	private boolean hidden = false;
	private boolean visible = true;
	private int fieldIndex;
	public boolean isDropdownVisible()
	{
		return !hidden && visible;
	}
	/**
	 * Writes both flags together, so isDropdownVisible returns value afterward whatever setHidden
	 * or setVisible left before.
	 */
	public void setDropdownVisible(boolean value)
	{
		collection.getAutoFilter().getWorksheet().markChanged(1);
		hidden = !value;
		visible = value;
	}
	boolean isHidden()
	{
		return hidden;
	}
	void setHidden(boolean value)
	{
		collection.getAutoFilter().getWorksheet().markChanged(1);
		hidden = value;
	}

	boolean isVisible()
	{
		return visible;
	}
	void setVisible(boolean value)
	{
		collection.getAutoFilter().getWorksheet().markChanged(1);
		visible = value;
	}

	public Object getFilter()
	{
		return filter;
	}
	/**
	 * Stores any object without touching filterType; multiple and custom filter collections get
	 * their column link pointed at this column, other classes are stored as given.
	 */
	public void setFilter(Object value)
	{
		collection.getAutoFilter().getWorksheet().markChanged(1);
		filter = value;
		if (value instanceof MultipleFilterCollection)
		{
			((MultipleFilterCollection)value).column = this;
		}
		else if (value instanceof CustomFilterCollection)
		{
			((CustomFilterCollection)value).column = this;
		}
	}
	/**
	 * Like setFilter but leaves both the filter's column link and filterType unchanged.
	 */
	void assignFilter(Object value)
	{
		collection.getAutoFilter().getWorksheet().markChanged(1);
		filter = value;
	}
	public int getFilterType()
	{
		return filterType;
	}
	/**
	 * Changes only the code; the caller must keep filter an instance of the matching class, since
	 * the evaluation switches cast it unchecked.
	 */
	public void setFilterType(int value)
	{
		collection.getAutoFilter().getWorksheet().markChanged(1);
		filterType = value;
	}
	public MultipleFilterCollection getMultipleFilters()
	{
		return TypeCast.as(filter, MultipleFilterCollection.class);
	}
	/**
	 * Sets filterType to 3 (MULTIPLE_FILTERS) together with the filter; value must be non-null
	 * because its column link is written.
	 */
	public void setMultipleFilters(MultipleFilterCollection value)
	{
		filterType = 3;
		collection.getAutoFilter().getWorksheet().markChanged(1);
		filter = value;
		value.column = this;
	}
	public CustomFilterCollection getCustomFilters()
	{
		return TypeCast.as(filter, CustomFilterCollection.class);
	}
	/**
	 * Sets filterType to 1 (CUSTOM_FILTERS) together with the filter; value must be non-null
	 * because its column link is written.
	 */
	public void setCustomFilters(CustomFilterCollection value)
	{
		filterType = 1;
		collection.getAutoFilter().getWorksheet().markChanged(1);
		filter = value;
		value.column = this;
	}
	public ColorFilter getColorFilter()
	{
		return TypeCast.as(filter, ColorFilter.class);
	}
	public DynamicFilter getDynamicFilter()
	{
		return TypeCast.as(filter, DynamicFilter.class);
	}
	public IconFilter getIconFilter()
	{
		return TypeCast.as(filter, IconFilter.class);
	}
	public Top10Filter getTop10Filter()
	{
		return TypeCast.as(filter, Top10Filter.class);
	}
	public int getFieldIndex()
	{
		return fieldIndex;
	}
	public void setFieldIndex(int value)
	{
		collection.getAutoFilter().getWorksheet().markChanged(1);
		fieldIndex = value;
	}

	private final FilterColumnCollection collection;
	FilterColumnCollection getCollection()
	{
		return collection;
	}

	/**
	 * collection must be non-null, since every setter reaches the worksheet through it.
	 */
	FilterColumn(FilterColumnCollection collection, int fieldIndex)
	{
		this.fieldIndex = fieldIndex;
		this.collection = collection;
	}
	FilterColumn(FilterColumnCollection collection, int fieldIndex, boolean hidden, boolean visible)
	{
		this.fieldIndex = fieldIndex;
		this.collection = collection;
		this.hidden = hidden;
		this.visible = visible;
	}
	/**
	 * Copies the type and both visibility flags but not fieldIndex, which stays this column's own.
	 * Each filter kind is rebuilt as a new object owned by this column and then filled from the
	 * source, so later edits to one column don't reach the other. For NONE, or any code without a
	 * case, filter is not assigned and keeps its earlier value.
	 */
	void copyFrom(FilterColumn srcColumn)
	{
		filterType = srcColumn.filterType;
		hidden = srcColumn.hidden;
		visible = srcColumn.visible;

		switch (filterType)
		{
			case FilterType.COLOR_FILTER:
				{
					ColorFilter srcFilter = (ColorFilter) srcColumn.filter;
					ColorFilter dstFilter = new ColorFilter(this);
					filter = dstFilter;
					dstFilter.copyFrom(srcFilter, true);
				}
				break;
			case FilterType.CUSTOM_FILTERS:
				{
					CustomFilterCollection srcCustomFilter = (CustomFilterCollection) srcColumn.filter;
					CustomFilterCollection dstCustomFilter = new CustomFilterCollection(this);
					filter = dstCustomFilter;
					dstCustomFilter.copyFrom(this, srcCustomFilter);
				}
				break;
			case FilterType.DYNAMIC_FILTER:
				{
					DynamicFilter srcDynamicFilter = (DynamicFilter) srcColumn.filter;
					DynamicFilter dstDynamicFilter = new DynamicFilter(this);
					filter = dstDynamicFilter;
					dstDynamicFilter.copyFrom(srcDynamicFilter);
				}
				break;
			case FilterType.MULTIPLE_FILTERS:
				{
					MultipleFilterCollection multipleFilters = (MultipleFilterCollection) srcColumn.filter;
					MultipleFilterCollection dstMultipleFilters = new MultipleFilterCollection(this);
					filter = dstMultipleFilters;
					dstMultipleFilters.copyFrom(multipleFilters);
				}
				break;
			case FilterType.ICON_FILTER:
				{
					IconFilter srcIconFilter = (IconFilter) srcColumn.filter;
					IconFilter dstIconFilter = new IconFilter(this);
					filter = dstIconFilter;
					dstIconFilter.copyFrom(srcIconFilter);
				}
				break;
			case FilterType.TOP_10:
				{
					Top10Filter srcTop10Filter = (Top10Filter) srcColumn.filter;
					Top10Filter dstTop10Filter = new Top10Filter(this);
					filter = dstTop10Filter;
					dstTop10Filter.copyFrom(srcTop10Filter);
				}
				break;
		}
	}
	// 63 is '?' and 42 is '*'
	private static boolean hasNoWildcards(String text)
	{
		// text must be non-null, since indexOf on a null reference throws NullPointerException.
		if ((text.indexOf((char)63) == -1) && (text.indexOf((char)42) == -1))
			return true;
		else
			return false;
	}
	/**
	 * Acts only on a multiple filter. A null value turns on matchBlank; any other value is removed
	 * from the list. When that empties the list the type drops to FilterType.NONE so the column
	 * stops filtering, though the emptied filter object stays in place.
	 */
	void addValue(String value)
	{
		if (filterType != FilterType.MULTIPLE_FILTERS)
			return;
		MultipleFilterCollection multipleFilters = (MultipleFilterCollection) filter;
		if (value == null)
		{
			multipleFilters.matchBlank = true;
			return;
		}

		multipleFilters.removeItem(value);
		if (multipleFilters.getCount() == 0)
			filterType = FilterType.NONE;
	}
	/**
	 * Removes the date item built from the given parts; other filter types are left alone, and
	 * unlike addValue an emptied list keeps its type.
	 */
	void appendDateGroup(int dateTimeGrouping, int year, int month, int day, int hour, int minute, int second, int dayOfWeek)
	{
		if (filterType != FilterType.MULTIPLE_FILTERS)
			return;
		MultipleFilterCollection multiFilters = (MultipleFilterCollection) filter;
		multiFilters.removeDateTimeItem(year, month, day, hour, minute, second, dayOfWeek);
	}
	/**
	 * Any other filter type is thrown away and replaced by a fresh multiple filter before the date
	 * item is added, so date groups pile up only while the type stays MULTIPLE_FILTERS.
	 */
	void addDateGroup(int dateTimeGrouping, int year, int month, int day, int hour, int minute, int second, int dayOfWeek)
	{
		if (filterType != FilterType.MULTIPLE_FILTERS)
		{
			filterType = FilterType.MULTIPLE_FILTERS;
			filter = new MultipleFilterCollection(this);
		}
		MultipleFilterCollection multiFilters = (MultipleFilterCollection) filter;
		DateTimeGroupItem item = new DateTimeGroupItem(year, month, day, hour, minute, second, dayOfWeek);
		multiFilters.addItem(item);
	}
	void setIconFilter(int iconSetType, int iconId)
	{
		IconFilter iconFilter = new IconFilter(this);
		iconFilter.setIconSetType(iconSetType);
		iconFilter.setIconId(iconId);
		filter = iconFilter;
		filterType = FilterType.ICON_FILTER;
	}
	/**
	 * Builds a pattern-1 style with the color as foreground, adds it to the workbook's dxfs list
	 * and stores the returned id, so the color is held both as a dxf reference and directly
	 * through setColor.
	 */
	void setColorFilter(CellsColor color)
	{
		Worksheet worksheet = collection.getAutoFilter().getWorksheet();
		ColorFilter colorFilter = new ColorFilter(this);
		filter = colorFilter;
		filterType = FilterType.COLOR_FILTER;
		colorFilter.setFilterByFillColor(false);
		Style style = new Style(worksheet.worksheets);
		style.setPattern(1);
		style.foregroundColor = color.internalColor;
		if (!color.internalColor.isEmpty())
			style.setFlag(8388608);

		colorFilter.setDxfId(worksheet.worksheets.getDxfs().add(style));
		colorFilter.setColor(color.internalColor);
	}
	/**
	 * backgroundType picks one of three style layouts: 0 uses fixed colors set by number, 1 uses
	 * only the foreground color, and any other value uses both given colors with a second flag.
	 * The color stored on the filter is always foregroundColor, so it must be non-null even for
	 * type 0.
	 */
	void setColorPatternFilter(int backgroundType, CellsColor foregroundColor, CellsColor backgroundColor)
	{
		ColorFilter colorFilter = new ColorFilter(this);
		colorFilter.setFilterByFillColor(true);
		filter = colorFilter;
		filterType = FilterType.COLOR_FILTER;
		Worksheet worksheet = collection.getAutoFilter().getWorksheet();
		Style combinedStyle = new Style(worksheet.worksheets);
		if (backgroundType == 0)
		{
			combinedStyle.setPattern(backgroundType);
			combinedStyle.foregroundColor.set(1, 100);
			combinedStyle.backgroundColor.set(1, 101);
		}
		else if (backgroundType == 1)
		{
			combinedStyle.setPattern(backgroundType);
			combinedStyle.foregroundColor = foregroundColor.internalColor;
			combinedStyle.setFlag(8388608);
			combinedStyle.backgroundColor.set(2, 0);
		}
		else
		{
			combinedStyle.setPattern(backgroundType);
			combinedStyle.foregroundColor = foregroundColor.internalColor;
			combinedStyle.setFlag(8388608);
			combinedStyle.backgroundColor = backgroundColor.internalColor;
			combinedStyle.setFlag(16777216);
		}
		colorFilter.setDxfId(worksheet.worksheets.getDxfs().add(combinedStyle));
		colorFilter.setColor(foregroundColor.internalColor);
	}
	/**
	 * Switches to a fresh multiple filter when needed, as addDateGroup does; a null value only
	 * sets matchBlank.
	 */
	void insertValue(String value, boolean beforeDates)
	{
		if (filterType != FilterType.MULTIPLE_FILTERS)
		{
			filterType = FilterType.MULTIPLE_FILTERS;
			filter = new MultipleFilterCollection(this);
		}
		MultipleFilterCollection multiFilters = (MultipleFilterCollection) filter;
		if (value == null)
		{
			multiFilters.matchBlank = true;
			return;
		}

		// Without beforeDates the value is simply handed to addWithoutColumnNotify.
		if (!beforeDates)
		{
			multiFilters.addWithoutColumnNotify(value);
		}
		else
		{
			// With beforeDates the value goes right after the last item that is not a
			// DateTimeGroupItem, keeping text values ahead of date groups. Example: [a, b, d1, d2]
			// with d1 and d2 dates: the loop from index 3 stops at index 1 (b) and inserts at 2,
			// giving [a, b, value, d1, d2]. An empty list, or one whose first item is a date, gets
			// the value at index 0.
			if (multiFilters.getCount() <= 0)
				multiFilters.insertTrimmed(0, value);
			else if (multiFilters.get(0) instanceof DateTimeGroupItem)
				multiFilters.insertTrimmed(0, value);
			else
			{
				boolean inserted = false;
				for (int i = multiFilters.getCount() - 1; i >= 0; --i)
				{
					Object item = multiFilters.get(i);
					if (!(item instanceof DateTimeGroupItem))
					{
						multiFilters.insertTrimmed(i + 1, value);
						inserted = true;
						break;
					}
				}
				if (!inserted)
				{
					multiFilters.insertTrimmed(0, value);
				}
			}
		}
	}
	/**
	 * value must be non-null. Without '?' or '*' it becomes a new multiple filter holding just
	 * that value; with a wildcard it becomes a single EQUAL custom criterion carrying the pattern.
	 * Either way the previous filter is replaced.
	 */
	void setTextFilter(String value)
	{
		if (hasNoWildcards(value))
		{
			filterType = FilterType.MULTIPLE_FILTERS;
			filter = new MultipleFilterCollection(this);
			MultipleFilterCollection multiFilters = (MultipleFilterCollection) filter;
			multiFilters.addWithoutColumnNotify(value);
		}
		else
		{
			setCustomFilter(FilterOperatorType.EQUAL, value, false, FilterOperatorType.NONE, null);
		}
	}
	/**
	 * An existing multiple filter keeps its values and gains blank matching; any other type is
	 * replaced first.
	 */
	void setBlankFilter()
	{
		if (filterType != FilterType.MULTIPLE_FILTERS)
		{
			filterType = FilterType.MULTIPLE_FILTERS;
			filter = new MultipleFilterCollection(this);
		}

		MultipleFilterCollection multiFilters = (MultipleFilterCollection) filter;
		multiFilters.matchBlank = true;
	}
	/**
	 * Always replaces the filter with an OR custom collection holding one criterion built by
	 * init((byte) 14, 0, null).
	 */
	void setNonBlankFilter()
	{
		filterType = FilterType.CUSTOM_FILTERS;
		CustomFilterCollection cfColumn = new CustomFilterCollection(this);
		cfColumn.isAnd = false;
		filter = cfColumn;
		CustomFilter cf = new CustomFilter(this);
		cf.init((byte) 14, 0, null);
		cfColumn.addFilter(cf);
	}
	/**
	 * Both criteria share one collection joined by isAnd; the second is added only when operator2
	 * is not FilterOperatorType.NONE, so value2 is ignored then.
	 */
	void setCustomFilter(int operator1, Object value1, boolean isAnd, int operator2, Object value2)
	{
		filterType = FilterType.CUSTOM_FILTERS;
		CustomFilterCollection cfColumn = new CustomFilterCollection(this);
		cfColumn.isAnd = isAnd;
		filter = cfColumn;
		CustomFilter cf = new CustomFilter(this);
		cf.setCriteria(operator1, value1);
		cfColumn.addFilter(cf);
		if (operator2 != FilterOperatorType.NONE)
		{
			CustomFilter cf2 = new CustomFilter(this);
			cf2.setCriteria(operator2, value2);
			cfColumn.addFilter(cf2);
		}
	}
	void setDynamicFilter(int dynamicFilterType)
	{
		DynamicFilter dynamicFilter = new DynamicFilter(this);
		dynamicFilter.dynamicFilterType = dynamicFilterType;
		filterType = FilterType.DYNAMIC_FILTER;
		filter = dynamicFilter;
	}
	/**
	 * Replaces the filter outright; like the other filter-building methods here it makes no
	 * markChanged call.
	 */
	void setTop10Filter(boolean filterTop, boolean percent, int value)
	{
		filter = new Top10Filter(this, filterTop, percent, value);
		filterType = FilterType.TOP_10;
	}
	/**
	 * Only custom, dynamic and multiple filters test the value; custom and dynamic also receive
	 * the workbook's 1904 date setting, read anew on each call. Every other type, including color
	 * filters, returns true here.
	 */
	boolean matches(Object value)
	{
		switch (filterType)
		{
			case FilterType.CUSTOM_FILTERS:
				{
					CustomFilterCollection customFilters = (CustomFilterCollection) filter;
					return customFilters.matches(value,collection.getAutoFilter().getWorksheet().worksheets.getWorkbook().getSettings().getDate1904());
				}
			case FilterType.DYNAMIC_FILTER:
				{
					DynamicFilter dynamicFilter = (DynamicFilter) filter;
					return dynamicFilter.matchesValue(value, collection.getAutoFilter().getWorksheet().worksheets.getWorkbook().getSettings().getDate1904());
				}
			case FilterType.MULTIPLE_FILTERS:
				{
					MultipleFilterCollection multiFilters = (MultipleFilterCollection) filter;
					return multiFilters.matchesValue(value);
				}
			default:
				return true;
		}
	}
	/**
	 * Color filters return false and types without a case (icon, top 10, none) return true; the
	 * other three ask their filter.
	 */
	boolean hasCriteria()
	{
		switch (filterType)
		{
			case FilterType.CUSTOM_FILTERS:
				{
					CustomFilterCollection customFilters = (CustomFilterCollection) filter;
					return customFilters.hasCriteria();
				}
			case FilterType.COLOR_FILTER:
				{
					return false;
				}
			case FilterType.DYNAMIC_FILTER:
				{
					DynamicFilter dynamicFilter = (DynamicFilter) filter;
					return dynamicFilter.matchesAll();
				}
			case FilterType.MULTIPLE_FILTERS:
				{
					MultipleFilterCollection multiFilters = (MultipleFilterCollection) filter;
					return multiFilters.isActive();
				}
			default:
				return true;
		}
	}
	/**
	 * Works from the cell itself rather than a bare value and, unlike matches, also evaluates
	 * color filters; icon, top 10 and none let every cell through.
	 */
	boolean matchesCell(Cells cells, int col, CellValueReader valueReader, int row, CellValue2 cell)
	{
		switch (filterType)
		{
			case FilterType.COLOR_FILTER:
				{
					ColorFilter colorFilter = (ColorFilter) filter;
					return colorFilter.matchesCell(cells, col, valueReader, row, cell);
				}
			case FilterType.CUSTOM_FILTERS:
				{
					CustomFilterCollection customFilters = (CustomFilterCollection) filter;
					return customFilters.matchesCell(cells, valueReader, row, cell);
				}
			case FilterType.DYNAMIC_FILTER:
				{
					DynamicFilter dynamicFilter = (DynamicFilter) filter;
					return dynamicFilter.matchesCell(cells, valueReader, row, cell);
				}
			case FilterType.MULTIPLE_FILTERS:
				{
					MultipleFilterCollection multiFilters = (MultipleFilterCollection) filter;
					return multiFilters.matchesCell(cells, valueReader, row, cell);
				}
			default:
				return true;
		}
	}
}
