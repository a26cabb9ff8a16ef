/*
 * Models a four-cornered 3D face with a color value and writes it out as a 3DFACE entry. Each
 * corner is created with the coordinate group codes used for it in writeSubclassData, 10/20/30 up
 * to 13/23/33, and the color lives in a ShortTag under group code 70. The constructors register
 * the corners and the tag with the AcDbFace subclass name. The four-corner constructor copies
 * coordinates into those registered objects, and copyFrom shares another face's objects.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The 3DFACE entity is a 3D face with four corners.
 */
public class Face3D extends DwgEntity {
	/**
	 * Field initializers run before the constructor body, so three corners exist when the
	 * constructor registers them; the fourth is created in the constructor itself.
	 */
	private Vector3 firstCorner = Vector3.create(10, 20, 30);
	private Vector3 fourthCorner;
	private ShortTag colorTag;
	private Vector3 secondCorner = Vector3.create(11, 21, 31);
	private Vector3 thirdCorner = Vector3.create(12, 22, 32);

	/**
	 * Initializes a new instance of the {@link Face3D} class
	 */
	public Face3D() {
		this.fourthCorner = Vector3.create(13, 23, 33);
		this.firstCorner.addProperty("AcDbFace", this);

		this.secondCorner.addProperty("AcDbFace", this);
		this.thirdCorner.addProperty("AcDbFace", this);

		this.fourthCorner.addProperty("AcDbFace", this);

		// Group code 70 matches the code written for the color in writeSubclassData.
		this.colorTag = new ShortTag(70, 1, (short) 0);
		this.addProperty("AcDbFace", this.colorTag);
		this.setSpace(1);
	}

	/**
	 * Initializes a new instance of the {@link Face3D} class
	 *
	 * @param firstCorner
	 *            The first corner.
	 * @param secondCorner
	 *            The second corner.
	 * @param thirdCorner
	 *            The third corner.
	 * @param fourthCorner
	 *            The fourth corner.
	 */
	public Face3D(Vector3 firstCorner, Vector3 secondCorner, Vector3 thirdCorner, Vector3 fourthCorner) {
		// this() runs first so that the registered corner objects exist. The null checks then
		// throw ArgumentNullException naming the first missing argument, before any coordinate is
		// copied.
		this();
		if (firstCorner == null) {
			throw new ArgumentNullException("firstCorner");
		}

		if (secondCorner == null) {
			throw new ArgumentNullException("secondCorner");
		}

		if (thirdCorner == null) {
			throw new ArgumentNullException("thirdCorner");
		}

		if (fourthCorner == null) {
			throw new ArgumentNullException("fourthCorner");
		}

		// Coordinates are copied into the existing corners instead of storing the arguments. The
		// objects registered in this() therefore stay the ones written out, and later changes to
		// the caller's vectors do not reach this face.
		this.getFirstCorner().getXHandle().setValue(firstCorner.getX());
		this.getFirstCorner().getYHandle().setValue(firstCorner.getY());
		this.getFirstCorner().getZSource().setValue(firstCorner.getZ());

		this.getSecondCorner().getXHandle().setValue(secondCorner.getX());
		this.getSecondCorner().getYHandle().setValue(secondCorner.getY());
		this.getSecondCorner().getZSource().setValue(secondCorner.getZ());

		this.getThirdCorner().getXHandle().setValue(thirdCorner.getX());
		this.getThirdCorner().getYHandle().setValue(thirdCorner.getY());
		this.getThirdCorner().getZSource().setValue(thirdCorner.getZ());

		this.getFourthCorner().getXHandle().setValue(fourthCorner.getX());
		this.getFourthCorner().getYHandle().setValue(fourthCorner.getY());
		this.getFourthCorner().getZSource().setValue(fourthCorner.getZ());

	}

	/**
	 * Gets or sets the color.
	 */
	public final short getColorValue() {
		return this.colorTag.getValue().shortValue();
	}

	public final void setColor(short value) {
		this.colorTag.setValue(value);
	}

	/**
	 * Gets or sets the first corner of the 3D face.
	 */
	public final Vector3 getFirstCorner() {
		return this.firstCorner;
	}

	public final void setFirstCorner(Vector3 value) {
		this.firstCorner = value;
	}

	/**
	 * Gets or sets the fourth corner of the 3D face.
	 */
	public final Vector3 getFourthCorner() {
		return this.fourthCorner;
	}

	public final void setFourthCorner(Vector3 value) {
		this.fourthCorner = value;
	}

	/**
	 * Gets or sets the second corner of the 3D face.
	 */
	public final Vector3 getSecondCorner() {
		return this.secondCorner;
	}

	public final void setSecondCorner(Vector3 value) {
		this.secondCorner = value;
	}

	/**
	 * Gets or sets the third corner of the 3D face.
	 */
	public final Vector3 getThirdCorner() {
		return this.thirdCorner;
	}

	public final void setThirdCorner(Vector3 value) {
		this.thirdCorner = value;
	}

	@Override
	public int getKind() {
		return 28;
	}

	@Override
	public void copyFrom(DwgFieldVisitor source) {
		super.copyFrom(source);
		// If the cast yields null, only the base-class copy applies.
		Face3D obj = TypeHelper.castTo(source, Face3D.class);
		if (obj != null) {
			// References are assigned, not cloned, so both faces then share the same corner and
			// color tag objects, and an edit through one shows in the other.
			this.firstCorner = obj.firstCorner;
			this.fourthCorner = obj.fourthCorner;
			this.colorTag = obj.colorTag;
			this.secondCorner = obj.secondCorner;
			this.thirdCorner = obj.thirdCorner;
		}
	}

	@Override
	public void writeSubclassData(DwgObjectWriter writer, StreamContainer stream) {
		// Order matters for the output: the entity header, the AcDbFace subclass marker under code
		// 100, the corners by group code, the color, then extended data.
		this.writeEntityWithName(writer, stream, "3DFACE");

		writer.writeNamedString(stream, "100", "AcDbFace");

		// Corner n, counting from 0, uses codes 10+n, 20+n and 30+n for x, y and z, so the fourth
		// corner's x goes under 13.
		writer.writeDouble(stream, GroupCodes.groupCode(10), this.getFirstCorner().getX());
		writer.writeDouble(stream, GroupCodes.groupCode(20), this.getFirstCorner().getY());
		writer.writeDouble(stream, GroupCodes.groupCode(30), this.getFirstCorner().getZ());

		writer.writeDouble(stream, GroupCodes.groupCode(11), this.getSecondCorner().getX());
		writer.writeDouble(stream, GroupCodes.groupCode(21), this.getSecondCorner().getY());
		writer.writeDouble(stream, GroupCodes.groupCode(31), this.getSecondCorner().getZ());

		writer.writeDouble(stream, GroupCodes.groupCode(12), this.getThirdCorner().getX());
		writer.writeDouble(stream, GroupCodes.groupCode(22), this.getThirdCorner().getY());
		writer.writeDouble(stream, GroupCodes.groupCode(32), this.getThirdCorner().getZ());

		writer.writeDouble(stream, GroupCodes.groupCode(13), this.getFourthCorner().getX());
		writer.writeDouble(stream, GroupCodes.groupCode(23), this.getFourthCorner().getY());
		writer.writeDouble(stream, GroupCodes.groupCode(33), this.getFourthCorner().getZ());

		// Color is written through the property lookup under AcDbFace with code 70, the same code
		// the color tag was created with.
		writer.writeLookupShort(this.properties, stream, 70, this.getColorValue(), "AcDbFace");

		writer.writeExtendedData(stream, this.getExtendedData());
	}
}
