/*
 * Holds a blur effect as a radius in points and a grow flag. The reading constructor applies the
 * defaults, parses rad and grow, and skips the rest of the element. writeElement writes each
 * attribute only when it differs from its default, so a default blur is written with no
 * attributes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/** 
 Blur effect. 
*/
public class BlurEffect extends TextElementBase
{
	/** 
	 Returns or sets the effect radius of the blur. 
	*/
	private double radius;
	public final double getRadius()
	{
		return radius;
	}
	
	public final void setRadius(double value)
	{
		radius = value;
	}

	/** 
	 Returns or sets whether the bounds of the object should be grown by the blur radius. 
	*/
	private boolean grow;
	public final boolean getGrow()
	{
		return grow;
	}
	
	public final void setGrow(boolean value)
	{
		grow = value;
	}

	public BlurEffect(XmlReader2 reader)
	{
		setDefaults();
		
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String nsUri, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(nsUri))
				{
					case 0:
						// stored in points, 12700 EMUs each
						radius = XmlConvert.parseDouble(value) / 12700.0;
						return true;
										
					case 1:
						grow = XmlConvert.parseBoolean(value);
						return true;
										
					default:
						return false;
				}
			}
		});
		
		skipElement(reader);
	}
	
	public BlurEffect()
	{
		setDefaults();
	}
	
	private void setDefaults()
	{
		// Radius 0 and grow true are exactly the values writeElement leaves out.
		radius = 0;
		grow = true;
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String nsUri)
	{
		writer.writeAttributeValue(prefix, nsUri, null);
		
		// A radius of 5.0 is written as round(5.0 * 12700) = 63500 EMUs.
		if (radius != 0) writer.writeAttributeUri("rad", XmlConvert.toString(TypeHelper.toLong(MathHelper.round(radius * 12700.0), 14)));
		// grow is written only when false, so this always writes "0".
		if (!grow) writer.writeAttributeUri("grow", grow ? "1" : "0");
		
		writer.endElement();
	}
	
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
		"rad",
		"grow"
	);
}
