/*
 * Maintains a 12-byte line-format record body. Bytes 0 to 2 take red, green and blue, byte 4 the
 * line style, bytes 6 and 7 the weight, byte 8 a set of flag bits, and byte 10 a palette index.
 * The constructor sets defaults, and the two write methods overwrite fields from a Line, resolving
 * its color against the palette. Any byte a path does not touch keeps whatever the previous call
 * wrote.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.SystemColorPalette;
import com.belvovio.editor.internal.c.a.c.Color;

class LineStyleRecord extends RecordBase2 {
	private ColorPalette2 palette;
	private Line line;

	LineStyleRecord(ColorPalette2 palette) {
		this.palette = palette;
		this.setType(0x1007);
		this.setLengthInt(12);
		this.data = new byte[12];
		this.data[6] = -1;
		this.data[7] = -1;
		this.data[8] = 9;
		this.data[10] = 77;
	}

	void reset() {
		this.data[4] = 5;
		this.data[8] = 8;
		this.data[10] = 77;
	}

	void writeLineFormatIndexed(Line line, int offset) {
		this.line = line;
		// An invisible line gets fixed values and returns early, so the style, weight and auto-bit
		// steps below are skipped.
		if (!this.line.isVisible()) {
			this.data[4] = 5;
			this.data[6] = -1;
			this.data[7] = -1;
			this.data[8] = 8;
			this.data[10] = 77;
			return;
		}

		if (!SystemColorPalette.isNullOrEmpty(this.line.getColor())) {
			int colorIndex = this.palette.findIndex(this.line.getColor());
			// An exact palette match and the nearest entry are stored the same way, and the flag
			// byte is cleared to 0 before the auto bit is applied.
			if (colorIndex != -1) {
				this.data[0] = SystemColorPalette.getRed(this.line.getColor());
				this.data[1] = SystemColorPalette.getGreen(this.line.getColor());
				this.data[2] = SystemColorPalette.getBlue(this.line.getColor());
				this.data[10] = (byte) colorIndex;
				this.data[8] = 0;
			} else {
				Color color = this.line.getColor();
				int nearestIndex = this.palette.nearestIndex(color);
				this.data[0] = SystemColorPalette.getRed(this.line.getColor());
				this.data[1] = SystemColorPalette.getGreen(this.line.getColor());
				this.data[2] = SystemColorPalette.getBlue(this.line.getColor());
				this.data[10] = (byte) nearestIndex;
				this.data[8] = 0;
			}
		} else if (line.isAuto()) {
			this.data[0] = 0;
			this.data[1] = 0;
			this.data[2] = 0;
			this.data[10] = 77;
			this.data[8] = 9;
		} else {
			// cycle through the 56 palette entries starting at index 32
			int cycledIndex = (32 + offset) % 56;
			this.data[10] = (byte) cycledIndex;
			this.data[8] = 0;
		}

		this.data[4] = (byte) this.line.getStyle();
		// A weight of -1 becomes 0xFF in both bytes. Otherwise only the low byte of the weight is
		// kept, and byte 7 is 0.
		if (this.line.getWeight() == -1) {
			this.data[6] = -1;
			this.data[7] = -1;
		} else {
			this.data[6] = (byte) this.line.getWeight();
			this.data[7] = 0;
		}

		// Bit 0 of the flag byte follows isAuto, and the mask 254 clears just that bit.
		if (this.line.isAuto()) {
			this.data[8] |= 1;
		} else {
			this.data[8] &= 254;
		}

	}

	/**
	 * Unlike the indexed form, this writes the color before checking visibility. When flagged is
	 * true, the flag byte is overwritten with 4 for a palette color, an invisible line or any
	 * nonzero style.
	 */
	void writeLineFormatFlagged(Line line, boolean flagged) {
		this.line = line;
		if (!SystemColorPalette.isNullOrEmpty(this.line.getColor())) {
			Color color = this.line.getColor();
			int colorIndex = this.palette.findIndex(color);
			if (colorIndex != -1) {
				this.data[0] = SystemColorPalette.getRed(this.line.getColor());
				this.data[1] = SystemColorPalette.getGreen(this.line.getColor());
				this.data[2] = SystemColorPalette.getBlue(this.line.getColor());
				this.data[10] = (byte) colorIndex;
				// The mask keeps only the low three flag bits.
				this.data[8] &= 7;
				if (flagged) {
					this.data[8] = 4;
				}
			} else {
				int nearestIndex = this.palette.nearestIndex(color);
				// If no nearest entry is found, the color and index bytes are left unchanged.
				if (nearestIndex != -1) {
					this.data[0] = SystemColorPalette.getRed(this.line.getColor());
					this.data[1] = SystemColorPalette.getGreen(this.line.getColor());
					this.data[2] = SystemColorPalette.getBlue(this.line.getColor());
					this.data[10] = (byte) nearestIndex;
					this.data[8] &= 7;
					if (flagged) {
						this.data[8] = 4;
					}
				}
			}
		} else {
			this.data[0] = 0;
			this.data[1] = 0;
			this.data[2] = 0;
			this.data[10] = 77;
			this.data[8] = 9;
		}

		this.data[4] = (byte) this.line.getStyle();
		if (!this.line.isVisible()) {
			this.data[4] = 5;
			if (flagged) {
				this.data[8] = 4;
			}
		}

		if (this.data[4] != 0 && flagged) {
			this.data[8] = 4;
		}

		if (this.line.getWeight() == -1) {
			this.data[6] = -1;
			this.data[7] = -1;
		} else {
			this.data[6] = (byte) this.line.getWeight();
			this.data[7] = 0;
		}

		// This step runs last, so it lands on top of any flagged value: a flagged auto line ends
		// with 4 | 1 = 5.
		if (this.line.isAuto()) {
			this.data[8] |= 1;
		} else {
			this.data[8] &= 254;
		}

	}
}
