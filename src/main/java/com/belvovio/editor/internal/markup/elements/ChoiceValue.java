/*
 * Holds one value, chosen from the five child kinds in choiceNames and wrapped in a NamedObject
 * that pairs the element name with its object. The reading constructor builds the value from the
 * child it finds. parseLong instead creates an empty value of a named kind for building in code.
 * writeElement opens the wrapper element, writes the held value under prefix p with its stored
 * name, then closes the wrapper.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChoiceValue extends TextElementBase
{
	// fields

	private NamedObject value;

	private static final NameIndex choiceNames;
	static
	{
		// The order matters: indices 0 to 4 pick the concrete type in all three switches of this
		// class.
		choiceNames = new NameIndex("boolVal", "intVal", "fltVal", "strVal", "clrVal");
	}

	// constructors

	public ChoiceValue(final XmlReader2 reader)
	{
		this.readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node)
			{
				// Each recognised child replaces value, so if several appear, only the last one is
				// kept. Unknown names return false and are left to readChildren.
				switch (choiceNames.indexOf(reader.getLocalName()))
				{
					case 0:
						value = new NamedObject("boolVal", new BooleanValueElement3(reader));
						break;

					case 1:
						value = new NamedObject("intVal", new IntegerValue5(reader));
						break;

					case 2:
						value = new NamedObject("fltVal", new FloatValue(reader));
						break;

					case 3:
						value = new NamedObject("strVal", new ChartValueElement(reader));
						break;

					case 4:
						value = new NamedObject("clrVal", new ColorChoice7(reader));
						break;

					default:
						return false;
				}

				return true;
			}
		});
	}

	public ChoiceValue()
	{

	}

	// methods

	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		if (this.value != null)
		{
			// The stored name always comes from choiceNames, so the index selects the matching
			// cast. For example, "fltVal" gives 2 and a FloatValue.
			switch (choiceNames.indexOf(this.value.getName()))
			{
				case 0:
					((BooleanValueElement3) this.value.getValue()).writeElement("p", writer, this.value.getName());
					break;

				case 1:
					((IntegerValue5) this.value.getValue()).writeElement("p", writer, this.value.getName());
					break;

				case 2:
					((FloatValue) this.value.getValue()).writeElement("p", writer, this.value.getName());
					break;

				case 3:
					((ChartValueElement) this.value.getValue()).writeElement("p", writer, this.value.getName());
					break;

				case 4:
					((ColorChoice7) this.value.getValue()).writeElement("p", writer, this.value.getName());
					break;

				default:
					break;
			}

		}
		writer.writeEndElement();
	}

	public final NamedObject parseLong(final String name)
	{

		if (this.value != null)
		{
			// Only one value may exist, so a second call, or a call after reading one from XML,
			// throws.
			throw new Exception("Value already is initialized.");
		}

		switch (choiceNames.indexOf(name))
		{
			case 0:
				this.value = new NamedObject("boolVal", new BooleanValueElement3());
				break;

			case 1:
				this.value = new NamedObject("intVal", new IntegerValue5());
				break;

			case 2:
				this.value = new NamedObject("fltVal", new FloatValue());
				break;

			case 3:
				this.value = new NamedObject("strVal", new ChartValueElement());
				break;

			case 4:
				this.value = new NamedObject("clrVal", new ColorChoice7());
				break;

			default:
				// For example, parseLong("dateVal") finds no index and throws "Wrong element:
				// dateVal".
				throw new Exception(StringHelper.concat(new String[] { "Wrong element: ", name }));
		}

		return this.value;
	}
	// properties

	public final NamedObject getValue() {
        return this.value;
    }

}
