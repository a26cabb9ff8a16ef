/*
 * Holds a section-manager CAD object: a short value for group code 70, an int value for group code
 * 90, and a list of string tags, with visitor dispatch through accept. Both group values come from
 * DxfValueFactory with this object and the "AcDbSectionManager" name passed in, and the getters
 * and setters hand out and replace those references directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sections;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

public class SectionManager extends CadObject
{
	private ShortProperty sectionManagerTag;
	private IntProperty sectionRef;
	private ObjectList<StringTag> entries;

	public SectionManager()
	{
		setTypeCode(68);
		// The cast assumes the factory yields a ShortProperty for code 70; any other type throws
		// ClassCastException during construction.
		sectionManagerTag = (ShortProperty)DxfValueFactory.create(70, this, "AcDbSectionManager");
		sectionRef = (IntProperty)DxfValueFactory.create(90, this, "AcDbSectionManager");
		entries = new ObjectList<StringTag>();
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
		// Stores the caller's list itself, so later changes to it show here; null is accepted as
		// is.
		this.entries = value;
	}

	/// <summary>
	/// Gets the section ref.
	/// </summary>
	public final IntProperty getSectionRef()
	{
		return this.sectionRef;
	}

	/// <summary>
	/// Sets the section ref.
	/// </summary>
	public final void setSectionRef(IntProperty value)
	{
		this.sectionRef = value;
	}

	/// <summary>
	/// Gets the section manager tag.
	/// </summary>
	public final ShortProperty getSectionManagerTag()
	{
		return this.sectionManagerTag;
	}

	/// <summary>
	/// Sets the section manager tag.
	/// </summary>
	public final void setSectionManagerTag(ShortProperty value)
	{
		this.sectionManagerTag = value;
	}

	@Override
	public void accept(DxfEntityVisitor visitor)
	{
		// Because this has static type SectionManager, Java picks the visit overload for this
		// class at compile time.
		visitor.visit(this);
	}
}
