/*
 * Holds the count and mcJc children of a math columns element, read from markup or set through the
 * setters. writeElement emits whichever are non-null under the m prefix, count first.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class MathColumns extends TextElementBase
{
	private MathValElement count;
	private IntValueElement mcJc;

	public MathColumns(final XmlReader2 reader)
	{
		this.readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(final XmlReader2 node)
			{
				switch (MathColumns.attributeNames.indexOf(reader.getLocalName()))
				{
					// A repeated child replaces the earlier value, and children other than count
					// and mcJc are reported as unhandled.
					case 0: // count
						MathColumns.this.count = new MathValElement(reader);
						return true;

					case 1: // mcJc
						MathColumns.this.mcJc = new IntValueElement(reader);
						return true;
				}
				return false;
			}
		});
	}

	public MathColumns()
	{
	}

	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		if (this.count != null)
			this.count.writeElement("m", writer, "count");

		if (this.mcJc != null)
			this.mcJc.writeElement("m", writer, "mcJc");

		writer.writeEndElement();
	}

	/**
	 * Setting null removes the child from the written output.
	 */
	public final void setCount(final MathValElement value)
	{
		this.count = value;
	}

	public final void setMcJc(final IntValueElement value)
	{
		this.mcJc = value;
	}

	public final MathValElement getCount()
	{
		return this.count;
	}

	public final IntValueElement getMcJc()
	{
		return this.mcJc;
	}

	private static final NameIndex attributeNames = new NameIndex("count", "mcJc");
}
