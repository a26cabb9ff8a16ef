package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sections;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

/**
 * Holds one value per DXF group code for a section record, filled by readEntity. The code given to
 * each property in the constructor must match the number tested in readEntity, or a value lands in
 * a property tagged with another code.
 */
public class SectionRecordReader
{
	/**
	 * Each property is created with the group code it answers to, for example 370 for the line
	 * weight and 41 to 43 for the dash values.
	 */
	public SectionRecordReader()
	{
		this.sectionId = new IntProperty(90);
		this.sectionFlags = new IntProperty(91);
		this.sectionSize = new IntProperty(92);
		this.colorIndex = new ShortProperty(63);
		this.layerName = new StringTag(8);
		this.linetypeName = new StringTag(6);
		this.scaleValue = new DoubleProperty(40);
		this.primaryText = new StringTag(1);
		this.lineWeight = new ShortProperty(370);
		this.flagsA = new ShortProperty(70);
		this.flagsB = new ShortProperty(71);
		this.flagsC = new ShortProperty(72);
		this.nameText = new StringTag(2);
		this.dashScale = new DoubleProperty(41);
		this.dashLength = new DoubleProperty(42);
		this.dashOffset = new DoubleProperty(43);
		this.description = new StringTag(3);
	}

	private IntProperty sectionId;
	private IntProperty sectionFlags;
	private IntProperty sectionSize;
	private ShortProperty colorIndex;
	private StringTag layerName;
	private StringTag linetypeName;
	private DoubleProperty scaleValue;
	private StringTag primaryText;
	private ShortProperty lineWeight;
	private ShortProperty flagsA;
	private ShortProperty flagsB;
	private ShortProperty flagsC;
	private StringTag nameText;
	private DoubleProperty dashScale;
	private DoubleProperty dashLength;
	private DoubleProperty dashOffset;
	private StringTag description;

	/// <summary>
	/// Gets the section id.
	/// </summary>
	public final IntProperty getSectionId()
	{
		return this.sectionId;
	}

	/// <summary>
	/// Sets the section id.
	/// </summary>
	public final void setSectionId(IntProperty value)
	{
		this.sectionId = value;
	}

	/// <summary>
	/// Gets the section flags.
	/// </summary>
	public final IntProperty getSectionFlags()
	{
		return this.sectionFlags;
	}

	/// <summary>
	/// Sets the section flags.
	/// </summary>
	public final void setSectionFlags(IntProperty value)
	{
		this.sectionFlags = value;
	}

	/// <summary>
	/// Gets the section size.
	/// </summary>
	public final IntProperty getSectionSize()
	{
		return this.sectionSize;
	}

	/// <summary>
	/// Sets the section size.
	/// </summary>
	public final void setSectionSize(IntProperty value)
	{
		this.sectionSize = value;
	}

	/// <summary>
	/// Gets the color index.
	/// </summary>
	public final ShortProperty getColorIndex()
	{
		return this.colorIndex;
	}

	/// <summary>
	/// Sets the color index.
	/// </summary>
	public final void setColorIndex(ShortProperty value)
	{
		this.colorIndex = value;
	}

	/// <summary>
	/// Gets the layer name.
	/// </summary>
	public final StringTag getLayerName()
	{
		return this.layerName;
	}

	/// <summary>
	/// Sets the layer name.
	/// </summary>
	public final void setLayerName(StringTag value)
	{
		this.layerName = value;
	}

	/// <summary>
	/// Gets the name of the linetype.
	/// </summary>
	public final StringTag getLinetypeName()
	{
		return this.linetypeName;
	}

	/// <summary>
	/// Sets the name of the linetype.
	/// </summary>
	public final void setLinetypeName(StringTag value)
	{
		this.linetypeName = value;
	}

	/// <summary>
	/// Gets the value of the scale.
	/// </summary>
	public final DoubleProperty getScaleValue()
	{
		return this.scaleValue;
	}

	/// <summary>
	/// Sets the value of the scale.
	/// </summary>
	public final void setScaleValue(DoubleProperty value)
	{
		this.scaleValue = value;
	}

	/// <summary>
	/// Gets the primary text.
	/// </summary>
	public final StringTag getPrimaryText()
	{
		return this.primaryText;
	}

	/// <summary>
	/// Sets the primary text.
	/// </summary>
	public final void setPrimaryText(StringTag value)
	{
		this.primaryText = value;
	}

	/// <summary>
	/// Gets the weight of the line.
	/// </summary>
	public final ShortProperty getLineWeight()
	{
		return this.lineWeight;
	}

	/// <summary>
	/// Sets the weight of the line.
	/// </summary>
	public final void setLineWeight(ShortProperty value)
	{
		this.lineWeight = value;
	}

	/// <summary>
	/// Gets the flags A.
	/// </summary>
	public final ShortProperty getFlagsA()
	{
		return this.flagsA;
	}

	/// <summary>
	/// Sets the flags A.
	/// </summary>
	public final void setFlagsA(ShortProperty value)
	{
		this.flagsA = value;
	}

	/// <summary>
	/// Gets the flags B.
	/// </summary>
	public final ShortProperty getFlagsB()
	{
		return this.flagsB;
	}

