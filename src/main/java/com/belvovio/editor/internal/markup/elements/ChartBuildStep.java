package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartBuildStep extends TextElementBase
{
	private static final NameIndex attributeNames = new NameIndex("seriesIdx", "categoryIdx", "bldStep"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	private int seriesIndex;
	private int categoryIndex;
	private byte buildStep;

	public ChartBuildStep(final XmlReader2 reader)
	{
		// Defaults are set before the attributes, so any attribute missing from the input keeps
		// its default.
		this.resetDefaults();

		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ChartBuildStep.attributeNames.indexOf(name))
				{
					case 0:
						ChartBuildStep.this.seriesIndex = XmlConvert.toInt32(value);
						return true;
					case 1:
						ChartBuildStep.this.categoryIndex = XmlConvert.toInt32(value);
						return true;
					case 2:
						ChartBuildStep.this.buildStep = ChartElementTypeMap.parseType(value);
						return true;
				}
				return false;
			}
		});

		this.skipElement(reader);
	}

	/// <summary>
	/// Initializes a new instance of this class.
	/// </summary>
	public ChartBuildStep()
	{
		this.resetDefaults();
	}

	private void resetDefaults()
	{
		// -1 marks an index as not set, and such indices are left out on write, so -1 itself can
		// never be written.
		this.seriesIndex = -1;
		this.categoryIndex = -1;
		// Build step code 5 is the value formatted by ChartElementTypeMap.formatType when no
		// bldStep attribute was read.
		this.buildStep = 5;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		if (this.seriesIndex != -1)
		{
			writer.writeAttributeUri("seriesIdx", XmlConvert.toString(this.seriesIndex)); //$NON-NLS-1$
		}

		if (this.categoryIndex != -1)
		{
			writer.writeAttributeUri("categoryIdx", XmlConvert.toString(this.categoryIndex)); //$NON-NLS-1$
		}

		// bldStep is always written, unlike the two indices.
		writer.writeAttributeUri("bldStep", ChartElementTypeMap.formatType(this.buildStep)); //$NON-NLS-1$

		writer.writeEndElement();
	}

	/// <summary>
	/// Sets the series index for the current instance.
	/// </summary>
	/// <remarks>Corresponds to <c>seriesIdx</c> attribute.</remarks>
	public final void setSeriesIndex(int value)
	{
		this.seriesIndex = value;
	}

	/// <summary>
	/// Sets the category index for the current instance.
	/// </summary>
	/// <remarks>Corresponds to <c>categoryIdx</c> attribute.</remarks>
	public final void setCategoryIndex(int value)
	{
		this.categoryIndex = value;
	}

	/// <summary>
	/// Sets the build step for the current instance.
	/// </summary>
	/// <remarks>Corresponds to <c>bldStep</c> attribute.</remarks>
	public final void setBuildStep(byte value)
	{
		this.buildStep = value;
	}

}
