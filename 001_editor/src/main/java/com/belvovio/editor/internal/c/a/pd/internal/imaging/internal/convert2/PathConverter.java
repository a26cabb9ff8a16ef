/*
 * Builds a GraphicsPath2 from an EMF+ path block. The block's cells become one type byte per
 * entry, its data becomes the points, and one flag bit tells PointConverter how to read those
 * points. BrushConverter uses this for path-filled gradient brushes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusPathArrayData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Flags;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.NibblePair;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.TableBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.PointConverter;
import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 * Converts EMF+ paths.
 */
public class PathConverter
{
	/**
	 * Convert EMF+ Path object to GraphicsPath
	 */
	public static GraphicsPath2 convertPath(TableBlock block)
	{
		byte[] pointTypes = PathConverter.convertPathTypes(block.getCells());
		Array2 points = block.getData();
		// Bit 0x800 of the flags sets curved. For example, flags 0x0801 give 0x800, which is
		// greater than 0, so curved is true, while flags 0x0001 give 0 and curved is false.
		boolean curved = (block.getFlags() & 0x800) > 0;
		return new GraphicsPath2(PointConverter.getPoints(points, curved, false), pointTypes);
	}

	private static byte[] convertPathTypes(EmfPlusPathArrayData[] items)
	{
		byte[] bytes = new byte[items.length];
		int i = 0;
		for (EmfPlusPathArrayData e : items)
		{
			if ( e instanceof NibblePair )
			{
				// Each item keeps only its low 8 bits, so a value of 0x1A3 becomes 0xA3. An item
				// that is not a NibblePair is cast to Flags, and any other type throws
				// ClassCastException. The counter i moves in step with the loop, so items[i] is
				// always the current element e.
				bytes[i] = (byte)(((NibblePair)items[i]).getPacked() & 0xFF);
			}
			else
			{
				bytes[i] = (byte)(((Flags)items[i]).getValue() & 0xFF);
			}
			i++;
		}
		return bytes;
	}
}
