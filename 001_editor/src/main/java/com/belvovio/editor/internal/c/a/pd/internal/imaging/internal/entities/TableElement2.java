/*
 * Models a four-corner face entity under the subclass name AcDbFace and writes it as 3DFACE. The
 * no-argument constructor registers the four corners and a flags tag with the entity; the other
 * constructor copies coordinate values into those same objects, copyFrom takes the source's
 * objects by reference, and writeSubclassData emits corners, flags and owner in a fixed order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;

public class TableElement2 extends CadEntity 
{
	/**
	 * Field initializers run before the constructor body, so corners 1 to 3 already exist when it
	 * registers them; corner4 is built there first.
	 */
	private Vector3D corner1 = Vector3D.of(10, 20, 30);
	private Vector3D corner4;
	private ShortProperty flags;
	private Vector3D corner2 = Vector3D.of(11, 21, 31);
	private Vector3D corner3 = Vector3D.of(12, 22, 32);
	
public TableElement2()
{
	corner4 = Vector3D.of(13, 23, 33);
	getCorner1().resetAndWrite("AcDbFace", this);
	getCorner2().resetAndWrite("AcDbFace", this);
	getCorner3().resetAndWrite("AcDbFace", this);
	getCorner4().resetAndWrite("AcDbFace", this);
	// Flags start at 0 under group code 70 and are registered after the corners.
	flags = new ShortProperty(70, 1, (short)0);
	addTag("AcDbFace", flags);
	setEntityType(1);
}

	/**
	 * this() runs first, so the corner objects exist before their values are set. Each argument is
	 * checked in order and the first null one is named in the exception.
	 */
	public TableElement2(Vector3D firstCorner, Vector3D secondCorner, Vector3D thirdCorner, Vector3D fourthCorner)
	{this();

		if (firstCorner == null)
		{
			throw new ArgumentNullException("firstCorner");
		}

		if (secondCorner == null)
		{
			throw new ArgumentNullException("secondCorner");
		}

		if (thirdCorner == null)
		{
			throw new ArgumentNullException("thirdCorner");
		}

		if (fourthCorner == null)
		{
			throw new ArgumentNullException("fourthCorner");
		}

		// Values are copied into the existing corner objects rather than storing the arguments, so
		// the registered objects keep the data and later changes to the arguments do not reach
		// this entity.
		getCorner1().getXHandle().setValue(firstCorner.getX());
		getCorner1().getYHandle().setValue(firstCorner.getY());
		getCorner1().getStorage().setValue(firstCorner.getZCoord());
		getCorner2().getXHandle().setValue(secondCorner.getX());
		getCorner2().getYHandle().setValue(secondCorner.getY());
		getCorner2().getStorage().setValue(secondCorner.getZCoord());
		getCorner3().getXHandle().setValue(thirdCorner.getX());
		getCorner3().getYHandle().setValue(thirdCorner.getY());
		getCorner3().getStorage().setValue(thirdCorner.getZCoord());
		getCorner4().getXHandle().setValue(fourthCorner.getX());
		getCorner4().getYHandle().setValue(fourthCorner.getY());
		getCorner4().getStorage().setValue(fourthCorner.getZCoord());
	}

	public final short getFlags()
	{
		return flags.getValue();
	}
	/**
	 * Writes into the tag object, so the tag registered in the constructor sees the new value.
	 */
	public final void setFlags( short tempVar)
	{
		this.flags.setValue(tempVar);
	}

	public final Vector3D getCorner1()
	{
		return corner1;
	}
	/**
	 * The corner setters replace the reference only; the new object is not passed to resetAndWrite
	 * here.
	 */
	public final void setCorner1(Vector3D value)
	{corner1=value;}

	public final Vector3D getCorner4()
	{
		return corner4;
	}
	public final void setCorner4(Vector3D value)
	{
		corner4=value;
	}

	public final Vector3D getCorner2()
	{
		return corner2;
	}
	public final void setCorner2(Vector3D value)
	{
		this.corner2 = value;
	}

	public final Vector3D getCorner3()
	{
		return corner3;
	}
	public final void setCorner3(Vector3D value)
	{
		this.corner3 = value;
	}

	@Override
	public int getTypeCode()
	{
		return 28;
	}

	@Override
	public void copyFrom(CadDocumentBase source)
	{
		super.copyFrom(source);

		// When the cast yields null, only the base class copy applies.
		TableElement2 sourceObj = TypeHelper.cast(source, TableElement2.class);
		if (sourceObj != null)
		{
			// The corner objects and the flags tag are taken from the source, not copied, so both
			// entities share them afterwards and flags no longer refers to the tag registered in
			// this entity's constructor.
			setCorner1(sourceObj.getCorner1());
			setCorner4(sourceObj.getCorner4());
			flags = sourceObj.flags;
			setCorner2(sourceObj.getCorner2());
			setCorner3(sourceObj.getCorner3());
		}
	}
	@Override
	public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context)
	{
		writeEntityNamed(writer, context, "3DFACE");
		writer.writeSubclassMarker(context, "100", "AcDbFace");
		// Corner n is written under codes 9+n, 19+n and 29+n for x, y and z; for example corner 3
		// uses 12, 22 and 32, the same numbers its vector was built with.
		writer.writeDoubleLine(context, IntUtils.formatInt(10), getCorner1().getX());
		writer.writeDoubleLine(context, IntUtils.formatInt(20), getCorner1().getY());
		writer.writeDoubleLine(context, IntUtils.formatInt(30), getCorner1().getZCoord());
		writer.writeDoubleLine(context, IntUtils.formatInt(11), getCorner2().getX());
		writer.writeDoubleLine(context, IntUtils.formatInt(21), getCorner2().getY());
		writer.writeDoubleLine(context, IntUtils.formatInt(31), getCorner2().getZCoord());
		writer.writeDoubleLine(context, IntUtils.formatInt(12), getCorner3().getX());
		writer.writeDoubleLine(context, IntUtils.formatInt(22), getCorner3().getY());
		writer.writeDoubleLine(context, IntUtils.formatInt(32), getCorner3().getZCoord());
		writer.writeDoubleLine(context, IntUtils.formatInt(13), getCorner4().getX());
		writer.writeDoubleLine(context, IntUtils.formatInt(23), getCorner4().getY());
		writer.writeDoubleLine(context, IntUtils.formatInt(33), getCorner4().getZCoord());
		// Flags follow all twelve coordinates, and the owner reference is written last.
		writer.writeIndexedShort(indexKey, context, 70, getFlags(), "AcDbFace");
		writer.writeFlaggedValue(context, getOwnerObject());
	}
}
