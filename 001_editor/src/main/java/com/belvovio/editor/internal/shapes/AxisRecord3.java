/*
 * Builds a fixed 30-byte chart record with preset defaults, then applyAxis overwrites its bytes
 * from an Axis. Tick marks and label position are remapped into bytes 0-2, and the label font
 * colour, rotation, reading order and background are packed into bytes 3-6 and 24-28. Values
 * outside the cases the code handles leave the constructor defaults in place.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.SystemColorPalette;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class AxisRecord3 extends RecordBase2
{
	AxisRecord3()
	{
		
		super.setType(0x101E);
		super.setLengthInt(30);
		
		// The buffer length matches the declared record length of 30. Byte 24 starts as 0x23, so
		// bits 0, 1 and 5 are set until applyAxis masks them off.
		super.data = new byte[30];
		data[0x1A] = 0x4D;
		data[0x18] = 0x23;
		data[0] = 0x01;
		data[2] = 0x01;
		data[3] = 0x01;
	}

	void applyAxis(Axis axis)
	{
		// Major and minor tick values 0-3 map to 3, 1, 0, 2. Any other value leaves the byte
		// untouched, so byte 0 keeps its default of 1 and byte 1 stays 0.
		int majorTickMark = axis.getMajorTickMark();
		switch (majorTickMark)
		{
			case 0: {
                data[0] = 3;
                break;
            }
			case 1: {
                data[0] = 1;
                break;
            }
			case 2: {
                data[0] = 0;
                break;
            }
			case 3: {
                data[0] = 2;
                break;
            }
		}
        int minorTickMark = axis.getMinorTickMark();
		switch (minorTickMark)
		{
			case 0: {
                data[1] = 3;
                break;
            }
			case 1: {
                data[1] = 1;
                break;
            }
			case 2: {
                data[1] = 0;
                break;
            }
			case 3: {
                data[1] = 2;
                break;
            }
		}
        // Label positions 0-3 map to 2, 1, 3, 0; any other value keeps the default of 1 in byte 2.
        int labelPosition = axis.getTickLabelPosition();
		switch (labelPosition)
		{
			case 0: {
				data[2] = 2;
                break;
            }
			case 1: {
				data[2] = 1;
                break;
            }
			case 2: {
				data[2] = 3;
                break;
            }
			case 3: {
				data[2] = 0;
                break;
            }
		}
        TickLabels labels = axis.tickLabels();
		if (labels != null)
		{
			Font font = labels.font();
			if (font != null)
			{
				byte[] target = this.data;
                int offset = 0;
                boolean[] colorFlags = new boolean[] { false };
                // Colour is written only when the index is non-negative, is neither of the two
                // excluded values and the font has a colour. Otherwise bytes 3-6 and 26-27 and bit
                // 0 of byte 24 keep their defaults; the mask 254 clears that bit.
                int colorIndex = font.getColorIndex(false, colorFlags);
                boolean colorFlag = colorFlags[0];
				// colour index goes to bytes 26-27, the RGB value to bytes 4-6
				if (colorIndex >= 0 && colorIndex != 0x7FFF && colorIndex != 0x7FF7 && !SystemColorPalette.isNullOrEmpty(font.getColor()))
				{
					System.arraycopy(ByteConverter2.getBytes(colorIndex), offset, target, 26, 2);
					data[3] = 1;
					data[4] = SystemColorPalette.getRed(font.getColor());
					data[5] = SystemColorPalette.getGreen(font.getColor());
					data[6] = SystemColorPalette.getBlue(font.getColor());
					data[24] = (byte)(data[24] & 254);
				}
			}
			// Angles outside -90..90, other than 255, leave byte 28 at 0. Stacked text stores
			// 0xFF, and a negative angle is stored as 90 minus it, so -45 becomes 135 and -90
			// becomes 180.
			if (labels.getRotationAngle() >= -90 && labels.getRotationAngle() <= 90 || labels.getRotationAngle() == 255)
			{
				if (labels.isStackedText())
				{
					data[28] = -1;
				}
				else if (labels.getRotationAngle() < 0)
				{
					data[28] = (byte)(90 - labels.getRotationAngle());
				}
				else
				{
					data[28] = (byte)labels.getRotationAngle();
				}
			}
			// bits 2-3 of byte 24 hold the text rotation mode
			if (labels.isStackedText())
			{
				// Every rotation case also clears bit 5 with mask 223, except angle 0 with
				// automatic rotation, which leaves that bit as it was.
				byte[] bytes = this.data;
				bytes[24] = (byte)(bytes[24] | 1 << 2);
				bytes = this.data;
				bytes[24] = (byte)(bytes[24] & 223);
			}
			else
			{
				// The switch matches exact angles only, so 45 falls to the default case: the mode
				// bits are cleared while byte 28 still holds 45.
				switch (labels.getRotationAngle())
				{
					case -90: {
						byte[] bytes = this.data;
						bytes[24] = (byte)(bytes[24] | 3 << 2);
						bytes = this.data;
						bytes[24] = (byte)(bytes[24] & 223);
						break;
					}
					case 0: {
						byte[] bytes = this.data;
						bytes[24] = (byte)(bytes[24] & ~(3 << 2));
						if (!labels.isAutomaticRotation()) {
							bytes = this.data;
							bytes[24] = (byte)(bytes[24] & 223);
						}
						break;
					}
					case 90: {
						byte[] bytes = this.data;
						bytes[24] = (byte)(bytes[24] | 2 << 2);
						bytes = this.data;
						bytes[24] = (byte)(bytes[24] & 223);
						break;
					}
					case 255: {
						byte[] bytes = this.data;
						bytes[24] = (byte)(bytes[24] | 1 << 2);
						bytes = this.data;
						bytes[24] = (byte)(bytes[24] & 223);
						break;
					}
					default: {
						byte[] bytes = this.data;
						bytes[24] = (byte)(bytes[24] & ~(3 << 2));
						bytes = this.data;
						bytes[24] = (byte)(bytes[24] & 223);
					}
				}
			}
			// Reading order 1 sets bit 6 of byte 25 and 2 sets bit 7; other values set nothing.
			switch (labels.getReadingOrder())
			{
				case 1: {
					byte[] bytes = this.data;
					bytes[25] = (byte)(bytes[25] | 1 << 6);
					break;
				}
				case 2: {
					byte[] bytes = this.data;
					bytes[25] = (byte)(bytes[25] | 1 << 7);
					break;
				}
			}
			// This runs after the colour block, so its byte 3 value replaces the 1 written there.
			// Both modes clear bit 1 of byte 24.
			switch (labels.getBackgroundMode())
			{
				case 1: {
					byte[] bytes = this.data;
					bytes[24] = (byte)(bytes[24] & ~2);
					this.data[3] = 2;
					break;
				}
				case 2: {
					byte[] bytes = this.data;
					bytes[24] = (byte)(bytes[24] & ~2);
					this.data[3] = 1;
					break;
				}
			}
		}
	}
}
