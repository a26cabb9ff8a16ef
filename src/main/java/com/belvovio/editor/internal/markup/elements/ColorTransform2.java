/*
 * Models a color-transform element that holds a 24-bit color in value and an ordered list of named
 * transform children such as tint, shade, alpha or lum. The reading constructor fills value from
 * the val attribute and appends one NamedObject per recognised child, in document order;
 * createTransform and addTransform append more later. writeElement emits val as hex and then
 * writes each listed child in list order, casting its value back to the type that the child's name
 * selects. Every switch here keys on positions in TRANSFORM_NAMES, so reading, creating and
 * writing must agree on the same name-to-type mapping.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * General Color Transform.
 */
public class ColorTransform2 extends TextElementBase
{
	/**
	 * Color as read from val; only its low 24 bits reach the output, so anything set above bit 23
	 * through setValue is dropped on write.
	 */
	private long value;

	/**
	 * Ordered children, created empty by initTransforms in both constructors; several entries with
	 * the same name are allowed and kept, and writing follows this order.
	 */
	private List<NamedObject> transforms;

	/**
	 * Index 0 is the val attribute and 1 to 28 are child names; every switch in this class uses
	 * these positions as case labels, so inserting or reordering a name shifts all of them and
	 * pairs names with the wrong value types.
	 */
	private static final NameIndex TRANSFORM_NAMES = new NameIndex("val", "tint", "shade", "comp", "inv", "gray",
			"alpha", "alphaOff", "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff",
			"lumMod", "red", "redOff", "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma",
			"invGamma");

