/*
 * Holds a fixed-layout shape record. It is built either by reading a binary stream or from a
 * ShapeBase, and write serializes it. applyToShape pushes the size, scale and borders back onto a
 * shape. Width and height are in twips, and the scales are in thousandths, where 1000 means
 * unscaled. Sizes are packed into a long, and rotateValue swaps width and height for quarter-turn
 * rotations.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.UnitConverter;

/**
 * Shape record that is read from and written to a binary stream.
 */
final class ShapeRecord
{
	/**
	 * Swaps the packed width and height when the rotation is 90 or 270 degrees.
	 */
	static long rotateValue(long value, double rotation) {
		// The normalized angle is truncated to an int, so a rotation of -90 becomes 270 and
		// triggers the swap.
		switch ((int)getNormalizedAngle(rotation)) {
			case 90:
			case 270: {
				float height = UnitConverter.getHeight(value);
				// pack is called with height first and the old width second, which swaps the two
				// dimensions.
				value = UnitConverter.pack(height, Float.intBitsToFloat((int)value));
				break;
			}
		}
		return value;
	}

	private static double getNormalizedAngle(double rotation) {
		// Java's % keeps the sign of the dividend, so -90 % 360 gives -90, which is then shifted
		// to 270. A rotation of 450 gives 90.
		if ((rotation = rotation % 360) < 0) {
			return rotation + 360;
		}
		return rotation;
	}

	ShapeRecord() {
		// 1000 in both scales means 100 percent, which is the default when no data is read.
		version = 68;
		scaleX = 1000;
		scaleY = 1000;
	}

	ShapeRecord(BinaryReader2 rdr) throws Exception {
		this();

		type = rdr.readInt32();
		version = rdr.readUInt16() & 0xffff;
		kind = rdr.readUInt16() & 0xffff;
		flags1 = rdr.readUInt16() & 0xffff;
		flags2 = rdr.readUInt16() & 0xffff;
		flags3 = rdr.readUInt16() & 0xffff;

		// These fourteen bytes are kept raw in extraData. shapeCode is not read from the stream.
		extraData = rdr.readBytes(0xe);
		width = rdr.readUInt16() & 0xffff;
		height = rdr.readUInt16() & 0xffff;
		scaleX = rdr.readUInt16() & 0xffff;
		scaleY = rdr.readUInt16() & 0xffff;
		paddingLeft = rdr.readInt16();
		paddingTop = rdr.readInt16();
		paddingRight = rdr.readInt16();
		paddingBottom = rdr.readInt16();

		// The low four bits hold the wrap type, bits 0x10 to 0x80 hold the booleans, and the high
		// byte holds extraFlags. write packs them the same way.
		int flags = rdr.readUInt16() & 0xffff;
		wrapType = flags & 0xf;
		hiddenFlag = (flags & 0x10) != 0;
		flipHorizontal = (flags & 0x20) != 0;
		flipVertical = (flags & 0x40) != 0;
		hidden = (flags & 0x80) != 0;
		extraFlags = (flags >> 8) & 0xff;

		// Version 0x3a uses the legacy border reader. Every other version, including the default
		// 68, uses readBorder.
		if (version == 0x3a)
		{
			NodeTypeChecker.readLegacyBorder(rdr, topBorder);
			NodeTypeChecker.readLegacyBorder(rdr, leftBorder);
			NodeTypeChecker.readLegacyBorder(rdr, bottomBorder);
			NodeTypeChecker.readLegacyBorder(rdr, rightBorder);
		} else {
			NodeTypeChecker.readBorder(rdr, topBorder);
			NodeTypeChecker.readBorder(rdr, leftBorder);
			NodeTypeChecker.readBorder(rdr, bottomBorder);
			NodeTypeChecker.readBorder(rdr, rightBorder);
		}

		extra1 = rdr.readInt16();
		extra2 = rdr.readInt16();
		extra3 = rdr.readInt16();
	}

