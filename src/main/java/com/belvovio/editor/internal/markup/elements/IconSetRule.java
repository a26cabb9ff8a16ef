/*
 * Represents an icon-set rule. Attributes pick the icon set and three flags, and cfvo children
 * supply the rule's values in order. writeElement compares each attribute with the default set by
 * initDefaults and leaves out those that still match it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class IconSetRule extends TextElementBase
{
	private int iconSet;
	private boolean showValue;
	private boolean percent;
	private boolean reverse;
	private List<CfValue> cfvos;

	/**
	 * Index of the 3TrafficLights1 set in IconSetNames; it serves as the default and as the test
	 * for whether iconSet is written.
	 */
	public static final int defaultIconSet = IconSetNames.indexOfIconSet("3TrafficLights1");

	/**
	 * Attribute names take indexes 0 to 3; index 4 is the cfvo child name, which is matched in
	 * readChildren.
	 */
	private static final NameIndex attributeNames = new NameIndex
	(
		"iconSet", "showValue", "percent", "reverse", "cfvo"
	);

	public IconSetRule(final XmlReader2 reader)
	{
		initDefaults();
		readAttributes
		(
			reader,
			new AttributeHandler()
			{
				@Override
				public boolean handle(final String attrName, final String attrValue)
				{
					switch (attributeNames.indexOf(attrName))
					{
					case 0 /* iconSet */:
						// The set is stored as its IconSetNames index and turned back into a name
						// by nameAt on output.
						iconSet = IconSetNames.indexOfIconSet(attrValue);
						break;
					case 1 /* showValue */:
						showValue = XmlConvert.toBoolean(attrValue);
						break;
					case 2 /* percent */:
						percent = XmlConvert.toBoolean(attrValue);
						break;
					case 3 /* reverse */:
						reverse = XmlConvert.toBoolean(attrValue);
						break;
					default:
						return false;
					}
					return true;
				}
			}
		);
		readChildren
		(
			reader,
			new NodeFilter2()
			{
				@Override
				public boolean accept(final XmlReader2 current)
				{
					switch (attributeNames.indexOf(reader.getName()))
					{
					case 4 /* cfvo */:
						final CfValue cfvo = new CfValue(reader);
						cfvos.addItem(cfvo);
						break;
					default:
						return false;
					}
					return true;
				}
			}
		);
	}

	public IconSetRule()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		iconSet = defaultIconSet;
		showValue = true;
		percent = true;
		reverse = false;
		cfvos = new List<CfValue>();
	}

	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		if (iconSet != defaultIconSet)
			writer.writeAttributeUri("iconSet", IconSetNames.nameAt(iconSet));
		// Each flag is written only when it differs from its default. So showValue and percent,
		// which both default to true, are only ever written as 0, and reverse only as 1.
		if (!showValue)
			writer.writeAttributeUri("showValue", showValue ? "1" : "0");
		if (!percent)
			writer.writeAttributeUri("percent", percent ? "1" : "0");
		if (reverse)
			writer.writeAttributeUri("reverse", reverse ? "1" : "0");
		final Iterator iterator = cfvos.iterator();
		try
		{
			// cfvo entries are written in the order they were read, each with the ssml prefix.
			while (iterator.hasNext())
				((CfValue)iterator.next()).writeElement("ssml", writer, "cfvo");
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		writer.writeEndElement();
	}
}
