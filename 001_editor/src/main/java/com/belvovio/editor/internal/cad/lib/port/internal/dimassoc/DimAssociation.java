/*
 * Holds a dimension associativity object. It has four scalar fields kept as tags that TagFactory
 * creates under "AcDbDimAssoc" with this object as owner, plus a list of OsnapPointReference
 * entries. The scalar getters and setters read and write the values inside those tags, so each tag
 * object lasts for the entity's lifetime. accept hands the object to the visitor's matching
 * overload.
 */
package com.belvovio.editor.internal.cad.lib.port.internal.dimassoc;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Dimension associativity object (AcDbDimAssoc).
 * 
 */
public class DimAssociation extends DwgVertexEntity {

	/**
	 * Handle of the associated dimension (code 330).
	 * 
	 */
	private final StringTag dimensionHandle;

	/**
	 * Associativity (code 90).
	 * 
	 */
	private final IntTag associativity;

	/**
	 * Object type (code 70).
	 * 
	 */
	private final ShortTag objectType;

	/**
	 * Status (code 71).
	 * 
	 */
	private final ShortTag status;

	/**
	 * Collected point references
	 * 
	 */
	private List<OsnapPointReference> points;

	/**
	 * Returns the live list, so the caller's additions and removals change this entity directly.
	 */
	public final List<OsnapPointReference> getPoints() {
		return points;
	}

	public final void setPoints(List<OsnapPointReference> value) {
		points = value;
	}

	/**
	 * Handle of the associated dimension (code 330).
	 * 
	 */
	public final String getDimensionHandle() {
		// Unwraps the tag's value. The tag stays in place and only its value changes through the
		// setter.
		return this.dimensionHandle.getValue();
	}

	public final void setDimensionHandle(String value) {
		this.dimensionHandle.setValue(value);
	}

	/**
	 * Associativity (code 90).
	 * 
	 */
	public final int getAssociativity() {
		return this.associativity.getValue();
	}

	public final void setAssociativity(int value) {
		this.associativity.setValue(value);
	}

	/**
	 * Object type (code 70).
	 * 
	 */
	public final short getObjectType() {
		return this.objectType.getValue();
	}

	public final void setObjectType(short value) {
		this.objectType.setValue(value);
	}

	/**
	 * Status (code 71).
	 * 
	 */
	public final short getStatus() {
		return this.status.getValue();
	}

	public final void setStatus(short value) {
		this.status.setValue(value);
	}

	/**
	 * The tags are created before setMode(46) runs, each with its own group code and this entity
	 * as owner.
	 */
	public DimAssociation() {
		this.dimensionHandle = (StringTag) TagFactory.create(330, this, "AcDbDimAssoc");
		this.associativity = (IntTag) TagFactory.create(90, this, "AcDbDimAssoc");
		this.objectType = (ShortTag) TagFactory.create(70, this, "AcDbDimAssoc");
		this.status = (ShortTag) TagFactory.create(71, this, "AcDbDimAssoc");

		// Starts empty, so a new entity reports no point references until some are added or the
		// list is replaced.
		points = new List<OsnapPointReference>();

		this.setMode(46);
	}

	/**
	 * Accept the visitor.
	 * 
	 * @param visitor The visitor.
	 */
	@Override
	public void accept(NodeVisitor visitor) {
		// Double dispatch to the visitor's DimAssociation overload.
		visitor.visit(this);
	}
}
