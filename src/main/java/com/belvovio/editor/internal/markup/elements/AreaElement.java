/*
 * Holds one integer area unit, read from the val attribute of an element and written back, with
 * val omitted whenever the value still equals the default AREA_ID.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class AreaElement extends TextElementBase
{
	private int area;

    /**
     * Computed once at class load from the keyword area; it is both the starting value and the
     * value that suppresses the val attribute on output.
     */
    public static final int AREA_ID = AreaUnits.parseAreaUnit("area");

	public AreaElement(XmlReader2 reader)
	{
		super();


		// The default is set before attributes are read, so an element without val keeps AREA_ID.
		this.initialize();
		this.readAttributes(
			reader,
			new AttributeHandler()
			{
				@Override
				public boolean handle(String name, String value)
				{
					switch (ATTRIBUTE_NAMES.indexOf(name))
					{
		            case 0:
		                AreaElement.this.area = AreaUnits.parseAreaUnit(value);
						return true;
		            default:
						return false;
					}
				}
			}
		);

		// Any content inside the element is passed over with skipElement once the attributes are
		// taken.
		this.skipElement(reader);
	}

	public AreaElement()
	{
		super();


		this.initialize();
	}

	private void initialize()
	{

		this.area = AREA_ID;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);


		if (this.area != AREA_ID)
			writer.writeAttributeUri("val", AreaUnits.formatAreaUnit(this.area));

		writer.endElement();
	}

	public final int getArea()
	{
		return this.area;
	}

	public final void setArea(int value)
	{
		this.area = value;
	}

	private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
		"val"
	);
}
