/*
 * Extends the generic load options with a JSON layout, a start cell held as separate row and
 * column numbers, and a multi-sheet switch, all read by JsonUtility.importWorkbook.
 */
package com.belvovio.editor.internal.c.a.c;

public class JsonLoadOptions extends LoadOptions 
{
	JsonLayoutOptions layoutOptions;
	int startRow;
	int startColumn;
	
	private boolean multipleWorksheets = false;
	
	public JsonLoadOptions()
	{
		this.m_LoadFormat = 513;
		this.layoutOptions = new JsonLayoutOptions();
		layoutOptions.setArrayAsTable(true);
	}
	
	/**
	 * Returns the same object when opts already is a JsonLoadOptions; otherwise it builds fresh
	 * JSON defaults and copies the generic settings over them.
	 */
	static JsonLoadOptions fromLoadOptions(LoadOptions opts)
	{
		JsonLoadOptions jsonOpts = com.belvovio.editor.internal.spreadsheet.engine.model.support.runtime.TypeCast.cast(opts, JsonLoadOptions.class);
		if (jsonOpts != null) return jsonOpts;
		jsonOpts = new JsonLoadOptions();
		jsonOpts.copyFrom(opts);
		return jsonOpts;
	}
	
	public String getStartCell()
	{
		return CellsHelper.cellIndexToName(startRow, startColumn);
	}
	
	public void setStartCell(String value)
	{
		// The one-element arrays carry the current position into parseCell and bring the parsed
		// row and column back out.
		int[] row = new int[]{startRow}, col = new int[]{startColumn};
		CellsHelper.parseCell(value, row, col);
		startRow = row[0];
		startColumn = col[0];
	}
	
	public JsonLayoutOptions getLayoutOptions(){ return layoutOptions; }
	
	public void setLayoutOptions(JsonLayoutOptions value)
	{
		layoutOptions = value;
	}
	
	public boolean getMultipleWorksheets(){ return multipleWorksheets; }
	
	public void setMultipleWorksheets(boolean value)
	{
		multipleWorksheets = value;
	}
	
	/**
	 * Both delegate to the current layoutOptions, so replacing it through setLayoutOptions also
	 * replaces the kept-schema flag.
	 */
	public boolean getKeptSchema() { return layoutOptions.getKeptSchema(); }
	public void setKeptSchema(boolean value) { layoutOptions.keptSchema = value; }
}
