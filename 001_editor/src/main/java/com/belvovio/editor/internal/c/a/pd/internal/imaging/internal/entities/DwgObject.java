/*
 * Base for entities that carry an extrusion vector, which starts as Vector3D.of(210, 220, 230) and
 * is carried over by copyFrom.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Base class for entities that have an extrusion direction.
 
*/
public abstract class DwgObject extends CadEntity implements Extrudable
{
	/**
	 * The extrusion direction.
	 
	*/
	private Vector3D extrusion = Vector3D.of(210, 220, 230);

	/**
	 * The extrusion direction.
	 
	*/
	@Override
	public final Vector3D getExtrusion()
	{
		return this.extrusion;
	}

	@Override
	public final void setExtrusion(Vector3D value)
	{
		this.extrusion = value;
	}

	@Override
	public void copyFrom(CadDocumentBase sourceObject)
	{
		super.copyFrom(sourceObject);

		// Only a DwgObject source supplies an extrusion; the reference is assigned, so both
		// entities then hold the same Vector3D instance.
		DwgObject source = TypeHelper.cast(sourceObject, DwgObject.class);
		if (source != null)
		{
			this.extrusion = source.extrusion;
		}
	}
}
