/*
 * Models an element carrying six string attributes and an optional extension list, each attribute
 * with a fixed default. Both constructors apply the defaults first. The reading constructor then
 * overwrites them from the element's attributes and picks up an extLst child. writeElement emits
 * only attributes that differ from their defaults, so defaulted values stay implicit in the
 * output.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class AxisData extends TextElementBase
{
	public AxisData(XmlReader2 reader)
	{
		initDefaults();

		readAttributes(reader, new AttributeHandler()
		{

			@Override
			public boolean handle(String name, String value)
			{
				// indexOf gives the name's position in elementNames, so cases 0 to 5 line up with
				// the six attribute names; any other name falls to default and returns false,
				// leaving it unhandled.
				switch (elementNames.indexOf(name))
				{

					case 0:
						axis = value;
						return true;

					case 1:
						ptType = value;
						return true;

					case 2:
						hideLastTrans = value;
						return true;

					case 3:
						st = value;
						return true;

					case 4:
						cnt = value;
						return true;

					case 5:
						step = value;
						return true;

					default:
						return false;
				}
			}
		});

		readChildren(reader, new NodeFilter2()
		{

			@Override
			public boolean accept(XmlReader2 node)
			{
				// Only extLst, at index 6, is taken as a child; every other child name returns
				// false.
				switch (elementNames.indexOf(reader.getLocalName()))
				{

					case 6:
						extension = new ExtensionList3(reader);
						return true;
				}
				return false;
			}
		});
	}

	public AxisData()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		axis = "none";
		ptType = "all";
		hideLastTrans = "true";
		st = "1";
		cnt = "0";
		step = "1";
	}

	@Override
	public void writeElement(String elementPrefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(elementPrefix, name, null);
		// Each default set in initDefaults must match the literal tested here, or defaulted values
		// would be written out; e.g. axis "none" is omitted, while any other axis value is
		// written.
		if (!"none".equals(axis))
			writer.writeAttributeUri("axis", axis);
		if (!"all".equals(ptType))
			writer.writeAttributeUri("ptType", ptType);
		if (!"true".equals(hideLastTrans))
			writer.writeAttributeUri("hideLastTrans", hideLastTrans);
		if (!"1".equals(st))
			writer.writeAttributeUri("st", st);
		if (!"0".equals(cnt))
			writer.writeAttributeUri("cnt", cnt);
		if (!"1".equals(step))
			writer.writeAttributeUri("step", step);
		if (extension != null)
			extension.writeElement("dgm", writer, "extLst");
		writer.writeEndElement();
	}

	public final String getAxis()
	{
		return axis;
	}

	public final void setAxis(String value)
	{
		axis = value;
	}

	public final String getPtType()
	{
		return ptType;
	}

	public final String getHideLastTrans()
	{
		return hideLastTrans;
	}

	public final String getSt()
	{
		return st;
	}

	public final String getCnt()
	{
		return cnt;
	}

	public final String getStep()
	{
		return step;
	}

	private String axis;
	private String ptType;
	private String hideLastTrans;
	private String st;
	private String cnt;
	private String step;
	private ExtensionList3 extension;
	private static final NameIndex elementNames = new NameIndex(new String[]{
			"axis", "ptType", "hideLastTrans", "st", "cnt", "step", "extLst"
	});
}
