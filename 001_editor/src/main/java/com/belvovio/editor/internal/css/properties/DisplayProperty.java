/*
 * Describes the display property on ValueNode. A static table maps sixteen keywords onto
 * constants: inline, block, list-item, run-in and inline-block, then the table layouts, then none.
 * The getters supply the name, the id, false for isComplex and inline as the default. The table is
 * built once when the class loads and is shared by all instances through getDictionary.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.ValueNode;

/**
 * The display property.
 */
public class DisplayProperty extends ValueNode
{
	private static KeywordMap<CssValue> keywords;
	static
	{
		DisplayProperty.keywords = new KeywordMap<CssValue>();
		DisplayProperty.keywords.put("inline", Keywords.inlineDisplay);
		DisplayProperty.keywords.put("block", Keywords.blockDisplay);
		DisplayProperty.keywords.put("list-item", Keywords.listItemDisplay);
		DisplayProperty.keywords.put("run-in", Keywords.runInDisplay);
		DisplayProperty.keywords.put("inline-block", Keywords.inlineBlockDisplay);
		DisplayProperty.keywords.put("table", Keywords.tableDisplay);
		DisplayProperty.keywords.put("inline-table", Keywords.inlineTableDisplay);
		DisplayProperty.keywords.put("table-row-group", Keywords.tableRowGroupDisplay);
		DisplayProperty.keywords.put("table-header-group", Keywords.tableHeaderGroupDisplay);
		DisplayProperty.keywords.put("table-footer-group", Keywords.tableFooterGroupDisplay);
		DisplayProperty.keywords.put("table-row", Keywords.tableRowDisplay);
		DisplayProperty.keywords.put("table-column-group", Keywords.tableColumnGroupDisplay);
		DisplayProperty.keywords.put("table-column", Keywords.tableColumnDisplay);
		DisplayProperty.keywords.put("table-cell", Keywords.tableCellDisplay);
		DisplayProperty.keywords.put("table-caption", Keywords.tableCaptionDisplay);
		// "none" reuses the shared Keywords.NONE constant, the same one that cue-before and
		// max-width map "none" to. Every other entry here uses a display-specific constant.
		DisplayProperty.keywords.put("none", Keywords.NONE);
	}

	@Override
	public String getName()
	{
		return "display";
	}

	@Override
	public PropertyId getType()
	{
		return PropertyId.DISPLAY;
	}

	@Override
	public boolean isComplex()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		// Returns the same inlineDisplay constant stored under "inline", so an unset display and a
		// parsed "inline" give the same object.
		return Keywords.inlineDisplay;
	}

	@Override
	public KeywordMap<CssValue> getDictionary()
	{
		return DisplayProperty.keywords;
	}
}
