/*
 * Holds a typed vector element: a baseType code, a size and a list of entries, each a NamedObject
 * whose name says how its value is stored. Parsing reads the two attributes, then walks the child
 * nodes itself until it reaches the closing node that has the starting name. It keeps variant, i4,
 * r4, r8, lpstr, lpwstr, filetime and bool children and skips all others. writeElement writes both
 * attributes and then the kept entries in list order with the vt prefix, and parseLong and
 * addVariant append entries for new content.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class VariantType extends TextElementBase
{
	private int baseType;
	/**
	 * Written back as stored and not derived from the entry count, so adding entries leaves it
	 * unchanged until setSize is called.
	 */
	private long size;

	private List<NamedObject> variants;

	/**
	 * Positions 0 and 1 are the attribute names and positions from 2 on are child names. Parsing,
	 * writing and parseLong all switch on these positions, so the order of this list has to stay
	 * as it is.
	 */
	private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex variantNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("baseType", "size", "variant", "i1", "i2", "i4", "i8", "ui1", "ui2", "ui4", "ui8", "r4", "r8", "lpstr", "lpwstr", "bstr", "date", "filetime", "bool", "cy", "error", "clsid", "cf");

	public VariantType(final XmlReader2 reader)
	{
		this.resetVariants();
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (VariantType.variantNames.indexOf(name))
				{
					case 0:
						VariantType.this.baseType = VariantTypeConverter.parseVariantType(value);
						return true;
					case 1:
						VariantType.this.size = parseUnsignedLong(value);
						return true;
					default:
						return false;
				}
			}
		});

		// An empty element has no children and no closing node, so walking onward would read into
		// whatever follows it.
		if (reader.isEmptyElement())
		{
			return;
		}

		// after skip() the reader already stands on the next node, so no read() is needed then
		boolean needSkip = false;
		// The name is captured before reading so that only this element's own closing node stops
		// the walk.
		String stopAtElementName = reader.getName();
		// Example: after skip() on an i2 child, needSkip is true, so the node already under the
		// reader is handled without read(); at end of input the read() branch is taken instead.
		while (needSkip && !reader.isEof() || reader.read())
		{
			needSkip = false;
			// Type 15 nodes other than this element's closing node are passed over, and only type
			// 1 nodes reach the switch.
			if (reader.getNodeType() == 15)
			{
				if (StringHelper.equals(reader.getName(), stopAtElementName))
				{
					return;
				}
				continue;
			}
			if (reader.getNodeType() != 1)
			{
				continue;
			}
			switch (VariantType.variantNames.indexOf(reader.getName()))
			{
				case 2:
					Variant variant = new Variant(reader);
					this.variants.addItem(new NamedObject("variant", variant));
					break;
				// This name, like every other skip() case in this switch, is consumed whole and
				// stored nowhere, so writeElement has nothing to emit for it.
				case 3:
					needSkip = true;
					reader.skip();
					break;
				case 4:
					needSkip = true;
					reader.skip();
					break;
				case 5:
					// read() steps onto the element's content before readString() takes it; the
					// text is parsed as an int, so "42" becomes 42.
					reader.read();
					int i = com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.parseInt(reader.readString());
					this.variants.addItem(new NamedObject("i4", i));
					break;
				case 6:
					needSkip = true;
					reader.skip();
					break;
				case 7:
					needSkip = true;
					reader.skip();
					break;
				case 8:
					needSkip = true;
					reader.skip();
					break;
				case 9:
					needSkip = true;
					reader.skip();
					break;
				case 10:
					needSkip = true;
					reader.skip();
					break;
				case 11:
					reader.read();
					// The text is parsed as a double and then narrowed to float, so "0.1" is kept
					// as the nearest float value.
					float f = (float) parseDouble(reader.readString());
					this.variants.addItem(new NamedObject("r4", f));
					break;
				case 12:
					reader.read();
					double r8 = parseDouble(reader.readString());
					this.variants.addItem(new NamedObject("r8", r8));
					break;
				case 13:
					reader.read();
					String lpstr = reader.readString();
					this.variants.addItem(new NamedObject("lpstr", lpstr));
					break;
				case 14:
					reader.read();
					String lpwstr = reader.readString();
					this.variants.addItem(new NamedObject("lpwstr", lpwstr));
					break;
				case 15:
					needSkip = true;
					reader.skip();
					break;
				case 16:
					needSkip = true;
					reader.skip();
					break;
				case 17:
					reader.read();
					// The filetime text is parsed into a DateTimeValue using the default binding
					// context.
					DateTimeValue filetime = DateTimeValue.parse(reader.readString(), BindingContext.getDefault(), 16).copy();
					this.variants.addItem(new NamedObject("filetime", filetime.copy()));
					break;
				case 18:
					reader.read();
					boolean bool = com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.parseBoolean(reader.readString());
					this.variants.addItem(new NamedObject("bool", bool));
					break;
				case 19:
					needSkip = true;
					reader.skip();
					break;
				case 20:
					needSkip = true;
					reader.skip();
					break;
				case 21:
					needSkip = true;
					reader.skip();
					break;
				case 22:
					needSkip = true;
					reader.skip();
					break;
				default:
					needSkip = true;
					reader.skip();
					break;
			}
		}
	}

	public VariantType()
	{
		this.resetVariants();
	}

	private void resetVariants()
	{
		this.baseType = 0;
		this.variants = new List();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		// baseType and size are written on every call, even when size is 0.
		writer.writeAttributeValue(prefix, localName, null);

		writer.writeAttributeUri("baseType", VariantTypeConverter.formatVariantType(this.baseType));
		writer.writeAttributeUri("size", com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.formatLong(this.size));

		Iterator iterator = this.variants.iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject x = (NamedObject) iterator.next();
				// Entries whose name is not one of the handled cases, such as one added through
				// addVariant under another name, produce no output.
				switch (VariantType.variantNames.indexOf(x.getName()))
				{
					case 2:
						((Variant) x.getValue()).writeElement("vt", writer, x.getName());
						break;
					case 5:
						writeTextElement("vt", writer, "i4", com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.formatInt(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.checkNotNull(x.getValue(), int.class).intValue()), false);
						break;
					case 11:
						writeTextElement("vt", writer, "r4", com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.formatFloat(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.checkNotNull(x.getValue(), float.class).floatValue()), false);
						break;
					case 12:
						writeTextElement("vt", writer, "r8", com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.formatDouble(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.checkNotNull(x.getValue(), double.class).doubleValue()), false);
						break;
					case 13:
						writeTextElement("vt", writer, "lpstr", (String) (x.getValue()), false);
						break;
					case 14:
						writeTextElement("vt", writer, "lpwstr", (String) (x.getValue()), false);
						break;
					case 17:
						writeTextElement("vt", writer, "filetime", com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.formatDateTime(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.checkNotNull(x.getValue(), DateTimeValue.class).copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"), false);
						break;
					case 18:
						writeTextElement("vt", writer, "bool", com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.toString(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.checkNotNull(x.getValue(), boolean.class).booleanValue()), false);
						break;
					default:
						break;
				}
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		writer.writeEndElement();
	}

	public final NamedObject parseLong(String stringOrWString)
	{
		NamedObject x;

		// Creates an entry with a default value. Names that parsing keeps are accepted, but
		// attribute names and skipped types throw: "i2", for example, gives index 4 and reaches
		// default.
		switch (VariantType.variantNames.indexOf(stringOrWString))
		{
			case 2:
				x = new NamedObject("variant", new Variant());
				break;
			case 5:
				x = new NamedObject("i4", (Integer) com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.createDefaultRaw(int.class));
				break;
			case 11:
				x = new NamedObject("r4", (Float) com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.createDefaultRaw(float.class));
				break;
			case 12:
				x = new NamedObject("r8", (Double) com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.createDefaultRaw(double.class));
				break;
			case 13:
				x = new NamedObject("lpstr", StringHelper.EMPTY);
				break;
			case 14:
				x = new NamedObject("lpwstr", StringHelper.EMPTY);
				break;
			case 17:
				x = new NamedObject("filetime", new DateTimeValue());
				break;
			case 18:
				x = new NamedObject("bool", (Boolean) com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.createDefaultRaw(boolean.class));
				break;
			default:
				throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]{"Wrong element: ", stringOrWString}));
		}

		// The new entry goes after the existing ones, and the same object is returned.
		this.variants.addItem(x);
		return x;
	}

	public final void addVariant(NamedObject item)
	{
		// The name is not checked here, and the item is appended as given.
		this.variants.addItem(item);
	}

	public final void setBaseType(int value)
	{
		this.baseType = value;
	}

	public final long getSize()
	{
		return this.size;
	}

	public final void setSize(long value)
	{
		this.size = value;
	}
}
