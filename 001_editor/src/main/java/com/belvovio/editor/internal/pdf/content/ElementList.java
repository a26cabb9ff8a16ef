/*
 * Collects content items and named style resources, then writes every item in insertion order,
 * followed by each style that is a GraphicsState.
 */
package com.belvovio.editor.internal.pdf.content;

import java.util.ArrayList;
import java.util.HashMap;

public class ElementList
{
	public void addItem(ContentItem item)
	{
		// Any exception from the add is discarded, so callers never see a failure here; putStyle
		// behaves the same way.
		try
		{
			com.belvovio.editor.internal.engine.render.shapes.system.runtime.collections.ListUtil.add(items, item);
		}
		catch (Exception ex)
		{
		}
	}

	public void putStyle(String key, StyleResource value)
	{
		try
		{
			styles.put(key, value);
		}
		catch (Exception ex)
		{
		}
	}

	public void writeTo(PdfWriter writer) throws Exception
	{
		// Write content stream items.
		for (int i = 0; i < items.size(); i++)
		{
			ContentItem item = (ContentItem)items.get(i);
			// Styles are looked up by name only at write time, so a style stored after its item
			// still applies; a name with no entry sets a null style.
			if (item.hasStyle())
				item.setStyle((StyleResource)styles.get(item.getStyleName()));
			item.writeTo(writer);
		}

		// Write graphics states.
		for (Object key : styles.keySet())
		{
			// HashMap iteration order is unspecified, so graphics states may come out in any
			// order; styles of other types are skipped.
			GraphicsState state = com.belvovio.editor.internal.engine.render.shapes.system.runtime.ObjectCasts.castOrNull(styles.get(key), GraphicsState.class);
			if (state != null) state.writeTo(writer);
		}
	}

	public final ArrayList items = new ArrayList();
	public final HashMap styles = com.belvovio.editor.internal.engine.render.shapes.pdf.util.MapFactory.newHashMap();
}
