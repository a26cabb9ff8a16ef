/*
 * Collects fifteen kinds of recognised child elements as name-element pairs and writes them back
 * in the order they were read. On reading, each child's local name is mapped to a fixed element
 * class, and the parsed element is wrapped with that same name and appended to items. On writing,
 * the name is looked up again in the same table and the value is cast to the class chosen on read,
 * so a name and its class must stay paired.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class RunProperties3 extends TextElementBase
{
	/**
	 * Kept as a list rather than as separate fields so that document order and repeats survive; a
	 * child that appears twice is stored twice and written twice.
	 */
	private List<NamedObject> items;

	/**
	 * The positions in this table drive both switches, from index 0 for rFont to index 14 for
	 * scheme. Reordering the table without updating both case lists would pair names with the
	 * wrong element classes.
	 */
	private static final NameIndex childNames = new NameIndex(new String[] {
		"rFont",
		"charset",
		"family",
		"b",
		"i",
		"strike",
		"outline",
		"shadow",
		"condense",
		"extend",
		"color",
		"sz",
		"u",
		"vertAlign",
		"scheme"
	});


	/**
	 * Each accepted child is parsed by its element constructor. The filter receives current, but
	 * it reads names and content through the captured reader.
	 */
	public RunProperties3(final XmlReader2 reader)
	{
		initItems();
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 current)
			{
				switch (childNames.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						ValueElement17 element = new ValueElement17(reader);
						items.addItem(new NamedObject("rFont", element));
						return true;
					}
					case 1:
					{
						BooleanValueElement element = new BooleanValueElement(reader);
						items.addItem(new NamedObject("charset", element));
						return true;
					}
					case 2:
					{
						BooleanValueElement element = new BooleanValueElement(reader);
						items.addItem(new NamedObject("family", element));
						return true;
					}
					case 3:
					{
						// Cases 3 to 9 all create a FlagElement, so only the stored name tells
						// these children apart when they are written.
						FlagElement element = new FlagElement(reader);
						items.addItem(new NamedObject("b", element));
						return true;
					}
					case 4:
					{
						FlagElement element = new FlagElement(reader);
						items.addItem(new NamedObject("i", element));
						return true;
					}
					case 5:
					{
						FlagElement element = new FlagElement(reader);
						items.addItem(new NamedObject("strike", element));
						return true;
					}
					case 6:
					{
						FlagElement element = new FlagElement(reader);
						items.addItem(new NamedObject("outline", element));
						return true;
					}
					case 7:
					{
						FlagElement element = new FlagElement(reader);
						items.addItem(new NamedObject("shadow", element));
						return true;
					}
					case 8:
					{
						FlagElement element = new FlagElement(reader);
						items.addItem(new NamedObject("condense", element));
						return true;
					}
					case 9:
					{
						FlagElement element = new FlagElement(reader);
						items.addItem(new NamedObject("extend", element));
						return true;
					}
					case 10:
					{
						ColorSpec element = new ColorSpec(reader);
						items.addItem(new NamedObject("color", element));
						return true;
					}
					case 11:
					{
						DoubleValElement element = new DoubleValElement(reader);
						items.addItem(new NamedObject("sz", element));
						return true;
					}
					case 12:
					{
						SingleValueElement element = new SingleValueElement(reader);
						items.addItem(new NamedObject("u", element));
						return true;
					}
					case 13:
					{
						IntegerValue element = new IntegerValue(reader);
						items.addItem(new NamedObject("vertAlign", element));
						return true;
					}
					case 14:
					{
						ValueElement15 element = new ValueElement15(reader);
						items.addItem(new NamedObject("scheme", element));
						return true;
					}

				}
				// An unrecognised child returns false and is never added to items, so it is not
				// written back.
				return false;

			}
		});

	}

	public RunProperties3()
	{
		initItems();
	}

	/**
	 * Both constructors create the list, so items is never null and a new instance writes only its
	 * opening and closing calls.
	 */
	private void initItems()
	{
		items = new List<NamedObject>();
	}



	@Override
	public void writeElement(String schemaUri, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(schemaUri, name, null);
		Iterator<NamedObject> iterator = items.iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject pair = iterator.next();

				// The stored name selects the cast. For example, a pair named "sz" gives index 11
				// and is written as a DoubleValElement. A name whose index matches no case writes
				// nothing, and a value of the wrong class for its name throws ClassCastException.
				switch (childNames.indexOf(pair.getName()))
				{
					// Children always use the ssml prefix and their stored name, whatever
					// schemaUri this element was given.
					case 0:
						((ValueElement17)pair.getValue()).writeElement("ssml", writer, pair.getName());
						break;

					case 1:
						((BooleanValueElement)pair.getValue()).writeElement("ssml", writer, pair.getName());
						break;

					case 2:
						((BooleanValueElement)pair.getValue()).writeElement("ssml", writer, pair.getName());
						break;

					case 3:
						((FlagElement)pair.getValue()).writeElement("ssml", writer, pair.getName());
						break;

					case 4:
						((FlagElement)pair.getValue()).writeElement("ssml", writer, pair.getName());
						break;

					case 5:
						((FlagElement)pair.getValue()).writeElement("ssml", writer, pair.getName());
						break;

					case 6:
						((FlagElement)pair.getValue()).writeElement("ssml", writer, pair.getName());
						break;

					case 7:
						((FlagElement)pair.getValue()).writeElement("ssml", writer, pair.getName());
						break;

					case 8:
						((FlagElement)pair.getValue()).writeElement("ssml", writer, pair.getName());
						break;

					case 9:
						((FlagElement)pair.getValue()).writeElement("ssml", writer, pair.getName());
						break;

					case 10:
						((ColorSpec)pair.getValue()).writeElement("ssml", writer, pair.getName());
						break;

					case 11:
						((DoubleValElement)pair.getValue()).writeElement("ssml", writer, pair.getName());
						break;

					case 12:
						((SingleValueElement)pair.getValue()).writeElement("ssml", writer, pair.getName());
						break;

					case 13:
						((IntegerValue)pair.getValue()).writeElement("ssml", writer, pair.getName());
						break;

					case 14:
						((ValueElement15)pair.getValue()).writeElement("ssml", writer, pair.getName());
						break;

				}
			}
		}
		finally
		{
			// Disposing in finally releases the iterator even when a child's writeElement throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		writer.writeEndElement();
	}

}
