package com.belvovio.editor.internal.formatting;

/// Frame properties record.
public class FrameRecord extends AbstractProperties {
	private int width; ///< Get the frame width.

	/// Create a new instance of the <see cref="FrameRecord" /> class.
	public FrameRecord(BaseRecord stream) {
		super(stream);
	}

	/// Gets whether bit 15 of the option field is set.
	public final boolean isVisible() {
		return hasBit(15);
	}

    public final int getWidth() {
		return this.width;
    }

	/**
	 * Stored without checks, so zero and negative widths are kept. The width does not touch the
	 * option field.
	 */
	public final void setWidth(int value) {
		this.width = value;
	}
}
