/*
 * Writes four output bytes for each one-byte gray pixel, treating the gray value as equal red,
 * green and blue, and starts each row from its own source and destination offsets.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class GrayToCmyk extends PixelRowConverter {
	@Override
	protected void convertLine(byte[] source, int srcOffset, int dbs, int columns, int rows, byte[] dest, int dstIndex,
			int dstLineSize) {
		for (int row = 0; row < rows; row++) {
			int srcLineStart = srcOffset + sourceLineSize * row;
			int dstPos = dstIndex + row * dstLineSize;
			for (int col = 0; col < columns; col++) {
				byte altSrc = source[col + srcLineStart];

				// All three channels take the same gray value.
				double red = ((int) altSrc & 0xFF) / 255.0D;
				double green = ((int) altSrc & 0xFF) / 255.0D;
				double blue = ((int) altSrc & 0xFF) / 255.0D;

				// maxC ends up equal to the gray value, because all three inputs are equal and
				// none exceeds 1. The first three outputs are therefore always 0 and the fourth is
				// 255 times the gray: gray 0 gives 0,0,0,0, and gray 255 takes the first branch
				// and gives 0,0,0,255.
				double maxC = MathUtils.min(1.0D, green);
				maxC = MathUtils.min(maxC, blue);
				maxC = MathUtils.min(maxC, red);

				double c;
				double m;
				double y;
				if (MathUtils.abs(maxC - 1.0D) < 0.001D) {
					c = 0.0D;
					m = 0.0D;
					y = 0.0D;
				} else {
					c = (green - maxC) / (1.0D - maxC);
					m = (blue - maxC) / (1.0D - maxC);
					y = (red - maxC) / (1.0D - maxC);
				}

				dest[(dstPos++)] = TypeHelper.doubleToByte(MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * c)));
				dest[(dstPos++)] = TypeHelper.doubleToByte(MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * m)));
				dest[(dstPos++)] = TypeHelper.doubleToByte(MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * y)));
				dest[(dstPos++)] = TypeHelper.doubleToByte(MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * maxC)));
			}
		}
	}
}
