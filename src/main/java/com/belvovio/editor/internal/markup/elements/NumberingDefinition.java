/*
 * Models an element with a type attribute, optional f and nf children and a list of lvl children.
 * Reading fills these from the input, while the setters and factory methods build one by hand.
 * writeElement emits type, then f, then nf, then each level, all under the cx prefix.
 * createFormula and setFormula share the single formula slot, and addLevel appends to the same
 * list the reader fills.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class NumberingDefinition extends TextElementBase
{
	private int type;

	private DirectionElement formula;

	private DirectionElement numberFormat;

	private List<StringCache2> levels;

	/**
	 * Index 0 is the only attribute. Indices 1 to 3 are child names matched in readChildren.
	 */
	private static final NameIndex ATTRIBUTES = new NameIndex("type", "f", "nf", "lvl");

	public NumberingDefinition(XmlReader2 reader)
	{
		initDefaults();
		readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTES.indexOf(name))
				{
					case 0:
						type = ChartDataRole.parseValue(value);
						return true;

					default:
						return false;

				}
			}
		});

		readChildren(reader, new TextElementBase.NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (ATTRIBUTES.indexOf(reader.getName()))
				{
					// A repeated f or nf child replaces the earlier one, and each lvl child adds a
					// StringCache2.
					case 1:
						formula = new DirectionElement(reader);
						break;

					case 2:
						numberFormat = new DirectionElement(reader);
						break;

					case 3:
						final StringCache2 strCache = new StringCache2(reader);
						levels.addItem(strCache);
						break;

					default:
						return false;
				}

				return true;
			}
		});
	}

	public NumberingDefinition()
	{
		initDefaults();
	}

	/**
	 * Type starts at 0, and formula and numberFormat stay null until a child or a setter provides
	 * them.
	 */
	private void initDefaults()
	{
		this.type = 0;
		this.levels = new List<StringCache2>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(prefix, elementName, null);
		// The type attribute is always written, including when it is still 0.
		writer.writeAttributeUri("type", ChartDataRole.formatValue(type));

		if (formula != null)
			formula.writeElement("cx", writer, "f");

		if (numberFormat != null)
			numberFormat.writeElement("cx", writer, "nf");

		final Iterator<StringCache2> caches = levels.iterator();

		try
		{
			while (caches.hasNext())
			{
				final StringCache2 next = caches.next();
				next.writeElement("cx", writer, "lvl");
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(caches, IDisposable.class))
			{
				final IDisposable disposable = (IDisposable) caches;
				disposable.dispose();
			}
		}

		writer.endElement();
	}

	/**
	 * Throws rather than replace an existing formula, so a call after reading an f child or after
	 * setFormula fails. setFormula is the way to replace one.
	 */
	public final DirectionElement createFormula()
	{
		if (formula != null)
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <f> element can be added.");

		formula = new DirectionElement();
		return formula;
	}

	public final void setFormula(DirectionElement value)
	{
		// Assigns without the check that createFormula makes, so it can overwrite a formula or
		// clear it with null.
		formula = value;
		return;
	}

	public final StringCache2 addLevel()
	{
		// The new level is added before it is returned, so the caller fills it in place.
		StringCache2 level = new StringCache2();
		levels.addItem(level);
		return level;
	}

	public final int getType()
	{
		return type;
	}

	public final void setType(int value)
	{
		type = value;
		return;
	}

	public final DirectionElement getFormula()
	{
		return formula;
	}

	public final StringCache2[] getLevels()
	{
		return levels.toArray(new StringCache2[0]);
	}
}
