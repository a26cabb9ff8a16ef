/*
 * Describes the cursor property on ValueNode. A static table maps seventeen keywords onto
 * constants: auto, crosshair, default, pointer, move, the eight resize directions, text, wait,
 * help and progress. The table is built once at class load and handed out by getDictionary. The
 * getters supply the name, the id and auto as the default, and isComplex returns true.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.ValueNode;

/**
 * The cursor property.
 */
public class CursorProperty extends ValueNode
{
	private static KeywordMap<CssValue> keywords;
	static
	{
		CursorProperty.keywords = new KeywordMap<CssValue>();
		CursorProperty.keywords.put("auto", Keywords.AUTO);
		CursorProperty.keywords.put("crosshair", Keywords.CROSSHAIR);
		CursorProperty.keywords.put("default", Keywords.DEFAULT);
		CursorProperty.keywords.put("pointer", Keywords.POINTER);
		CursorProperty.keywords.put("move", Keywords.MOVE);
		CursorProperty.keywords.put("e-resize", Keywords.E_RESIZE);
		CursorProperty.keywords.put("ne-resize", Keywords.NE_RESIZE);
		CursorProperty.keywords.put("nw-resize", Keywords.NW_RESIZE);
		CursorProperty.keywords.put("n-resize", Keywords.N_RESIZE);
		CursorProperty.keywords.put("se-resize", Keywords.SE_RESIZE);
		CursorProperty.keywords.put("sw-resize", Keywords.SW_RESIZE);
		CursorProperty.keywords.put("s-resize", Keywords.S_RESIZE);
		CursorProperty.keywords.put("w-resize", Keywords.W_RESIZE);
		CursorProperty.keywords.put("text", Keywords.TEXT);
		CursorProperty.keywords.put("wait", Keywords.WAIT);
		CursorProperty.keywords.put("help", Keywords.HELP);
		// "progress" maps to Keywords.progressValue, whose name differs from the upper-case
		// constants above; a lookup of "progress" returns that constant.
		CursorProperty.keywords.put("progress", Keywords.progressValue);
	}

	@Override
	public String getName()
	{
		return "cursor";
	}

	@Override
	public PropertyId getType()
	{
		return PropertyId.CURSOR;
	}

	/**
	 * Returns true, unlike display or alignment-baseline, so this property reports itself as
	 * complex to any code that reads the flag.
	 */
	@Override
	public boolean isComplex()
	{
		return true;
	}

	@Override
	public CssValue getDefault()
	{
		return Keywords.AUTO;
	}

	@Override
	public KeywordMap<CssValue> getDictionary()
	{
		return CursorProperty.keywords;
	}
}
