package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sections;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

/**
 * Section definition fields read by readEntity. A SectionRecordReader handles the record that
 * follows a block name.
 */
public class SectionDefinition
{
	public SectionDefinition()
	{
		primaryLayout = new StringTag(1);
		handleA = new IntProperty(90);
		handleB = new IntProperty(91);
		handleC = new IntProperty(92);
		entries = new ObjectList<StringTag>();
		referenceName = new StringTag(331);
		// Shares code 1 with primaryLayout. readEntity tells the two apart only by position in the
		// stream.
		alternateName = new StringTag(1);
		handleD = new IntProperty(93);
		blockName = new StringTag(2);
		description = new StringTag(3);
		sectionLayout = new SectionRecordReader();
	}

	private SectionRecordReader sectionLayout;
	private StringTag primaryLayout;
	private IntProperty handleA;
	private IntProperty handleB;
	private IntProperty handleC;
	private ObjectList<StringTag> entries;
	private StringTag referenceName;
	private StringTag alternateName;
	private IntProperty handleD;
	private StringTag blockName;
	private StringTag description;

	/// <summary>
	/// Gets the section layout.
	/// </summary>
	public final SectionRecordReader getSectionLayout()
	{
		return this.sectionLayout;
	}

	/// <summary>
	/// Sets the section layout.
	/// </summary>
	public final void setSectionLayout(SectionRecordReader value)
	{
		this.sectionLayout = value;
	}

	/// <summary>
	/// Gets the name of the primary.
	/// </summary>
	public final StringTag getPrimaryName()
	{
		return this.primaryLayout;
	}

	/// <summary>
	/// Sets the name of the primary.
	/// </summary>
	public final void setPrimaryName(StringTag value)
	{
		this.primaryLayout = value;
	}

	/// <summary>
	/// Gets the handle A.
	/// </summary>
	public final IntProperty getHandleA()
	{
		return this.handleA;
	}

	/// <summary>
	/// Sets the handle A.
	/// </summary>
	public final void setHandleA(IntProperty value)
	{
		this.handleA = value;
	}

	/// <summary>
	/// Gets the handle B.
	/// </summary>
	public final IntProperty getHandleB()
	{
		return this.handleB;
	}

	/// <summary>
	/// Sets the handle B.
	/// </summary>
	public final void setHandleB(IntProperty value)
	{
		this.handleB = value;
	}

	/// <summary>
	/// Gets the handle C.
	/// </summary>
	public final IntProperty getHandleC()
	{
		return this.handleC;
	}

	/// <summary>
	/// Sets the handle C.
	/// </summary>
	public final void setHandleC(IntProperty value)
	{
		this.handleC = value;
	}

	/// <summary>
	/// Gets the entries.
	/// </summary>
	public final ObjectList<StringTag> getEntries()
	{
		return this.entries;
	}

	/// <summary>
	/// Sets the entries.
	/// </summary>
	public final void setEntries(ObjectList<StringTag> value)
	{
		this.entries = value;
	}

	/// <summary>
	/// Gets the name of the reference.
	/// </summary>
	public final StringTag getReferenceName()
	{
		return this.referenceName;
	}

	/// <summary>
	/// Sets the name of the reference.
	/// </summary>
	public final void setReferenceName(StringTag value)
	{
		this.referenceName = value;
	}

	/// <summary>
	/// Gets the name of the alternate.
	/// </summary>
	public final StringTag getAlternateName()
	{
		return this.alternateName;
	}

	/// <summary>
	/// Sets the name of the alternate.
	/// </summary>
	public final void setAlternateName(StringTag value)
	{
		this.alternateName = value;
	}

	/// <summary>
	/// Gets the handle D.
	/// </summary>
	public final IntProperty getHandleD()
	{
		return this.handleD;
	}

	/// <summary>
	/// Sets the handle D.
	/// </summary>
	public final void setHandleD(IntProperty value)
	{
		this.handleD = value;
	}

	/// <summary>
	/// Gets the name of the block.
	/// </summary>
	public final StringTag getBlockName()
	{
		return this.blockName;
	}

	/// <summary>
	/// Sets the name of the block.
	/// </summary>
	public final void setBlockName(StringTag value)
	{
		this.blockName = value;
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
		// Only a code 1 at the very start goes to primaryLayout.
		if (typedValue.getNumber() == 1)
		{
			primaryLayout.readValue(typedValue);
			typedValue = reader.readNext();
		}

		if (typedValue.getNumber() == 90)
		{
			handleA.readValue(typedValue);
			typedValue = reader.readNext();
		}

		if (typedValue.getNumber() == 91)
		{
			handleB.readValue(typedValue);
			typedValue = reader.readNext();
		}

		if (typedValue.getNumber() == 92)
		{
			handleC.readValue(typedValue);
			typedValue = reader.readNext();
		}

		// Collects zero or more consecutive code 330 values in stream order. entries is never
		// cleared, so calling readEntity again on the same object appends to the earlier list.
		while (typedValue.getNumber() == 330)
		{
			StringTag Entry = new StringTag(330);
			Entry.readValue(typedValue);
			entries.addItem(Entry);
			typedValue = reader.readNext();
		}

		if (typedValue.getNumber() == 331)
		{
			referenceName.readValue(typedValue);
			typedValue = reader.readNext();
		}

		// A code 1 that was not taken at the start lands here, after the 330/331 run. Example: for
		// 1, 90, 330, 1, the first 1 goes to primaryLayout and the second to alternateName.
		if (typedValue.getNumber() == 1)
		{
			alternateName.readValue(typedValue);
			typedValue = reader.readNext();
		}

		if (typedValue.getNumber() == 93)
		{
			handleD.readValue(typedValue);
			typedValue = reader.readNext();
		}

		// The nested record is read only when a block name is present. Without code 2, its fields
		// keep their initial values.
		if (typedValue.getNumber() == 2)
		{
			blockName.readValue(typedValue);

			// Advance before handing over, since the nested reader expects its own first tag, not
			// the consumed block name.
			typedValue = reader.readNext();

			// the block name is followed by the nested section record
			typedValue = sectionLayout.readEntity(typedValue, reader);
		}

		// The nested reader also consumes code 3 as its own description. After a block name this
		// only picks up a second code 3; without a block name it takes the first.
		if (typedValue.getNumber() == 3)
		{
			description.readValue(typedValue);
			typedValue = reader.readNext();
		}

		// Already read from the stream and not consumed here. The caller must process it before
		// reading further.
		return typedValue;
	}

}
