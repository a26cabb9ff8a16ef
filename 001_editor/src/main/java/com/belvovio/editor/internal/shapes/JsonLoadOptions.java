/*
 * Load options for JSON input. They fix the load format at 513 and carry a JsonLayoutOptions with
 * arrays laid out as tables. The start cell is kept as row and column indexes and converted to and
 * from a cell name through CellsHelper, and a flag for multiple worksheets is stored alongside.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsHelper;
import com.belvovio.editor.internal.shapes.common.lang.ObjectCasts;

public class JsonLoadOptions extends LoadOptions
{
	JsonLayoutOptions layoutOptions;
	int startRow;
	int startColumn;
	private boolean multipleWorksheets;

	public JsonLoadOptions()
	{
		multipleWorksheets = false;
		m_LoadFormat = 513;
		layoutOptions = new JsonLayoutOptions();
		layoutOptions.setArrayAsTable(true);
	}

	/**
	 * A JsonLoadOptions argument is returned as the same object. Any other options get a fresh
	 * instance with JSON defaults, and copyFrom then applies the given options to it.
	 */
	static JsonLoadOptions fromLoadOptions(LoadOptions options)
	{
		JsonLoadOptions jsonOptions = ObjectCasts.as(options, JsonLoadOptions.class);
		if (jsonOptions != null)
			return jsonOptions;

		jsonOptions = new JsonLoadOptions();
		jsonOptions.copyFrom(options);
		return jsonOptions;
	}

	public String getStartCell()
	{
		return CellsHelper.cellIndexToName(startRow, startColumn);
	}

	public void setStartCell(String cell)
	{
		// cellNameToIndex returns its results through one-element arrays. Seeding them with the
		// current start means any value the helper leaves untouched keeps its old index.
		int[] rows = new int[]{ this.startRow };
		int[] columns = new int[]{ this.startColumn };
		CellsHelper.cellNameToIndex(cell, rows, columns);
		startRow = rows[0];
		startColumn = columns[0];
	}

	public JsonLayoutOptions getLayoutOptions()
	{
		return layoutOptions;
	}

	public void setLayoutOptions(JsonLayoutOptions options)
	{
		layoutOptions = options;
	}

	public boolean getMultipleWorksheets()
	{
		return multipleWorksheets;
	}

	public void setMultipleWorksheets(boolean multipleWorksheets)
	{
		this.multipleWorksheets = multipleWorksheets;
	}
}
