/*
 * Converts a shape anchor record between its binary form and a shape's bounds and wrapping
 * properties. One constructor parses five 32-bit ints, a 16-bit option word and a trailing int;
 * the other derives the same fields from a shape. handle writes them back in the read order, and
 * applyToShape copies them onto a shape's attribute store.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class ShapeAnchor implements ThrowingHandler
{
	final void applyToShape(ShapeBase shape, boolean ignorePosition)
	{
		// The bounds are passed as left, right, top, bottom, an order different from the field
		// order.
		ShapeBounds.applyTo(shape, left, right, top, bottom);

		ShapeProperties4 props = shape.getAttributes();
		props.setProperty(4097, wrapType);
		props.setProperty(4098, wrapSide);
		props.setProperty(4099, anchorLocked);
		props.setProperty(954, behindText);

		// Positions are written only when the caller does not ask to ignore them, while wrap
		// settings are always applied.
		if (!ignorePosition)
		{
			props.setProperty(912, horizontalPosition);
			props.setProperty(914, verticalPosition);
		}
	}

	final boolean isEmptyBounds()
	{
		return left == 0 && right == 0 && bottom == 0 && top == 0;
	}

	int shapeId;
	private int left;
	private int top;
	private int right;
	private int bottom;
	private boolean headerFlag;
	private int horizontalPosition;
	private int verticalPosition;
	private int wrapType;
	private int wrapSide;
	private boolean simpleWrap;
	private boolean behindText;
	private boolean anchorLocked;
	private int reserved;

	ShapeAnchor(BinaryReader2 source) throws Exception
	{
		// Read binary data
		shapeId = source.readInt32();
		left = source.readInt32();
		top = source.readInt32();
		right = source.readInt32();
		bottom = source.readInt32();

		// Option bits are laid out as bit 0 header, bits 1–2 horizontal, bits 3–4 vertical, bits
		// 5–8 wrap type, bits 9–12 wrap side, bit 13 simple wrap and bit 15 anchor lock. For
		// example, 35 gives header true, horizontal 1, vertical 0 and wrap type 1.
		int options = source.readUInt16() & 65535;
		headerFlag = (options & 1) != 0;
		horizontalPosition = (int)((options & 6) >> 1);
		verticalPosition = (options & 24) >> 3;
		wrapType = (int)((options & 480) >> 5);
		wrapSide = (options & 7680) >> 9;
		simpleWrap = (options & 8192) != 0;
		anchorLocked = (options & 32768) != 0;

		reserved = source.readInt32();

		StringFormatter.format("(fHdr:{0}, bx: {1}, by: {2}, wr: {3}, wrk: {4}, fRcaSimple: {5}, fAnchorLock: {6})",
			headerFlag, horizontalPosition, verticalPosition, wrapType, wrapSide, simpleWrap, anchorLocked);
	}

	ShapeAnchor(ShapeBase shape)
	{
		shapeId = shape.getId();
		headerFlag = false;
		simpleWrap = false;

		ShapeBounds bounds = ShapeBounds.from(shape);

		if (shape.getWrapType() != 0)
		{
			horizontalPosition = shape.getRelativeHorizontalPosition();
			// Positions are clamped to 2 so they fit the two-bit fields when written.
			if (horizontalPosition > 2)
				horizontalPosition = 2;
			verticalPosition = shape.getRelativeVerticalPosition();
			if (verticalPosition > 2)
				verticalPosition = 2;
			wrapType = shape.getWrapType();
			wrapSide = shape.getWrapSide();
			behindText = shape.getBehindText();
			anchorLocked = shape.getAnchorLocked();
		}
		else
		{
			// Shapes with wrap type 0 are stored at the origin with positions 2, wrap type 3 and a
			// locked anchor.
			bounds.x = 0;
			bounds.y = 0;
			horizontalPosition = 2;
			verticalPosition = 2;
			wrapType = 3;
			wrapSide = 0;
			behindText = false;
			anchorLocked = true;
		}

		left = MapUtil.roundToInt(bounds.x);
		top = MapUtil.roundToInt(bounds.y);
		// The right and bottom edges are rounded from the summed extent; for example x 10.4 and
		// width 5.4 give 16, not 10 + 5.
		right = MapUtil.roundToInt(bounds.x + bounds.width);
		bottom = MapUtil.roundToInt(bounds.y + bounds.height);
		reserved = 0;
	}

	@Override
	public final void handle(BinaryWriter target) throws Exception
	{
		target.writeInt32(shapeId);
		target.writeInt32(left);
		target.writeInt32(top);
		target.writeInt32(right);
		target.writeInt32(bottom);

		// The option word is rebuilt with the same bit layout as the reader, and the writer also
		// sets bit 14 for behind-text.
		int options = 0 |
			(headerFlag ? 1 : 0) |
			(horizontalPosition << 1) |
			(verticalPosition << 3) |
			(wrapType << 5) |
			(wrapSide << 9) |
			(simpleWrap ? 8192 : 0) |
			(behindText ? 16384 : 0) |
			(anchorLocked ? 32768 : 0);

		// The cast keeps the low 16 bits, so a set bit 15 is written even though the short becomes
		// negative.
		target.writeInt16((short)options);

		target.writeInt32(reserved);
	}

	private static boolean loggingEnabled = false;
}