	/**
	 * The list must exist before reading, because the child filter below appends to it while
	 * readChildren runs.
	 */
	public ColorTransform2(XmlReader2 reader)
	{
		this.initTransforms();

		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String localName, String value)
			{
				// Only val is claimed here; any other attribute name returns false so this handler
				// does not take it.
				switch (TRANSFORM_NAMES.indexOf(localName))
				{
					case 0:
						ColorTransform2.this.value = TextElementBase.parseHexLong(value);
						return true;
					default:
						return false;
				}
			}
		});

		this.readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				// Child names map to value types: tint, shade, alpha and most channel, sat and lum
				// entries become PercentValue4, hue and hueOff become TimeOffsetValue, and comp,
				// inv, gray, gamma and invGamma each get their own type. A name at index 0, or one
				// outside the table, returns false and nothing is added.
				switch (TRANSFORM_NAMES.indexOf(reader.getLocalName()))
				{
					case 1:
					{
						PercentValue4 percentValue = new PercentValue4(reader);
						transforms.addItem(new NamedObject("tint", percentValue));
						break;
					}
					case 2:
					{
						PercentValue4 percentValue = new PercentValue4(reader);
						transforms.addItem(new NamedObject("shade", percentValue));
						break;
					}
					case 3:
					{
						SimpleElement simpleElement = new SimpleElement(reader);
						transforms.addItem(new NamedObject("comp", simpleElement));
						break;
					}
					case 4:
					{
						PlainElement6 plainElement = new PlainElement6(reader);
						transforms.addItem(new NamedObject("inv", plainElement));
						break;
					}
					case 5:
					{
						PlaceholderElement4 placeholderElement = new PlaceholderElement4(reader);
						transforms.addItem(new NamedObject("gray", placeholderElement));
						break;
					}
					case 6:
					{
						PercentValue4 percentValue = new PercentValue4(reader);
						transforms.addItem(new NamedObject("alpha", percentValue));
						break;
					}
					case 7:
					{
						PercentValue4 percentValue = new PercentValue4(reader);
						transforms.addItem(new NamedObject("alphaOff", percentValue));
						break;
					}
					case 8:
					{
						PercentValue4 percentValue = new PercentValue4(reader);
						transforms.addItem(new NamedObject("alphaMod", percentValue));
						break;
					}
					case 9:
					{
						TimeOffsetValue timeOffsetValue = new TimeOffsetValue(reader);
						transforms.addItem(new NamedObject("hue", timeOffsetValue));
						break;
					}
					case 10:
					{
						TimeOffsetValue timeOffsetValue = new TimeOffsetValue(reader);
						transforms.addItem(new NamedObject("hueOff", timeOffsetValue));
						break;
					}
					case 11:
					{
						PercentValue4 percentValue = new PercentValue4(reader);
						transforms.addItem(new NamedObject("hueMod", percentValue));
						break;
					}
					case 12:
					{
						PercentValue4 percentValue = new PercentValue4(reader);
						transforms.addItem(new NamedObject("sat", percentValue));
						break;
					}
					case 13:
					{
						PercentValue4 percentValue = new PercentValue4(reader);
						transforms.addItem(new NamedObject("satOff", percentValue));
						break;
					}
					case 14:
					{
						PercentValue4 percentValue = new PercentValue4(reader);
						transforms.addItem(new NamedObject("satMod", percentValue));
						break;
					}
					case 15:
					{
						PercentValue4 percentValue = new PercentValue4(reader);
						transforms.addItem(new NamedObject("lum", percentValue));
						break;
					}
					case 16:
					{
						PercentValue4 percentValue = new PercentValue4(reader);
						transforms.addItem(new NamedObject("lumOff", percentValue));
						break;
					}
					case 17:
					{
						PercentValue4 percentValue = new PercentValue4(reader);
						transforms.addItem(new NamedObject("lumMod", percentValue));
						break;
					}
					case 18:
					{
						PercentValue4 percentValue = new PercentValue4(reader);
						transforms.addItem(new NamedObject("red", percentValue));
						break;
					}
					case 19:
					{
						PercentValue4 percentValue = new PercentValue4(reader);
						transforms.addItem(new NamedObject("redOff", percentValue));
						break;
					}
					case 20:
					{
						PercentValue4 percentValue = new PercentValue4(reader);
						transforms.addItem(new NamedObject("redMod", percentValue));
						break;
					}
					case 21:
					{
						PercentValue4 percentValue = new PercentValue4(reader);
						transforms.addItem(new NamedObject("green", percentValue));
						break;
					}
					case 22:
					{
						PercentValue4 percentValue = new PercentValue4(reader);
						transforms.addItem(new NamedObject("greenOff", percentValue));
						break;
					}
					case 23:
					{
						PercentValue4 percentValue = new PercentValue4(reader);
						transforms.addItem(new NamedObject("greenMod", percentValue));
						break;
					}
					case 24:
					{
						PercentValue4 percentValue = new PercentValue4(reader);
						transforms.addItem(new NamedObject("blue", percentValue));
						break;
					}
					case 25:
					{
						PercentValue4 percentValue = new PercentValue4(reader);
						transforms.addItem(new NamedObject("blueOff", percentValue));
						break;
					}
					case 26:
					{
						PercentValue4 percentValue = new PercentValue4(reader);
						transforms.addItem(new NamedObject("blueMod", percentValue));
						break;
					}
					case 27:
					{
						GenericElement2 genericElement = new GenericElement2(reader);
						transforms.addItem(new NamedObject("gamma", genericElement));
						break;
					}
					case 28:
					{
						PlainElement3 plainElement3 = new PlainElement3(reader);
						transforms.addItem(new NamedObject("invGamma", plainElement3));
						break;
					}
					default:
						return false;
				}
				// Returns true only after a child was appended; each matched case breaks to here.
				return true;
			}
		});
	}

	/**
	 * Builds an empty transform with value 0 and no children, to be filled through setValue and
	 * createTransform or addTransform.
	 */
	public ColorTransform2()
	{
		this.initTransforms();

	}

	private void initTransforms()
	{
		transforms = new com.belvovio.editor.internal.presentation.Collections.Generic.List<NamedObject>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		// Must come before the val attribute and the children; the matching close is the
		// endElement call at the end of this method. The mask below keeps the low 24 bits, so a
		// value of 0x12ABCDEF is written as ABCDEF and a value of 0xFF as 0000FF.
		writer.writeAttributeValue(prefix, name, null);
		// written as six hex digits
		writer.writeAttributeUri("val", InvariantConverter.toStringFormat(
				(value & 0xFFFFFFFFl & 0xFFFFFF) & 0xFFFFFFFFl, "X6"));

		// Children are written in list order under their stored names, each with the fixed prefix
		// a rather than the prefix passed in.
		final Iterator iterator = transforms.iterator();
		try
		{
			while (iterator.hasNext())
			{
				final NamedObject transform = (NamedObject)iterator.next();
				// The name selects the cast, so a NamedObject added through addTransform must
				// carry a value of the type this table pairs with its name or the cast throws
				// ClassCastException; a name outside 1 to 28 matches no case and is skipped
				// without output.
				switch (TRANSFORM_NAMES.indexOf(transform.getName()))
				{
					case 1:
						((PercentValue4)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 2:
						((PercentValue4)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 3:
						((SimpleElement)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 4:
						((PlainElement6)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 5:
						((PlaceholderElement4)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 6:
						((PercentValue4)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 7:
						((PercentValue4)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 8:
						((PercentValue4)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 9:
						((TimeOffsetValue)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 10:
						((TimeOffsetValue)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 11:
						((PercentValue4)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 12:
						((PercentValue4)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 13:
						((PercentValue4)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 14:
						((PercentValue4)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 15:
						((PercentValue4)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 16:
						((PercentValue4)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 17:
						((PercentValue4)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 18:
						((PercentValue4)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 19:
						((PercentValue4)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 20:
						((PercentValue4)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 21:
						((PercentValue4)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 22:
						((PercentValue4)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 23:
						((PercentValue4)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 24:
						((PercentValue4)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 25:
						((PercentValue4)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 26:
						((PercentValue4)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 27:
						((GenericElement2)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					case 28:
						((PlainElement3)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
				}
			}
		}
		finally
		{
			// Disposes the iterator only when TypeHelper reports it as IDisposable, and runs even
			// when a cast or write above throws.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		// Closes the element after all children, so nothing more may be written for this element
		// after this call.
		writer.endElement();
	}

	/**
	 * Builds an empty value of the type paired with elementName, appends it to the list and
	 * returns it so the caller can fill it in; it is written at the position where it was
	 * appended. For example createTransform("lumMod") appends a NamedObject named lumMod holding a
	 * new PercentValue4.
	 */
	public final NamedObject createTransform(String elementName)
	{
		NamedObject transform;

		switch (TRANSFORM_NAMES.indexOf(elementName))
		{
			case 1:
				transform = new NamedObject("tint", new PercentValue4());
				break;
			case 2:
				transform = new NamedObject("shade", new PercentValue4());
				break;
			case 3:
				transform = new NamedObject("comp", new SimpleElement());
				break;
			case 4:
				transform = new NamedObject("inv", new PlainElement6());
				break;
			case 5:
				transform = new NamedObject("gray", new PlaceholderElement4());
				break;
			case 6:
				transform = new NamedObject("alpha", new PercentValue4());
				break;
			case 7:
				transform = new NamedObject("alphaOff", new PercentValue4());
				break;
			case 8:
				transform = new NamedObject("alphaMod", new PercentValue4());
				break;
			case 9:
				transform = new NamedObject("hue", new TimeOffsetValue());
				break;
			case 10:
				transform = new NamedObject("hueOff", new TimeOffsetValue());
				break;
			case 11:
				transform = new NamedObject("hueMod", new PercentValue4());
				break;
			case 12:
				transform = new NamedObject("sat", new PercentValue4());
				break;
			case 13:
				transform = new NamedObject("satOff", new PercentValue4());
				break;
			case 14:
				transform = new NamedObject("satMod", new PercentValue4());
				break;
			case 15:
				transform = new NamedObject("lum", new PercentValue4());
				break;
			case 16:
				transform = new NamedObject("lumOff", new PercentValue4());
				break;
			case 17:
				transform = new NamedObject("lumMod", new PercentValue4());
				break;
			case 18:
				transform = new NamedObject("red", new PercentValue4());
				break;
			case 19:
				transform = new NamedObject("redOff", new PercentValue4());
				break;
			case 20:
				transform = new NamedObject("redMod", new PercentValue4());
				break;
			case 21:
				transform = new NamedObject("green", new PercentValue4());
				break;
			case 22:
				transform = new NamedObject("greenOff", new PercentValue4());
				break;
			case 23:
				transform = new NamedObject("greenMod", new PercentValue4());
				break;
			case 24:
				transform = new NamedObject("blue", new PercentValue4());
				break;
			case 25:
				transform = new NamedObject("blueOff", new PercentValue4());
				break;
			case 26:
				transform = new NamedObject("blueMod", new PercentValue4());
				break;
			case 27:
				transform = new NamedObject("gamma", new GenericElement2());
				break;
			case 28:
				transform = new NamedObject("invGamma", new PlainElement3());
				break;
			default:
				// Both val at index 0 and unknown names land here, so the list is unchanged when
				// this throws.
				throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]
				{ "Wrong element: ", elementName }));
		}

		transforms.addItem(transform);
		return transform;
	}

	/**
	 * Appends without checking the name or the value type; writeElement later relies on both
	 * matching the table.
	 */
	public final void addTransform(NamedObject transform)
	{
		transforms.addItem(transform);
	}

	public final long getValue()
	{
		return value;
	}

	public final void setValue(long value)
	{
		this.value = value;
	}

	/**
	 * Returns the field itself, so changes made through it affect what writeElement writes.
	 */
	public final List<NamedObject> getTransforms()
	{
		return transforms;
	}
}
