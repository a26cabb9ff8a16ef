/*
 * Models a math subscript made of an optional sSubPr properties child, a base e and a subscript
 * sub, all read from child elements and written back under the m prefix in the order sSubPr, e,
 * sub.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class MathSubscriptElement extends TextElementBase
{
	private ControlPropertiesElement subPr;

	private AccentElement e;

	private AccentElement sub;

	public MathSubscriptElement(XmlReader2 reader)
	{
		super();


		this.readChildren(
			reader,
			new NodeFilter2()
			{
				@Override
				public boolean accept(XmlReader2 current)
				{
					// A repeated child of the same name replaces the earlier one, and children
					// with other names are rejected by returning false.
					switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
					{
		            case 0:
						MathSubscriptElement.this.subPr = new ControlPropertiesElement(reader);
						break;
		            case 1:
						MathSubscriptElement.this.e = new AccentElement(reader);
						break;
		            case 2:
						MathSubscriptElement.this.sub = new AccentElement(reader);
						break;
		            default:
						return false;
					}

					return true;
				}
			}
		);
	}

	public MathSubscriptElement()
	{
		super();




		// The default constructor creates empty base and subscript elements but leaves subPr null,
		// so writeElement omits sSubPr until addSubPr is called.
		this.e = new AccentElement();

		this.sub = new AccentElement();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);


		if (this.subPr != null)
			this.subPr.writeElement("m", writer, "sSubPr");

		this.e.writeElement("m", writer, "e");
		this.sub.writeElement("m", writer, "sub");

		writer.endElement();
	}

	public final ControlPropertiesElement addSubPr()
	{
		// At most one properties element is allowed: a second call throws instead of replacing the
		// existing one.
		if (this.subPr != null)
			throw new Exception("Only one <sSubPr> element can be added.");

		this.subPr = new ControlPropertiesElement();
		return this.subPr;
	}

	public final ControlPropertiesElement getSubPr()
	{
		return this.subPr;
	}

	public final AccentElement getBase()
	{
		return this.e;
	}

	public final AccentElement getSub()
	{
		return this.sub;
	}








	private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
		"sSubPr",
		"e",
		"sub"
	);
}
