package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sections;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;

/**
 * Object with type code 69 that holds two int values, codes 90 and 91, and a nested
 * SectionDefinition.
 */
public class SectionSettings extends CadObject
{
	/// <summary>
	/// Gets the definition.
	/// </summary>
	public final SectionDefinition getDefinition()
	{
		return this.definition;
	}

	/// <summary>
	/// Sets the definition.
	/// </summary>
	public final void setDefinition(SectionDefinition value)
	{
		this.definition = value;
	}

	/// <summary>
	/// Gets the sectionRef.
	/// </summary>
	public final IntProperty getSectionRef()
	{
		return this.sectionRef;
	}

	/// <summary>
	/// Sets the sectionRef.
	/// </summary>
	public final void setSectionRef(IntProperty value)
	{
		this.sectionRef = value;
	}

	/// <summary>
	/// Gets the section style ref.
	/// </summary>
	public final IntProperty getSectionStyleRef()
	{
		return this.sectionStyleRef;
	}

	/// <summary>
	/// Sets the section style ref.
	/// </summary>
	public final void setSectionStyleRef(IntProperty value)
	{
		this.sectionStyleRef = value;
	}

	public SectionSettings()
	{
		setTypeCode(69);
		// The casts rely on the factory returning an IntProperty for codes 90 and 91. Otherwise
		// construction throws a ClassCastException.
		sectionRef = (IntProperty)DxfValueFactory.create(90, this, "AcDbSectionSettings");
		sectionStyleRef = (IntProperty)DxfValueFactory.create(91, this, "AcDbSectionSettings");
		// Created eagerly, so getDefinition is non-null unless setDefinition is given null.
		definition = new SectionDefinition();
	}

	private IntProperty sectionStyleRef;
	private IntProperty sectionRef;
	private SectionDefinition definition;


	@Override
	public void accept(DxfEntityVisitor visitor)
	{
		visitor.visit(this);
	}
}
