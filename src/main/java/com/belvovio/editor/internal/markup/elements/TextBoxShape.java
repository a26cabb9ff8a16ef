/*
 * Models a shape element with a txBox flag and optional spLocks and extLst children, read from an
 * XmlReader2 or built through its accessors. Construction resets textBox to false before any
 * reading. writeElement emits txBox only when it is true, then writes each present child under the
 * a prefix, then closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class TextBoxShape extends TextElementBase
{
	private boolean textBox;
	private ShapeLocks3 shapeLocks;
	private ExtensionList3 extensionList;

	/**
	 * Index 0 is the only attribute case; indexes 1 and 2 are child element names.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("txBox", "spLocks", "extLst");

	public TextBoxShape(XmlReader2 reader)
	{
		applyDefaults();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0: // txBox
						TextBoxShape.this.textBox = XmlConvert.toBoolean(value);
						return true;

					default:
						return false;
				}
			}
		});

		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 child)
			{
				// Children are matched on the reader's current local name, and a repeated spLocks
				// or extLst replaces the earlier one.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 1: // spLocks
						shapeLocks = new ShapeLocks3(reader);
						break;

					case 2: // extLst
						extensionList = new ExtensionList3(reader);
						break;

					default:
						return false;
				}

				return true;
			}
		});
	}

	public TextBoxShape()
	{
		applyDefaults();
	}

	private void applyDefaults()
	{
		textBox = false;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		if (textBox)
		{
			// Because the flag is written only when true, the output here is always "1"; false is
			// expressed by omitting the attribute.
			writer.writeAttributeUri("txBox", textBox ? "1" : "0");
		}

		if (shapeLocks != null)
		{
			shapeLocks.writeElement("a", writer, "spLocks");
		}

		if (extensionList != null)
		{
			extensionList.writeElement("a", writer, "extLst");
		}

		writer.writeEndElement();
	}

	/** <p> Creates the new <b> ShapeLocks</b> element.</p>  */
	public final ShapeLocks3 createShapeLocks()
	{
		// Once shapeLocks exists, whether read from input or created by an earlier call, a further
		// call throws instead of replacing it. On success the new locks object is stored and
		// returned so the caller can fill it in.
		if (shapeLocks != null)
		{
			throw new Exception("Only one <spLocks> element can be added.");
		}

		shapeLocks = new ShapeLocks3();

		return shapeLocks;
	}

	/**
	 * The argument is cast to ExtensionList3, so any other ItemGroup type fails with
	 * ClassCastException. Passing null clears the list, so no extLst is written.
	 */
	public final void setExtensionList(ItemGroup value0){ extensionList = (ExtensionList3)value0; }

	/** <p> Represents a value of <b> txBox</b> attribute.</p>  */
	public final boolean isTextBox(){ return textBox; }

	public final void setTextBox(boolean textBox)
	{
		this.textBox = textBox;
	}

	/** <p> Represents the <b> ShapeLocks</b> element.</p>  */
	public final ShapeLocks3 getShapeLocks()
	{
		return shapeLocks;
	}

	/** <p> Represents the <b> ExtensionList</b> element.</p>  */
	public final ItemGroup getExtensionList(){ return extensionList; }
}
