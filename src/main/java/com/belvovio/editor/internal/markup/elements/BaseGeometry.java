/*
 * Holds a preset code, a field-of-view value, a zoom value and an optional rotation child, read
 * from one XML element and written back out. The reading constructor applies the defaults first,
 * then lets attributes override them and builds the rotation from a child element. The no-argument
 * constructor keeps only the defaults. writeElement always emits the preset but emits the other
 * two attributes only when they differ from the defaults set in reset, so those values and the
 * checks in writeElement must stay in step.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class BaseGeometry extends TextElementBase
{
	private int preset;
	public final int getPreset()
	{
		return preset;
	}

	public final void setPreset(int value)
	{
		preset = value;
	}

	private float fieldOfView;
	public final float getFieldOfView()
	{
		return fieldOfView;
	}

	public final void setFieldOfView(float value)
	{
		fieldOfView = value;
	}

	private float zoom;
	public final float getZoom()
	{
		return zoom;
	}

	public final void setZoom(float value)
	{
		zoom = value;
	}

	private GeoLocation2 rotation;

	public final GeoLocation2 getRotation()
	{
		return rotation;
	}

	/**
	 * One table serves both passes: indices 0 to 2 are matched against attribute names and index 3
	 * against child element names, so the order of entries fixes the case numbers below.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("prst", "fov", "zoom", "rot");

	public BaseGeometry(XmlReader2 reader)
	{
		reset();
		readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0:
						setPreset(CameraPresetType.parseValue(value));
						return true;

					case 1:
						// The stored integer is divided by 60000, so "2700000" becomes 45.0.
						setFieldOfView(XmlConvert.parseInt(value) / 60000.0f);
						return true;

					// A trailing percent sign means the number is already a percentage, so "150%"
					// gives 150; otherwise the integer is divided by 1000, so "150000" also gives
					// 150. An empty value makes charAt throw StringIndexOutOfBoundsException.
					case 2:
						setZoom(value.charAt(value.length() - 1) == '%'
							? (float)XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1))
							: XmlConvert.parseLong(value) / 1000.0f);
						return true;

					default:
						return false;
				}
			}
		});
		
		readChildren(reader, new TextElementBase.NodeFilter2()
		{
			@Override
			public boolean accept(com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 node)
			{
				switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
				{
					case 3:
						rotation = new GeoLocation2(reader);
						return true;

					default:
						return false;
				}
			}
		});
	}

	public BaseGeometry()
	{
		reset();
	}

	/**
	 * The defaults are -1 for the preset and 45 and 100 for the other two; writeElement compares
	 * against 45 and 100 to decide what to omit.
	 */
	private void reset()
	{
		preset = -1;
		fieldOfView = 45.0f;
		zoom = 100.0f;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		writer.writeAttributeUri("prst", CameraPresetType.formatValue(preset));

		if (fieldOfView != 45.0f)
		{
			// Reverses the read scaling with rounding, so 30.0 is written as 1800000.
			writer.writeAttributeUri("fov", XmlConvert.formatInt(TypeHelper.castToInt(Double.valueOf(MathHelper.round(fieldOfView * 60000.0f)), 14)));
		}

		if (zoom != 100.0f)
		{
			// Strict output writes the number followed by a percent sign; otherwise 150.0 is
			// written as 150000.
			if (writer.useStrictUris)
			{
				writer.writeAttributeUri("zoom", StringHelper.join(new String[]{XmlConvert.formatFloat(zoom), "%"}));
			}
			else
			{
				writer.writeAttributeUri("zoom", XmlConvert.formatInt(TypeHelper.castToInt(Double.valueOf(MathHelper.round(zoom * 1000.0f)), 14)));
			}
		}

		if (rotation != null)
		{
			rotation.writeElement("a", writer, "rot");
		}

		writer.endElement();
	}

	/**
	 * Creates the single rotation child; a second call throws, and so does a call after a rot
	 * child was read.
	 */
	public final GeoLocation2 addRotation()
	{
		if (rotation != null)
		{
			throw new Exception("Only one <rot> element can be added.");
		}

		rotation = new GeoLocation2();
		return rotation;
	}
}
