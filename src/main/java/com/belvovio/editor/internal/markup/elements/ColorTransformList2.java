/*
 * Holds a color element's optional integer val attribute and an ordered list of color transform
 * children. Each child is stored as a NamedObject that pairs the child's name with a typed value
 * object. The reader constructor fills val and appends one entry per recognised child, in document
 * order. addElement appends further empty entries, and writeElement emits val and then every entry
 * in list order. All three methods map a name to its ATTRIBUTE_NAMES index and choose the value
 * type from that index, so the items list is the only state they share.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ColorTransformList2 extends TextElementBase
{
	/**
	 * Entries keep insertion order and duplicates are allowed: two tint children give two entries,
	 * and both are written back.
	 */
	private List<NamedObject> items;
	/**
	 * 0 doubles as "not set": writeElement omits the val attribute when it is 0, so a parsed val
	 * of 0 is not written back.
	 */
	private int val;

	/**
	 * Index 0 is the val attribute and indexes 1 to 28 are child element names. The switches in
	 * the constructor, writeElement and addElement all rely on this exact order, so inserting a
	 * name shifts every later index and all three switches must be renumbered together.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("val", "tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff", "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", "lumMod", "red", "redOff", "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma");

	public ColorTransformList2()
	{
		// Starts with val 0 and an empty list, so writeElement emits neither a val attribute nor
		// any child.
		this.initialize();
	}

	public ColorTransformList2(XmlReader2 reader)
	{
		// Must run before the reads below, because the child filter appends to items and would
		// throw on a null list.
		this.initialize();

		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String attrName, String attrValue)
			{
				// Only val is consumed here; returning false reports any other attribute as not
				// handled by this class.
				switch (ATTRIBUTE_NAMES.indexOf(attrName))
				{
					case 0:
						// ValueConverter.parse gives the int kept in val, and writeElement turns
						// it back into text with ValueConverter.format.
						val = ValueConverter.parse(attrValue);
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
				// Each child is matched by the index of its name. val (index 0) and any name not
				// in the table reach default and return false, so they add no entry.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
				{
					// hue and hueOff use TimeOffsetValue, and comp, inv, gray, gamma and invGamma
					// each use their own type. All other names use PercentValue4. addElement and
					// writeElement must keep the same type per name, or the casts there fail.
					case 1:
						// Each case builds its value object from the reader positioned on the
						// child, then appends it, so list order follows document order.
						PercentValue4 tint = new PercentValue4(reader);
						items.addItem(new NamedObject("tint", tint));
						break;

					case 2:
						PercentValue4 shade = new PercentValue4(reader);
						items.addItem(new NamedObject("shade", shade));
						break;

					case 3:
						SimpleElement comp = new SimpleElement(reader);
						items.addItem(new NamedObject("comp", comp));
						break;

					case 4:
						PlainElement6 inv = new PlainElement6(reader);
						items.addItem(new NamedObject("inv", inv));
						break;

					case 5:
						PlaceholderElement4 gray = new PlaceholderElement4(reader);
						items.addItem(new NamedObject("gray", gray));
						break;

					case 6:
						PercentValue4 alpha = new PercentValue4(reader);
						items.addItem(new NamedObject("alpha", alpha));
						break;

					case 7:
						PercentValue4 alphaOff = new PercentValue4(reader);
						items.addItem(new NamedObject("alphaOff", alphaOff));
						break;

					case 8:
						PercentValue4 alphaMod = new PercentValue4(reader);
						items.addItem(new NamedObject("alphaMod", alphaMod));
						break;

					case 9:
						TimeOffsetValue hue = new TimeOffsetValue(reader);
						items.addItem(new NamedObject("hue", hue));
						break;

					case 10:
						TimeOffsetValue hueOff = new TimeOffsetValue(reader);
						items.addItem(new NamedObject("hueOff", hueOff));
						break;

					case 11:
						PercentValue4 hueMod = new PercentValue4(reader);
						items.addItem(new NamedObject("hueMod", hueMod));
						break;

					case 12:
						PercentValue4 sat = new PercentValue4(reader);
						items.addItem(new NamedObject("sat", sat));
						break;

					case 13:
						PercentValue4 satOff = new PercentValue4(reader);
						items.addItem(new NamedObject("satOff", satOff));
						break;

					case 14:
						PercentValue4 satMod = new PercentValue4(reader);
						items.addItem(new NamedObject("satMod", satMod));
						break;

					case 15:
						PercentValue4 lum = new PercentValue4(reader);
						items.addItem(new NamedObject("lum", lum));
						break;

					case 16:
						PercentValue4 lumOff = new PercentValue4(reader);
						items.addItem(new NamedObject("lumOff", lumOff));
						break;

					case 17:
						PercentValue4 lumMod = new PercentValue4(reader);
						items.addItem(new NamedObject("lumMod", lumMod));
						break;

					case 18:
						PercentValue4 red = new PercentValue4(reader);
						items.addItem(new NamedObject("red", red));
						break;

					case 19:
						PercentValue4 redOff = new PercentValue4(reader);
						items.addItem(new NamedObject("redOff", redOff));
						break;

					case 20:
						PercentValue4 redMod = new PercentValue4(reader);
						items.addItem(new NamedObject("redMod", redMod));
						break;

					case 21:
						PercentValue4 green = new PercentValue4(reader);
						items.addItem(new NamedObject("green", green));
						break;

					case 22:
						PercentValue4 greenOff = new PercentValue4(reader);
						items.addItem(new NamedObject("greenOff", greenOff));
						break;

					case 23:
						PercentValue4 greenMod = new PercentValue4(reader);
						items.addItem(new NamedObject("greenMod", greenMod));
						break;

					case 24:
						PercentValue4 blue = new PercentValue4(reader);
						items.addItem(new NamedObject("blue", blue));
						break;

					case 25:
						PercentValue4 blueOff = new PercentValue4(reader);
						items.addItem(new NamedObject("blueOff", blueOff));
						break;

					case 26:
						PercentValue4 blueMod = new PercentValue4(reader);
						items.addItem(new NamedObject("blueMod", blueMod));
						break;

					case 27:
						GenericElement2 gamma = new GenericElement2(reader);
						items.addItem(new NamedObject("gamma", gamma));
						break;

					case 28:
						PlainElement3 invGamma = new PlainElement3(reader);
						items.addItem(new NamedObject("invGamma", invGamma));
						break;
					default:
						// Returning false reports the child as not accepted by this filter, and no
						// entry is added.
						return false;
				}

				return true;
			}
		});
	}

	/**
	 * Used by both constructors. It gives val its "not set" value of 0 and gives each instance its
	 * own fresh, empty list.
	 */
	private void initialize()
	{
		val = 0;
		items = new List<NamedObject>();
	}

	/**
	 * Writes the start element, then val if it is non-zero, then one child per entry, then the end
	 * element. For example, with val 0 and entries tint then lumMod, no val attribute appears and
	 * tint is written before lumMod.
	 */
	@Override
	public void writeElement(String elementName, OoxmlUriWriter writer, String elementPrefix)
	{
		writer.writeAttributeValue(elementName, elementPrefix, null);

		// Written before any child, so it lands on this element, and skipped when 0 because 0
		// stands for not set.
		if (val != 0)
			writer.writeAttributeUri("val", ValueConverter.format(val));

		// Raw Iterator with a cast per entry. The finally block disposes it when it implements
		// IDisposable, even if a cast or a child write throws.
		Iterator iterator = items.iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject entry = (NamedObject) iterator.next();
				// Dispatches on the entry's name, not on its value's class. Names with no case
				// here, such as val or anything outside the table, are passed over without output.
				switch (ATTRIBUTE_NAMES.indexOf(entry.getName()))
				{
					case 1:
						((PercentValue4) entry.getValue()).writeElement("a", writer, entry.getName()); // tint
						break;
					case 2:
						((PercentValue4) entry.getValue()).writeElement("a", writer, entry.getName()); // shade
						break;
					case 3:
						((SimpleElement) entry.getValue()).writeElement("a", writer, entry.getName()); // comp
						break;
					case 4:
						((PlainElement6) entry.getValue()).writeElement("a", writer, entry.getName()); // inv
						break;
					case 5:
						((PlaceholderElement4) entry.getValue()).writeElement("a", writer, entry.getName()); // gray
						break;
					case 6:
						((PercentValue4) entry.getValue()).writeElement("a", writer, entry.getName()); // alpha
						break;
					case 7:
						((PercentValue4) entry.getValue()).writeElement("a", writer, entry.getName()); // alphaOff
						break;
					case 8:
						((PercentValue4) entry.getValue()).writeElement("a", writer, entry.getName()); // alphaMod
						break;
					case 9:
						((TimeOffsetValue) entry.getValue()).writeElement("a", writer, entry.getName()); // hue

						break;
					case 10:
						((TimeOffsetValue) entry.getValue()).writeElement("a", writer, entry.getName()); // hueOff
						break;
					case 11:
						((PercentValue4) entry.getValue()).writeElement("a", writer, entry.getName()); // hueMod
						break;
					case 12:
						((PercentValue4) entry.getValue()).writeElement("a", writer, entry.getName()); // sat
						break;
					case 13:
						((PercentValue4) entry.getValue()).writeElement("a", writer, entry.getName()); // satOff
						break;
					case 14:
						((PercentValue4) entry.getValue()).writeElement("a", writer, entry.getName()); // satMod
						break;
					case 15:
						((PercentValue4) entry.getValue()).writeElement("a", writer, entry.getName()); // lum
						break;
					case 16:
						((PercentValue4) entry.getValue()).writeElement("a", writer, entry.getName()); // lumOff
						break;
					case 17:
						((PercentValue4) entry.getValue()).writeElement("a", writer, entry.getName()); // lumMod
						break;
					case 18:
						((PercentValue4) entry.getValue()).writeElement("a", writer, entry.getName()); // red
						break;
					case 19:
						((PercentValue4) entry.getValue()).writeElement("a", writer, entry.getName()); // redOff
						break;
					case 20:
						((PercentValue4) entry.getValue()).writeElement("a", writer, entry.getName()); // redMod
						break;
					case 21:
						((PercentValue4) entry.getValue()).writeElement("a", writer, entry.getName()); // green
						break;
					case 22:
						((PercentValue4) entry.getValue()).writeElement("a", writer, entry.getName()); // greenOff
						break;
					case 23:
						((PercentValue4) entry.getValue()).writeElement("a", writer, entry.getName()); // greenMod
						break;
					case 24:
						((PercentValue4) entry.getValue()).writeElement("a", writer, entry.getName()); // blue
						break;
					case 25:
						((PercentValue4) entry.getValue()).writeElement("a", writer, entry.getName()); // blueOff
						break;
					case 26:
						((PercentValue4) entry.getValue()).writeElement("a", writer, entry.getName()); // blueMod
						break;
					case 27:
						((GenericElement2) entry.getValue()).writeElement("a", writer, entry.getName()); // gamma
						break;
					case 28:
						((PlainElement3) entry.getValue()).writeElement("a", writer, entry.getName()); // invGamma
						break;
				}
			}
		}
		finally
		{
			// Java iterators that do not implement IDisposable fail this check and are left as
			// they are.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
		// Runs after the loop, so the end element follows the last entry.
		writer.writeEndElement();
	}

	// Creates an empty transform for the given element name and appends it to the list
	public final NamedObject addElement(String elementName)
	{
		NamedObject entry;
		// An unknown name, or "val" (index 0, the attribute), reaches default and throws before
		// anything is appended, leaving the list unchanged.
		switch (ATTRIBUTE_NAMES.indexOf(elementName))
		{
			case 1:
				entry = new NamedObject("tint", new PercentValue4());
				break;
			case 2:
				entry = new NamedObject("shade", new PercentValue4());
				break;
			case 3:
				entry = new NamedObject("comp", new SimpleElement());
				break;
			case 4:
				entry = new NamedObject("inv", new PlainElement6());
				break;
			case 5:
				entry = new NamedObject("gray", new PlaceholderElement4());
				break;
			case 6:
				entry = new NamedObject("alpha", new PercentValue4());
				break;
			case 7:
				entry = new NamedObject("alphaOff", new PercentValue4());
				break;
			case 8:
				entry = new NamedObject("alphaMod", new PercentValue4());
				break;
			case 9:
				entry = new NamedObject("hue", new TimeOffsetValue());
				break;
			case 10:
				entry = new NamedObject("hueOff", new TimeOffsetValue());
				break;
			case 11:
				entry = new NamedObject("hueMod", new PercentValue4());
				break;
			case 12:
				entry = new NamedObject("sat", new PercentValue4());
				break;
			case 13:
				entry = new NamedObject("satOff", new PercentValue4());
				break;
			case 14:
				entry = new NamedObject("satMod", new PercentValue4());
				break;
			case 15:
				entry = new NamedObject("lum", new PercentValue4());
				break;
			case 16:
				entry = new NamedObject("lumOff", new PercentValue4());
				break;
			case 17:
				entry = new NamedObject("lumMod", new PercentValue4());
				break;
			case 18:
				entry = new NamedObject("red", new PercentValue4());
				break;
			case 19:
				entry = new NamedObject("redOff", new PercentValue4());
				break;
			case 20:
				entry = new NamedObject("redMod", new PercentValue4());
				break;
			case 21:
				entry = new NamedObject("green", new PercentValue4());
				break;
			case 22:
				entry = new NamedObject("greenOff", new PercentValue4());
				break;
			case 23:
				entry = new NamedObject("greenMod", new PercentValue4());
				break;
			case 24:
				entry = new NamedObject("blue", new PercentValue4());
				break;
			case 25:
				entry = new NamedObject("blueOff", new PercentValue4());
				break;
			case 26:
				entry = new NamedObject("blueMod", new PercentValue4());
				break;
			case 27:
				entry = new NamedObject("gamma", new GenericElement2());
				break;
			case 28:
				entry = new NamedObject("invGamma", new PlainElement3());
				break;
			default:
				throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(StringHelper.concatArray(new String[]{"Wrong element: ", elementName}));
		}

		// Appended at the end, so the new transform is written after every existing entry. The
		// returned entry is the same object held in the list, so filling in its value changes what
		// is written.
		items.addItem(entry);
		return entry;
	}

	public final int getVal()
	{
		return val;
	}

	/**
	 * Setting 0 makes writeElement omit the val attribute.
	 */
	public final void setVal(int value)
	{
		val = value;
	}

	/**
	 * Returns the field itself rather than a copy, so entries added or removed through it change
	 * what writeElement emits.
	 */
	public final List<NamedObject> getItems()
	{
		return items;
	}
}
