package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Nullable;

/**
 * Common entity contract, adding layer, line, visibility, handle and flag properties to
 * LabeledObject and Describable.
 */
public interface DxfEntity extends LabeledObject, Describable  {
	/**
	 Returns children entities.
	 <p>
	 @return The children entities list.
	 */
	ObjectList<DxfEntity> getChildEntities();
	void setChildEntities(ObjectList<DxfEntity> value);

	/**
	 Gets entities count for this entity.
	 */
	int getEntityCount();

	/**
	 * The entity count is its own settable value beside the child list.
	 */
	public void setEntityCount(int value);

	/**
	 Gets the extra color.
	 */
	Nullable<Integer> getExtraColor();

	/**
	 * The extra color is a Nullable, so it can be absent.
	 */
	public void setExtraColor(Nullable<Integer> value);

	/**
	 Gets the layer name
	 */
	String getLayerName();

	public void setLayerName(String value);

	/**
	 Gets the line scale factor
	 */
	double getLineScale();

	public void setLineScale(double value);

	/**
	 Gets the line type name
	 */
	String getLineTypeName();

	 void setLineTypeName(String value);

	/**
	 Gets the line weight
	 */
	short getLineWeight();

	/**
	 * Line weight is a short.
	 */
	public void setLineWeight(short value);

	/**
	 Gets the subclass value
	 */
	int getSubclass();

	public void setSubclass(int value);

	/**
	 Gets proxy data of this entity
	 */
	byte[] getProxyData();

	/**
	 * Proxy data is held as a raw byte array.
	 */
	public void setProxyData(byte[] value);

	/**
	 Shadow mode of this entity
	 */
	short getShadowMode();

	public void setShadowMode(short value);

	/**
	 Gets paperSpace flags
	 */
	int getPaperSpace();

	public void setPaperSpace(int value);

	/**
	 Returns the flag is this entity is visible or hidden
	 */
	short getVisibility();

	/**
	 * Visibility is a short value, while hidden, locked, printable and enabled are booleans with
	 * their own setters.
	 */
	public void setVisibility(short value);

	/**
	 Gets the handle.
	 <p>
	 @return The handle value
	 */
	 String getHandle();

	/**
	 * The handle is kept as a String.
	 */
	public void setHandle(String value);

	/**
	 Returns the type index of this entity
	 */
	int getTypeIndex();

	/**
	 Gets the flags specify entity attributes
	 <p>
	 @return The byte number with the entity flags
	 */
	byte getFlags();

	/**
	 Sets the flags specify entity attributes
	 <p>
	 @param value The byte number with the entity flags
	 */
	public void setFlags(byte value);

	/**
	 Gets the entity sub-class index.
	 */
	int getSubclassIndex();

	/**
	 * The subclass index is separate from the subclass value.
	 */
	public void setSubclassIndex( int value);

	/**
	 Gets whether the entity is hidden.
	 */
	boolean isHidden();

	/**
	 Sets whether the entity is hidden.
	 */
	 void setHidden(boolean value);

	/**
	 Returns the current flag whether this objects was marked as locked
	 */
	boolean isLocked();

	/**
	 * set flag whether this objects was marked as locked
	 */
	void setLocked(boolean value);

	/**
	 Returns the current flag whether this objects was marked as printable
	 */
	boolean isPrintable();

	/**
	 Sets the flag whether this objects was marked as printable
	 */
	void setPrintable(boolean value);

	/**
	 Returns the current flag whether this objects was marked as Enabled
	 */
	 boolean isEnabled();

	/**
	 Sets the flag whether this objects was marked as Enabled
	 */
	void setEnabled(boolean value);

	/**
	 Gets the priority of this object
	 */
	 byte getPriority();

	 /**
	  * The priority is a Java byte, so it ranges from -128 to 127.
	  */
	 void setPriority(byte value1);

}
