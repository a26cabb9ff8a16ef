/*
 * Builds a fixed 20-byte record of type 4105 that describes a marker: foreground and background
 * RGB, their palette indexes, a flags byte, a style code and a size. The constructor seeds
 * defaults; applyMarker then reads a Marker and overwrites parts of the buffer. Explicit colors
 * are resolved through the palette mapper; automatic ones get an index derived from the id, or a
 * flag bit, before the style code and size are written last.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

class ShapeStyleWriter extends RecordBase2
{
	private ColorPalette2 paletteMapper;

	ShapeStyleWriter(ColorPalette2 paletteMapper)
	{
		setType(4105);
		this.paletteMapper = paletteMapper;
		setLengthInt(20);
		// Layout: bytes 0-2 foreground RGB, 4-6 background RGB, 8 style code, 10 flags, 12
		// foreground index, 14 background index, 16-17 size.
		data = new byte[20];
		data[10] = 1;
		data[12] = 77;
		data[14] = 77;
		data[16] = 60;
	}

	void applyMarker(Marker marker, int id)
	{
		if (marker.getMarkerStyle() == 0)
		{
			data[10] = (byte)((int)data[10] & 0xfe);
		}
		else
		{
			data[10] = (byte)((int)data[10] & 0xfe);
		}

		switch (marker.getForegroundColorSetType())
		{
			case 0 :
				// The automatic index is (32 + id) % 56; for example, id 3 gives 35 and id 30
				// gives 62 % 56 = 6.
				data[12] = (byte)((32 + id) % 56);
				break;

			case 1 :
				// Type 1 sets flag bit 0x20 and leaves the foreground index at its default of 77.
				data[10] = (byte)((int)data[10] | 0x20);
				break;

			case 2 :
				// Type 2 with an empty color leaves the color bytes and index as they were.
				if (!com.belvovio.editor.internal.bytestreams.util.SystemColorPalette.isNullOrEmpty(marker.getForegroundColor()))
				{
					int idx = paletteMapper.findIndex(marker.getForegroundColor());
					setForeground(marker.getForegroundColor(), idx);
				}
				break;

		}


		switch (marker.getBackgroundColorSetType())
		{
			case 0 :
				data[14] = (byte)((32 + id) % 56);
				break;

			case 1 :
				// Background type 1 uses flag bit 0x10, mirroring 0x20 for the foreground.
				data[10] = (byte)((int)data[10] | 0x10);
				break;

			case 2 :
				if (!com.belvovio.editor.internal.bytestreams.util.SystemColorPalette.isNullOrEmpty(marker.getBackgroundColor()))
				{
					int idx = paletteMapper.findIndex(marker.getBackgroundColor());
					setBackground(marker.getBackgroundColor(), idx);
				}
				break;

		}

		setStyle(marker.getMarkerStyle(), id);
		writeSize(marker.getMarkerSize());
	}

	private void setForeground(Color color, int index)
	{
		// An index of -1 means no exact palette match, so the nearest entry is used while the RGB
		// bytes still hold the exact color.
		if (index == -1)
			index = paletteMapper.nearestIndex(color);

		data[0] = com.belvovio.editor.internal.bytestreams.util.SystemColorPalette.getRed(color);
		data[1] = com.belvovio.editor.internal.bytestreams.util.SystemColorPalette.getGreen(color);
		data[2] = com.belvovio.editor.internal.bytestreams.util.SystemColorPalette.getBlue(color);
		data[12] = (byte)index;
	}

	private void setBackground(Color color, int index)
	{
		if (index == -1)
			index = paletteMapper.nearestIndex(color);

		data[4] = com.belvovio.editor.internal.bytestreams.util.SystemColorPalette.getRed(color);
		data[5] = com.belvovio.editor.internal.bytestreams.util.SystemColorPalette.getGreen(color);
		data[6] = com.belvovio.editor.internal.bytestreams.util.SystemColorPalette.getBlue(color);
		data[14] = (byte)index;
	}

	private void writeSize(int markerSize)
	{
		// The size is scaled by 20 and the first two bytes of the converted array go into bytes
		// 16-17; for example, size 5 stores 100.
		System.arraycopy(com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2.toBytes(markerSize * 20), 0, data, 16, 2);
	}

	// Maps the marker style to its record code; style 0 picks an automatic style from the id.
	private void setStyle(int markerStyle, int id)
	{
		if (markerStyle == 0)
			markerStyle = toStyleCode(id);

		// The 1-10 style range maps to codes 0-9; for example, style 9 writes code 3.
		switch (markerStyle)
		{
			case 1 :
				data[8] = 8;
				break;

			case 2 :
				data[8] = 7;
				break;

			case 3 :
				data[8] = 2;
				break;

			case 4 :
				data[8] = 6;
				break;

			case 5 :
				data[8] = 0;
				break;

			case 6 :
				data[8] = 9;
				break;

			case 7 :
				data[8] = 1;
				break;

			case 8 :
				data[8] = 5;
				break;

			case 9 :
				data[8] = 3;
				break;

			case 10 :
				data[8] = 4;
				break;

			case 0 :
				data[8] = 2;
				break;
		}
	}

	// Automatic styles cycle through nine marker styles by id.
	private int toStyleCode(int id)
	{
		// An id of -1 maps straight to style 7, record code 1.
		if (id == -1)
			return 7;

		// For non-negative ids this gives 2 to 10; for example, id 11 gives 11 % 9 + 2 = 4, so
		// style 9. Other negative ids fall below 2, match no case, and return 5.
		switch ((id % 9) + 2)
		{
			case 2 :
				return 3;

			case 3 :
				return 7;

			case 4 :
				return 9;

			case 5 :
				return 10;

			case 6 :
				return 8;

			case 7 :
				return 1;

			case 8 :
				return 6;

			case 9 :
				return 4;

			case 10 :
				return 2;

		}

		return 5;
	}
}