	/// <summary>
	/// Sets the flags B.
	/// </summary>
	public final void setFlagsB(ShortProperty value)
	{
		this.flagsB = value;
	}

	/// <summary>
	/// Gets the flags C.
	/// </summary>
	public final ShortProperty getFlagsC()
	{
		return this.flagsC;
	}

	/// <summary>
	/// Sets the flags C.
	/// </summary>
	public final void setFlagsC(ShortProperty value)
	{
		this.flagsC = value;
	}

	/// <summary>
	/// Gets the name of the text.
	/// </summary>
	public final StringTag getNameText()
	{
		return this.nameText;
	}

	/// <summary>
	/// Sets the name of the text.
	/// </summary>
	public final void setNameText(StringTag value)
	{
		this.nameText = value;
	}

	/// <summary>
	/// Gets the dash scale.
	/// </summary>
	public final DoubleProperty getDashScale()
	{
		return this.dashScale;
	}

	/// <summary>
	/// Sets the dash scale.
	/// </summary>
	public final void setDashScale(DoubleProperty value)
	{
		this.dashScale = value;
	}

	/// <summary>
	/// Gets the length of the dash.
	/// </summary>
	public final DoubleProperty getDashLength()
	{
		return this.dashLength;
	}

	/// <summary>
	/// Sets the length of the dash.
	/// </summary>
	public final void setDashLength(DoubleProperty value)
	{
		this.dashLength = value;
	}

	/// <summary>
	/// Gets the dash offset.
	/// </summary>
	public final DoubleProperty getDashOffset()
	{
		return this.dashOffset;
	}

	/// <summary>
	/// Sets the dash offset.
	/// </summary>
	public final void setDashOffset(DoubleProperty value)
	{
		this.dashOffset = value;
	}

	/// <summary>
	/// Gets the description.
	/// </summary>
	public final StringTag getDescription()
	{
		return this.description;
	}

	/// <summary>
	/// Sets the description.
	/// </summary>
	public final void setDescription(StringTag value)
	{
		this.description = value;
	}

	/// <summary>
	/// Reads the known tags in their fixed order and returns the first value that was not consumed.
	/// </summary>
	public final TypedValue readEntity(TypedValue typedValue, DxfReader reader)
	{
		// Single forward pass: each code is taken at most once and only in this order. Example:
		// for the stream 91, 90, code 91 is read and 90 is returned unread. For 90, 90, the second
		// 90 is returned. typedValue must not be null.
		if (typedValue.getNumber() == 90)
		{
			sectionId.readValue(typedValue);
			// The reader is advanced exactly once per consumed tag, so typedValue always holds the
			// next unprocessed tag.
			typedValue = reader.readNext();
		}

		if (typedValue.getNumber() == 91)
		{
			sectionFlags.readValue(typedValue);
			typedValue = reader.readNext();
		}

		if (typedValue.getNumber() == 92)
		{
			sectionSize.readValue(typedValue);
			typedValue = reader.readNext();
		}

		if (typedValue.getNumber() == 63)
		{
			colorIndex.readValue(typedValue);
			typedValue = reader.readNext();
		}

		if (typedValue.getNumber() == 8)
		{
			layerName.readValue(typedValue);
			typedValue = reader.readNext();
		}

		if (typedValue.getNumber() == 6)
		{
			linetypeName.readValue(typedValue);
			typedValue = reader.readNext();
		}

		if (typedValue.getNumber() == 40)
		{
			scaleValue.readValue(typedValue);
			typedValue = reader.readNext();
		}

		if (typedValue.getNumber() == 1)
		{
			primaryText.readValue(typedValue);
			typedValue = reader.readNext();
		}

		if (typedValue.getNumber() == 370)
		{
			lineWeight.readValue(typedValue);
			typedValue = reader.readNext();
		}

		if (typedValue.getNumber() == 70)
		{
			flagsA.readValue(typedValue);
			typedValue = reader.readNext();
		}

		if (typedValue.getNumber() == 71)
		{
			flagsB.readValue(typedValue);
			typedValue = reader.readNext();
		}

		if (typedValue.getNumber() == 72)
		{
			flagsC.readValue(typedValue);
			typedValue = reader.readNext();
		}

		if (typedValue.getNumber() == 2)
		{
			nameText.readValue(typedValue);
			typedValue = reader.readNext();
		}

		if (typedValue.getNumber() == 41)
		{
			dashScale.readValue(typedValue);
			typedValue = reader.readNext();
		}

		if (typedValue.getNumber() == 42)
		{
			dashLength.readValue(typedValue);
			typedValue = reader.readNext();
		}

		if (typedValue.getNumber() == 43)
		{
			dashOffset.readValue(typedValue);
			typedValue = reader.readNext();
		}

		if (typedValue.getNumber() == 3)
		{
			description.readValue(typedValue);
			typedValue = reader.readNext();
		}

		// This value has already been read from the stream. The caller must handle it rather than
		// call readNext again, or a tag is lost. If no code matched, it is the value passed in.
		return typedValue;
	}

}
