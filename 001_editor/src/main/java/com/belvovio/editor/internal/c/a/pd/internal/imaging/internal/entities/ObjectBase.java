/*
 * Provides a base for objects that stores an integer object type and a list of child objects. It
 * also offers helpers that swap a bound size or point held in a one-element array. Each bind
 * helper first acts on the old item in last[0], then replaces that slot, then prepares the new
 * item with the same property name and this owner.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants.ObjectType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class ObjectBase extends HandleOwnedObject {
	private int objectType;

	public final int getObjectType() {
		return objectType;
	}

	public final void setObjectType(int value) {
		// The defined flag is updated before the type is stored, based on whether the value
		// matches a declared ObjectType constant. Numbers that match no constant are still stored.
		objectTypeDefined.setValue(EnumBase.isDefined(ObjectType.class, value));
		objectType = value;
	}

	private ObjectList<HandledObject> children = new ObjectList<HandledObject>();

	public final ObjectList<HandledObject> getChildren() {
		return children;
	}

	public final void setChildren(ObjectList<HandledObject> value) {
		children = value;
	}

	@Override
	public void copyFrom(CadDocumentBase document) {
		super.copyFrom(document);
		final ObjectBase obj = TypeHelper.as(document, ObjectBase.class);
		if (obj != null) {
			objectType = obj.objectType;
		}
	}

	/**
	 * last works as an in-out slot: last[0] must be non-null on entry, and it holds item on
	 * return.
	 */
	public final void bindItem(Size2D[] last, Size2D item, String propName) {
		last[0].linkReferences(propName, this);
		last[0] = item;
		item.unlinkAndReset(propName, this);
	}

	public final void bindPoint(Vector3D[] last, Vector3D item, String propName) {
		last[0].write(propName, this);

		// An item without its own X property gets fresh DoubleProperty objects carrying last[0]'s
		// codes, filled with the item's current coordinates. For example, if last[0] uses codes
		// 10, 20 and 30, the item gets new properties with codes 10, 20 and 30.
		if (item.getXHandle() == null) {
			// copy current coords
			double x = item.getX();
			double y = item.getY();
			double z = item.getZCoord();

			// give the item new properties with the codes of last[0]
			item.setXHandle(new DoubleProperty(last[0].getXHandle().getCode()));
			item.setYHandle(new DoubleProperty(last[0].getYHandle().getCode()));
			item.setStorage(new DoubleProperty(last[0].getStorage().getCode()));

			// set coords
			item.getXHandle().setValue(x);
			item.getYHandle().setValue(y);
			item.getStorage().setValue(z);

		}

		// redirect reference
		last[0] = item;
		item.resetAndWrite(propName, this);
	}

	public final void bindPoint(Point2D2[] last, Point2D2 item, String propName) {
		last[0].write(propName, this);

		if (item.getXHandle() == null) {
			// copy current coords
			double x = item.getX();
			double y = item.getY();

			// give the item new properties with the codes of last[0]
			item.fromEntity(new DoubleProperty(last[0].getXHandle().getCode()));
			item.setYHandle(new DoubleProperty(last[0].getYHandle().getCode()));

			// set coords
			item.getXHandle().setValue(x);
			item.getYHandle().setValue(y);

		}

		// redirect reference
		last[0] = item;
		item.resetAndWrite(propName, this);
	}
}
