package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.c.a.e.internal.state.GraphicsNode;

/// Fill properties record.
public class FillRecord extends AbstractOptionRecord {
	private int fillWidth; ///< Get the width of this fill.
	private GraphicsNode fillPaint; ///< Get the fill paint.

	/// Create a new instance of the <see cref="FillRecord" /> class.
	public FillRecord(BaseRecord stream) {
		super(stream);
	}

	/// Gets whether bit 15 of the option field is set.
	public final boolean isFilled() {
		return hasBit(15);
	}

	/// Gets bits 8 to 14 of the option field.
	public final byte getFillAlpha() {
		// Bit 15 is masked off, so the result is 0 to 127; option 0xFF05 gives 127.
		return (byte)((getOption() & 0x7F00) >> 8);
	}

	/// Gets the low byte of the option field.
	public final byte getFillStyle() {
		// Option 0x8003 gives fill style 3 and isFilled true.
		return getOptionByte();
	}

	public final int getFillWidth() {
		return this.fillWidth;
    }

	public final void setFillWidth(int value) {
		this.fillWidth = value;
	}

	public final GraphicsNode getFillPaint() {
		return this.fillPaint;
    }

	public final void setFillPaint(GraphicsNode value) {
		this.fillPaint = value;
	}
}