	ShapeRecord(ShapeBase shape) throws Exception {
		this();

		if (shape.isHorizontalRule()) {
			// Every path sets kind to 0x64 except a link-only image, which gets 0x66.
			kind = 0x64;     //1100100;
			// A horizontal rule built from shape type 75 gets code 0xc. Any other horizontal rule
			// gets 0xe.
			shapeCode = (shape.getShapeType() == 75)
					? 0xc
					: 0xe;
		} else if (shape.isWordArt()) {
			kind = 0x64;
			shapeCode = 6;
		} else {
			switch (shape.getShapeType()) {
				case -2:
				case 201:
					kind = 0x64;
					shapeCode = 0xa;
					break;

				case 75:
					kind = ((Shape) shape).getImageData().isLinkOnly() ? 0x66 : 0x64;
					shapeCode = 8;
					break;

				default:
					kind = 0x64;
					shapeCode = 2;
					break;
			}
		}

		// Top-level shapes convert points to twips. Nested shapes keep their own units, truncated
		// to int.
		if (shape.isTopLevel()) {
			width = MapUtil.pointToTwip(shape.getWidth());
			height = MapUtil.pointToTwip(shape.getHeight());
		} else {
			width = (int)shape.getWidth();
			height = (int)shape.getHeight();
		}

		ShapeProperties4 sp = shape.getAttributes();
		// Attribute ids 4106 to 4109 hold the top, left, bottom and right borders. applyToShape
		// writes back to the same ids.
		topBorder = (Border) sp.fetchAttr(4106);
		leftBorder = (Border) sp.fetchAttr(4107);
		bottomBorder = (Border) sp.fetchAttr(4108);
		rightBorder = (Border) sp.fetchAttr(4109);

		// Each scale is the rotated stored size over the shape size, times 1000. For example, a
		// packed width of 50 and a shape width of 100 give scaleX 500.
		long size = rotateValue(shape.getSizePacked(), shape.getRotation());

		// The low 32 bits hold the width as float bits.
		scaleX = (int)MathUtil.round(Float.intBitsToFloat((int)size) / shape.getWidth() * 1000.0);
		scaleY = (int)MathUtil.round(UnitConverter.getHeight(size) / shape.getHeight() * 1000.0);
	}

	/**
	 * The field order mirrors the reading constructor. In the 14-byte slot, shapeCode and zeros
	 * are written instead of extraData.
	 */
	final void write(BinaryWriter w) throws Exception {
		w.writeInt32(type);
		w.writeUInt16((short) version);
		w.writeUInt16((short) kind);
		w.writeUInt16((short) flags1);
		w.writeUInt16((short) flags2);
		w.writeUInt16((short) flags3);
		w.writeUInt32(shapeCode);
		w.writeUInt32(0);
		w.writeUInt16((short) 0);
		w.writeUInt32(0);
		w.writeUInt16((short) width);
		w.writeUInt16((short) height);
		w.writeUInt16((short) scaleX);
		w.writeUInt16((short) scaleY);
		w.writeInt16((short) paddingLeft);
		w.writeInt16((short) paddingTop);
		w.writeInt16((short) paddingRight);
		w.writeInt16((short) paddingBottom);

		int flags = 0 | (wrapType & 0xf);
		flags |= hiddenFlag ? 0x10 : 0;
		flags |= flipHorizontal ? 0x20 : 0;
		flags |= flipVertical ? 0x40 : 0;
		flags |= hidden ? 0x80 : 0;
		flags |= (extraFlags & 0xff) << 8;
		w.writeUInt16((short) flags);

		NodeTypeChecker.writeBorder(topBorder, w, false);
		NodeTypeChecker.writeBorder(leftBorder, w, false);
		NodeTypeChecker.writeBorder(bottomBorder, w, false);
		NodeTypeChecker.writeBorder(rightBorder, w, false);

		w.writeInt16((short) extra1);
		w.writeInt16((short) extra2);
		w.writeInt16((short) extra3);
	}

