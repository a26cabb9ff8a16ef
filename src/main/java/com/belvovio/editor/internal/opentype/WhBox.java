package com.belvovio.editor.internal.opentype;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries a font metrics or font program parser collects, in the order they were read. The
 * live list is returned, so parsers add to it directly.
 */
class WhBox
{
	private final List<NamedValue> entries = new ArrayList<NamedValue>();

	public final List<NamedValue> getWh()
	{
		return entries;
	}
}
