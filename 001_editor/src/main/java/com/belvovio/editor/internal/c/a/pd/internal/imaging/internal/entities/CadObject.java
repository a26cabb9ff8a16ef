package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants.DwgResourceKeys;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;

public abstract class CadObject extends HandleOwnedObject {
	/**
	 * Gets the type of the object.
	 * 
	 */
	private int objectType;

	public final int getObjectType() {
		return objectType;
	}

	public final void setObjectType(int value) {
		// The name is looked up first, which keeps the padding's object type name in line with the
		// field.
		super.padding.setObjectType(EnumBase.getName(DwgResourceKeys.class, value));
		objectType = value;
	}

	public final void setTypeCode(int value) {
		this.setObjectType(value);
	}

	/**
	 * Gets the children.
	 * 
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<HandledObject> children = new com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<HandledObject>();

	public final com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<HandledObject> getChildren() {
		return children;
	}

	public final void setChildren(com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<HandledObject> value) {
		children = value;
	}

	/**
	 * Accepts the specified document.
	 * 
	 * @param document
	 *            The document.
	 */
	@Override
	public void copyFrom(CadDocumentBase document) {
		super.copyFrom(document);
		// When the cast gives null, objectType keeps its current value.
		CadObject obj = TypeHelper.cast(document, CadObject.class);

		if (obj != null) {
			objectType = obj.objectType;
		}
	}

	/**
	 * Binds a point to handle bindHandle.
	 * 
	 * @param bindHandle
	 *            The bind handle.
	 * @param point
	 *            A 2D Vector.
	 * @param value
	 *            The value.
	 */
	public final void bindPoint(Point2D2[] bindHandle, Point2D2 point, String value) {
		// The old point is written before it is swapped out.
		bindHandle[0].write(value, this);

		// A point without handles gets new properties of the old point's handle types. Its
		// coordinates are read first and then copied in.
		if (point.getXHandle() == null) {
			double xValue = point.getX();
			double yValue = point.getY();
			point.setXHandle(new DoubleProperty(bindHandle[0].getXHandle().getType()));
			point.setYHandle(new DoubleProperty(bindHandle[0].getYHandle().getType()));
			point.getXHandle().setValue(xValue);
			point.getYHandle().setValue(yValue);
		}

		// The new point is placed in the holder and then registered under value.
		bindHandle[0] = point;
		point.resetAndWrite(value, this);
	}

	/**
	 * Binds a point to handle bindHandle.
	 * 
	 * @param bindHandle
	 *            The bind handle.
	 * @param point
	 *            A 3D Vector.
	 * @param value
	 *            The value.
	 */
	public final void bindPoint(Vector3D[] bindHandle, Vector3D point, String value) {
		bindHandle[0].write(value, this);

		if (point.getXHandle() == null) {
			double xValue = point.getX();
			double yValue = point.getY();
			double zValue = point.getZCoord();
			point.setXHandle(new DoubleProperty(bindHandle[0].getXHandle().getType()));
			point.setYHandle(new DoubleProperty(bindHandle[0].getYHandle().getType()));
			point.setStorage(new DoubleProperty(bindHandle[0].getStorage().getType()));
			point.getXHandle().setValue(xValue);
			point.getYHandle().setValue(yValue);
			point.getStorage().setValue(zValue);
		}

		bindHandle[0] = point;
		point.resetAndWrite(value, this);
	}

	/**
	 * Binds the reference handle.
	 * 
	 * @param bindHandle
	 *            The bind handle.
	 * @param obj
	 *            The box.
	 * @param value
	 *            The value.
	 */
	public final void bindItem(Size2D[] bindHandle, Size2D obj, String value) {
		// Same holder pattern as bindPoint, but no handles are created and obj is used as is.
		// bindHandle[0] must be non-null.
		bindHandle[0].linkReferences(value, this);
		bindHandle[0] = obj;
		obj.unlinkAndReset(value, this);
	}

}
