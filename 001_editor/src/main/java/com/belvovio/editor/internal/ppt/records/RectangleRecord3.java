/*
 * Holds a shape rectangle as a Rectangle2 and converts it to and from a binary record body.
 * Reading accepts a 32-bit or a 16-bit corner layout and turns the corners into location and size.
 * Writing always emits the 16-bit layout, which matches the 8 bytes getRecordSize reports.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Represents a rectangle atom which stores shape rectangle coordinates and sizes.
 */
public class RectangleRecord3 extends Record implements IRectangle {
	private Rectangle2 bounds = new Rectangle2(0, 0, 0, 0);

	/**
	 * Initializes a new instance of the {@link RectangleRecord3} class.
	 */
	public RectangleRecord3() {
		super(61456, (byte) 0);
	}

	@Override
	protected void readData(BinaryReader2 reader) {
		int top;
		int right;
		int bottom;
		int left;
		// Header version 16 selects four 32-bit values in left, top, right, bottom order; any
		// other version selects 16-bit values in top, left, right, bottom order.
		if (getHeader().getVersion() == 16)
		{
			left = reader.readInt32();
			top = reader.readInt32();
			right = reader.readInt32();
			bottom = reader.readInt32();
		} else {
			top = reader.readInt16();
			left = reader.readInt16();
			right = reader.readInt16();
			bottom = reader.readInt16();
		}

		// Corners may arrive swapped, so the smaller edge becomes the origin and the absolute
		// difference the size: left 100, right 40 gives x 40, width 60.
		this.bounds = new Rectangle2(MathHelper.min(left, right), MathHelper.min(top, bottom), MathHelper.abs(right - left), MathHelper.abs(bottom - top));
	}

	@Override
	public void writeData(BinaryWriter writer) {
		writer.writeShort((short) (bounds.getTop()));
		writer.writeShort((short) (bounds.getLeft()));
		// Right and bottom edges are rebuilt as origin plus size.
		writer.writeShort((short) (bounds.getLeft() + bounds.getWidth()));
		writer.writeShort((short) (bounds.getTop() + bounds.getHeight()));
	}

	@Override
	public int getRecordSize() {
		return 8;
	}

	/**
	 * Gets or sets the left.
	 */
	@Override
	public final int getLeft() {
		return this.bounds.getLeft();
	}


	public final void setLeft(int value) {
		this.bounds.setLeft(value);
	}

	/**
	 * Gets or sets the top.
	 */
	@Override
	public final int getTop() {
		return this.bounds.getTop();
	}


	public final void setTop(int value) {
		this.bounds.setTop(value);
	}

	/**
	 * Gets or sets the width.
	 */
	@Override
	public final int getWidth() {
		return this.bounds.getWidth();
	}


	public final void setWidth(int value) {
		this.bounds.setWidth(value);
	}

	/**
	 * Gets or sets the height.
	 */
	@Override
	public final int getHeight() {
		return this.bounds.getHeight();
	}


	public final void setHeight(int value) {
		this.bounds.setHeight(value);
	}

	/**
	 * Gets or sets the bounds.
	 */
	public final Rectangle2 getBounds() {
		return bounds;
	}


	public final void setBounds(Rectangle2 value) {
		// Stores a new rectangle built from the argument's location and size, while getBounds
		// returns the stored instance itself.
		bounds = new Rectangle2(value.getLocation(), value.getSize());
	}
}
