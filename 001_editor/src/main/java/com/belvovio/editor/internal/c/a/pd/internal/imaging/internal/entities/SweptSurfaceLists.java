package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;

/**
 Swept surface lists object.
 */
public class SweptSurfaceLists extends CadObject
{
	private ObjectList<TypedValue> entriesD;
	private ObjectList<TypedValue> entriesC;
	private ObjectList<TypedValue> entriesB;
	private ObjectList<TypedValue> entriesA;

	/**
	 Initializes a new instance of the {@link SweptSurfaceLists} class.
	 */
	public SweptSurfaceLists()
	{
		// Object type 82 identifies this record to the writer and visitors.
		this.setObjectType(82);
		// All four lists start empty rather than null. Callers can append to them straight away
		// through the getters.
		this.entriesD = new ObjectList<TypedValue>();
		this.entriesC = new ObjectList<TypedValue>();
		this.entriesB = new ObjectList<TypedValue>();
		this.entriesA = new ObjectList<TypedValue>();
	}

	/**
	 Gets the entries d.

	 @return The entries d.
	 */
	/**
	 Sets the entries d.

	 @param value The entries d.
	 */
	public final ObjectList<TypedValue> getEntriesD()
	{
		// Returns the live list, so entries added to it stay on this object.
		return this.entriesD;
	}

	/**
	 * Replaces the list instance. Earlier references obtained from the getter no longer affect
	 * this object.
	 */
	public final void setEntriesD(ObjectList<TypedValue> value)
	{
		this.entriesD = value;
	}

	/**
	 Gets the entries c.

	 @return The entries c.
	 */
	/**
	 Sets the entries c.

	 @param value The entries c.
	 */
	public final ObjectList<TypedValue> getEntriesC()
	{
		return this.entriesC;
	}

	public final void setEntriesC(ObjectList<TypedValue> value)
	{
		this.entriesC = value;
	}

	/**
	 Gets the entries b.

	 @return The entries b.
	 */
	/**
	 Sets the entries b.

	 @param value The entries b.
	 */
	public final ObjectList<TypedValue> getEntriesB()
	{
		return this.entriesB;
	}

	public final void setEntriesB(ObjectList<TypedValue> value)
	{
		this.entriesB = value;
	}

	/**
	 Gets the entries a.

	 @return The entries a.
	 */
	/**
	 Sets the entries a.

	 @param value The entries a.
	 */
	public final ObjectList<TypedValue> getEntriesA()
	{
		return this.entriesA;
	}

	public final void setEntriesA(ObjectList<TypedValue> value)
	{
		this.entriesA = value;
	}

	/**
	 Generic entry point for rerouting control to visitor's specific visit method

	 @param visitor The visitor.
	 */
	@Override
	public void accept(DxfEntityVisitor visitor)
	{
		// Double dispatch selects the visitor's SweptSurfaceLists overload.
		visitor.visit(this);
	}
}
