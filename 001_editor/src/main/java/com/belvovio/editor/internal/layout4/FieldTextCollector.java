/*
 * Flattens a content node into plain text: extract renders the node into a fresh collector, and
 * each sink callback appends to one shared buffer, resolving names through the style flags and
 * numbers through the scope tracker.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class FieldTextCollector implements ValueSink
{
	private StringBuilder buffer;
	private NamedScopeTracker nameTable;
	private StyleFlags attributeReader;

	private FieldTextCollector(NamedScopeTracker nameTable, StyleFlags attributeReader)
	{
		this.nameTable = nameTable;
		this.attributeReader = attributeReader;
		buffer = new StringBuilder();
	}

	static String extract(ContentList node, NamedScopeTracker table, StyleFlags attributes)
	{
		FieldTextCollector fr = new FieldTextCollector(table, attributes);
		node.render(fr);
		return fr.buffer.toString();
	}

	@Override
	public final void writeName(String name)
	{
		// The empty string is passed as the default, so a name with no attribute value adds
		// nothing.
		String text = attributeReader.getAttributeValue(name, "");
		MapUtil.append(buffer, text);
	}

	@Override
	public final void writeIntAttribute(String name, int width)
	{
		int value = nameTable.getWidth(name);
		String text = PageNumberFormatter.formatNumber(value, width, true);
		MapUtil.append(buffer, text);
	}

	@Override
	public final void writeAttribute(String name, String separator, int width)
	{
		// The separator goes only between numbers: three spacings give three formatted numbers and
		// two separators, and an empty array appends nothing.
		int[] args = nameTable.getSpacings(name);
		for (int i = 0; i < args.length; i++)
		{
			String text = PageNumberFormatter.formatNumber(args[i], width, true);
			MapUtil.append(buffer, text);
			if (i != args.length - 1)
				MapUtil.append(buffer, separator);
		}
	}

	@Override
	public final void writeText(String text)
	{
		MapUtil.append(buffer, text);
	}
}