	final void applyToShape(ShapeBase shape) {
		// For example, take width 2000, no padding, no rotation and a stored scaleX of 500. The
		// computed value is 2000 / 2000 * 1000 = 1000, so the ratio is 500 / 1000 = 0.5. The width
		// becomes 1000 twips, which is 50 points.
		long size = rotateValue(UnitConverter.pack(width, height), shape.getRotation());

		// A zero size keeps the stored scale.
		double scaleX = width == 0
				? this.scaleX
				: (Float.intBitsToFloat((int)size) / (width - paddingLeft - paddingRight) * 1000);
		double scaleY = height == 0
				? this.scaleY
				: (UnitConverter.getHeight(size) / (height - paddingTop - paddingBottom) * 1000);

		// The first check avoids dividing by zero. The second pair catches a stored scale of 0,
		// which would otherwise shrink the shape to nothing.
		if (NumberUtil.isZero(scaleX)) {
			scaleX = 1;
		} else {
			scaleX = this.scaleX / scaleX;
		}

		if (NumberUtil.isZero(scaleY)) {
			scaleY = 1;
		} else {
			scaleY = this.scaleY / scaleY;
		}

		if (NumberUtil.isZero(scaleX)) {
			scaleX = 1;
		}

		if (NumberUtil.isZero(scaleY)) {
			scaleY = 1;
		}

		int angle = (int)getNormalizedAngle(shape.getRotation());
		// A quarter turn swaps which scale applies to which dimension.
		boolean flip90 = (angle == 90) || (angle == 270);

		// Sizes above 31680 are replaced by 15.
		double shapeWidth = width * (flip90 ? scaleY : scaleX);
		shapeWidth = shapeWidth > 31680.0 ? 15 : shapeWidth;

		double shapeHeight = height * (flip90 ? scaleX : scaleY);
		shapeHeight = shapeHeight > 31680.0 ? 15 : shapeHeight;

		// Dividing by 20 converts twips to points. Height and width are set before
		// applyHorizontalRuleHeight runs.
		shape.setHeightOnly(shapeHeight / 20.0);
		shape.setWidthOnly(shapeWidth / 20.0);
		shape.applyHorizontalRuleHeight();

		replaceBorder(leftBorder, shape, 4107, 924);
		replaceBorder(topBorder, shape, 4106, 923);
		replaceBorder(rightBorder, shape, 4109, 926);
		replaceBorder(bottomBorder, shape, 4108, 925);
	}

	/**
	 * A stand-alone color attribute (923 to 926) is moved into the matching border and then
	 * removed. The border is stored under key in every case.
	 */
	private static void replaceBorder(Border border, ShapeBase shape, int key, int colorKey) {
		ShapeProperties4 sp;
		if ((sp = shape.getAttributes()).contains(colorKey)) {
			border.setColorValue((ColorValue2) sp.get(colorKey));
			sp.remove(colorKey);
		}
		sp.set(key, border);
	}

	@SuppressWarnings("RedundantIfStatement")
	final boolean isValid() {
		// The record counts as empty only when both dimensions are zero. One zero dimension still
		// counts as valid.
		if (width == 0 && height == 0) {
			return false;
		}

		return true;
	}

	int type;
	int version;
	int kind;

	private int flags1;
	private int flags2;
	private int flags3;
	private int shapeCode;
	private byte[] extraData;
	private int width;
	private int height;
	private int paddingLeft;
	private int paddingTop;
	private int paddingRight;
	private int paddingBottom;
	private int wrapType;
	private boolean hiddenFlag;
	private boolean flipHorizontal;
	private boolean flipVertical;
	private boolean hidden;
	private int extraFlags;
	private Border topBorder = new Border();
	private Border leftBorder = new Border();
	private Border bottomBorder = new Border();
	private Border rightBorder = new Border();
	private int extra1;
	private int extra2;
	private int extra3;
	private int scaleX;
	private int scaleY;

	private static boolean debugEnabled = false;
}
