/*
 * Holds one snap point reference and parses it from a DXF tag stream. Each scalar field is a tag
 * bound to its group code. readFields starts only on a code-1 tag, then consumes optional fields
 * in a fixed order. It gathers repeated 331 and 332 tags into two handle lists and returns the
 * first tag it did not consume, so the caller can carry on parsing.
 */
package com.belvovio.editor.internal.cad.lib.port.internal.dimassoc;

import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.cad.entities.Vector3;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents a snap point reference.
 */
public class OsnapPointReference {
	/**
	 * Get. Defaults to "AcDbOsnapPointRef".
	 * 
	 */
	private String className = "AcDbOsnapPointRef";

	/**
	 * className holds its own default and readFields never changes it. The code-1 tag that opens a
	 * reference is consumed but not stored here.
	 */
	public final String getClassName() {
		return className;
	}

	public final void setClassName(String value) {
		className = value;
	}

	/**
	 * Get. Osnap mode (code 72).
	 * 
	 */
	private ShortTag osnapMode;

	public final ShortTag getOsnapMode() {
		return osnapMode;
	}

	public final void setOsnapMode(ShortTag value) {
		osnapMode = value;
	}

	/**
	 * Get. Handles (code 331).
	 * 
	 */
	private List<StringTag> firstHandles;

	/**
	 * readFields appends to this list for each code-331 tag and never clears it, so a second call
	 * on the same object adds more entries.
	 */
	public final List<StringTag> getFirstHandles() {
		return firstHandles;
	}

	public final void setFirstHandles(List<StringTag> value) {
		firstHandles = value;
	}

	/**
	 * Gets. Point index (code 73).
	 * 
	 */
	private ShortTag pointIndex;

	public final ShortTag getPointIndex() {
		return pointIndex;
	}

	public final void setPointIndex(ShortTag value) {
		pointIndex = value;
	}

	/**
	 * Get. Weight (code 91).
	 * 
	 */
	private IntTag weight;

	public final IntTag getWeight() {
		return weight;
	}

	public final void setWeight(IntTag value) {
		weight = value;
	}

	/**
	 * Get. First reference (code 301).
	 * 
	 */
	private StringTag handleX;

	public final StringTag getHandleX() {
		return handleX;
	}

	public final void setHandleX(StringTag value) {
		handleX = value;
	}

	/**
	 * Get. Angle (code 40).
	 * 
	 */
	private DoubleTag angle;

	public final DoubleTag getAngle() {
		return angle;
	}

	public final void setAngle(DoubleTag value) {
		angle = value;
	}

	/**
	 * Get. Point (codes 10, 20 and 30).
	 * 
	 */
	private Vector3 point;

	public final Vector3 getPoint() {
		return point;
	}

	public final void setPoint(Vector3 value) {
		point = value;
	}

	/**
	 * Gets. Handles (code 332).
	 * 
	 */
	private List<StringTag> secondHandles;

	public final List<StringTag> getSecondHandles() {
		return secondHandles;
	}

	public final void setSecondHandles(List<StringTag> value) {
		secondHandles = value;
	}

	/**
	 * Gets. Snap index (code 74).
	 * 
	 */
	private ShortTag snapIndex;

	public final ShortTag getSnapIndex() {
		return snapIndex;
	}

	public final void setSnapIndex(ShortTag value) {
		snapIndex = value;
	}

	/**
	 * Gets. Count (code 92).
	 * 
	 */
	private IntTag count;

	public final IntTag getCount() {
		return count;
	}

	public final void setCount(IntTag value) {
		count = value;
	}

	/**
	 * Get. Second reference (code 302).
	 * 
	 */
	private StringTag handleY;

	public final StringTag getHandleY() {
		return handleY;
	}

	public final void setHandleY(StringTag value) {
		handleY = value;
	}

	/**
	 * Get. Corner index (code 75).
	 * 
	 */
	private ShortTag cornerIndex;

	public final ShortTag getCornerIndex() {
		return cornerIndex;
	}

	public final void setCornerIndex(ShortTag value) {
		cornerIndex = value;
	}

	/**
	 * Every scalar tag is created with its code up front and both handle lists start empty, so the
	 * getters return objects before any parsing.
	 */
	public OsnapPointReference() {
		this.osnapMode = new ShortTag(72);

		this.firstHandles = new List<StringTag>();
		this.pointIndex = new ShortTag(73);
		this.weight = new IntTag(91);
		this.handleX = new StringTag(301);
		this.angle = new DoubleTag(40);
		// The point's components are bound to codes 10, 20 and 30, which readFields later fills
		// from three consecutive tags.
		this.point = Vector3.create(10, 20, 30);
		this.secondHandles = new List<StringTag>();
		this.snapIndex = new ShortTag(74);
		this.count = new IntTag(92);
		this.handleY = new StringTag(302);
		this.cornerIndex = new ShortTag(75);
	}

	/**
	 * Example: tags 1, 72, 331, 331, 10, 20, 30, 75, 0 set osnapMode, add two first handles, set
	 * the point and set cornerIndex. The codes 73, 91, 301, 40, 332, 74, 92 and 302 are missing,
	 * so those steps are skipped, and the code-0 tag is returned.
	 */
	public final TypedValue readFields(TypedValue currentTag, DxfReader dxfReader) {
		TypedValue tag = currentTag;
		// Any tag other than code 1 is returned as is and the reader is not advanced, so the
		// caller can tell that no reference began here.
		if (tag.getFlags() != 1) {
			return tag;
		}
		tag = dxfReader.next();
		if (tag.getFlags() == 72) {
			this.osnapMode.read(tag);
			tag = dxfReader.next();
		}
		// A run of code-331 tags is collected in order, and each tag becomes a new StringTag. A
		// run of zero tags leaves the list unchanged.
		while (tag.getFlags() == 331) {
			StringTag handle1 = new StringTag(331);
			handle1.read(tag);
			this.firstHandles.addItem(handle1);

			tag = dxfReader.next();
		}
		if (tag.getFlags() == 73) {
			this.pointIndex.read(tag);
			tag = dxfReader.next();
		}
		if (tag.getFlags() == 91) {
			this.weight.read(tag);
			tag = dxfReader.next();
		}
		if (tag.getFlags() == 301) {
			this.handleX.read(tag);
			tag = dxfReader.next();
		}
		if (tag.getFlags() == 40) {
			this.angle.read(tag);
			tag = dxfReader.next();
		}
		if (tag.getFlags() == 10) {
			this.point.setX(tag.toDouble());
			tag = dxfReader.next();
			this.point.setY(tag.toDouble());
			tag = dxfReader.next();
			this.point.setZ(tag.toDouble());
			tag = dxfReader.next();
		}
		// Collects a run of code-332 tags the same way as the first handles. Both lists can grow
		// only within their own runs.
		while (tag.getFlags() == 332) {
			StringTag handle1 = new StringTag(332);
			handle1.read(tag);
			this.secondHandles.addItem(handle1);

			tag = dxfReader.next();
		}
		if (tag.getFlags() == 74) {
			this.snapIndex.read(tag);
			tag = dxfReader.next();
		}
		if (tag.getFlags() == 92) {
			this.count.read(tag);
			tag = dxfReader.next();
		}
		if (tag.getFlags() == 302) {
			this.handleY.read(tag);
			tag = dxfReader.next();
		}
		if (tag.getFlags() == 75) {
			this.cornerIndex.read(tag);
			tag = dxfReader.next();
		}
		// This tag has been fetched but not consumed, so the caller must go on from it rather than
		// call next() again.
		return tag;
	}
}
