/*
 * Encodes one 4×4 block of ARGB pixels as DXT1. It gathers the in-bounds pixels, picks two
 * endpoint colors and builds a four-entry palette through ColorInterpolator. It then maps each
 * pixel to its nearest palette entry and writes the two endpoints as 565 values, followed by a
 * 32-bit index word. Only the endpoints and indices are stored; the interpolated entries serve
 * only to choose indices. Clipped pixels at the right or bottom edge contribute nothing.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxt;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.bytestream.DataStream;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;
import com.belvovio.editor.internal.c.a.i.internal.colors.ColorConverter2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.globalization.MathHelper;

public final class Dxt1Encoder
{

	public static void encodeBlock(DataStream compressedData, int blockX, int blockY, Rectangle blockRect, int[] pixels)
	{
		if (compressedData == null)
			throw new ArgumentNullException("compressedData");
		if (pixels == null)
			throw new ArgumentNullException("pixels");
		Color[] palette = createPalette(blockX, blockY, blockRect, pixels);
		int indices = computeIndices(blockX, blockY, blockRect, pixels, palette);
		// Exactly 8 bytes per block are written, matching DxtConstants.blockByteSize, so the
		// walker's shared stream advances one block at a time.
		compressedData.writeUInt16(ColorConverter2.toRgb565(palette[0]));
		compressedData.writeUInt16(ColorConverter2.toRgb565(palette[1]));
		compressedData.writeUInt32(indices);
	}

	private static Color[] createPalette(int blockX, int blockY, Rectangle blockRect, int[] pixels)
	{
		IntList uniqueColors = collectBlockPixels(blockX, blockY, blockRect, pixels);
		// Only a pixel whose packed ARGB value is exactly 0 sets this flag; any other low-alpha
		// pixel does not.
		boolean hasTransparency = uniqueColors.contains(0);
		int min = 0;
		int max = 0;
		int[] minRef = { min };
		int[] maxRef = { max };
		findEndpoints(uniqueColors, minRef, maxRef);
		min = minRef[0];
		max = maxRef[0];
		// Without a 0 pixel the smaller 565 endpoint goes first: min 100 and max 200 give p0 100
		// and p1 200.
		int p0 = hasTransparency ? MathHelper.max(min, max) : MathHelper.min(min, max);
		int p1 = hasTransparency ? MathHelper.min(p0, max) : MathHelper.max(p0, max);
		Color c0 = ColorConverter2.fromRgb565(p0);
		Color c1 = ColorConverter2.fromRgb565(p1);
		Color c2 = new Color();
		Color c3 = new Color();
		Color[] c2Ref = { c2 };
		Color[] c3Ref = { c3 };
		ColorInterpolator.interpolatePalette(hasTransparency, c0, c1, c2Ref, c3Ref);
		c2 = c2Ref[0];
		c3 = c3Ref[0];
		return new Color[] { c0, c1, c2, c3 };
	}

	private static int computeIndices(int blockX, int blockY, Rectangle blockRect, int[] pixels, Color[] palette)
	{
		int indices = 0;
		for (int i = 0; i < DxtConstants.blockPixelCount; i++)
		{
			Point relPos = BlockIndex.getPixelCoord(blockX, blockY, i);

			// Skipped pixels leave their two bits of the word at 0.
			if (relPos.getX() >= blockRect.getWidth() || relPos.getY() >= blockRect.getHeight())
				continue;

			int pixelIdx = BlockIndex.getPixelIndex(relPos, blockRect.getWidth());
			Color col = ColorConverter2.toColor(pixels[pixelIdx]);
			int bestIdx = findNearestColorIndex(palette, col);

			// each pixel takes two bits of the index word
			int shift = i * 2;
			indices |= (bestIdx << shift);
		}
		return indices;
	}

	private static IntList collectBlockPixels(int blockX, int blockY, Rectangle blockRect, int[] pixels)
	{
		IntList result = new IntList();
		for (int i = 0; i < DxtConstants.blockPixelCount; i++)
		{
			Point relPos = BlockIndex.getPixelCoord(blockX, blockY, i);
			if (relPos.getX() < blockRect.getWidth() && relPos.getY() < blockRect.getHeight())
				result.add(pixels[BlockIndex.getPixelIndex(relPos, blockRect.getWidth())]);
		}
		return result;
	}

	// Sorts the block pixels and takes the first and last as 16-bit endpoint colors
	private static void findEndpoints(IntList uniqueColors, int[] minRef, int[] maxRef)
	{
		uniqueColors.sort();
		// Endpoints follow the order of the packed int values, not distance in color space, and
		// each is narrowed to 565 before use.
		minRef[0] = ColorConverter2.toRgb565(ColorConverter2.toColor(uniqueColors.get(0)));
		maxRef[0] = ColorConverter2.toRgb565(ColorConverter2.toColor(uniqueColors.get(uniqueColors.size() - 1)));
	}

	private static int findNearestColorIndex(Color[] palette, Color col)
	{
		int bestIdx = -1;
		int bestDistSq = Integer.MAX_VALUE;
		for (int cIdx = 0; cIdx < palette.length; cIdx++)
		{
			int diffA = (col.getA() & 0xFF) - (palette[cIdx].getA() & 0xFF);
			int diffR = (col.getR() & 0xFF) - (palette[cIdx].getR() & 0xFF);
			int diffG = (col.getG() & 0xFF) - (palette[cIdx].getG() & 0xFF);
			int diffB = (col.getB() & 0xFF) - (palette[cIdx].getB() & 0xFF);
			// The sum is at most 4 × 255² = 260100, so it cannot overflow. The strict comparison
			// keeps the lowest index on ties, and with a four-entry palette the -1 start is always
			// replaced.
			int distSq = (diffA * diffA) + (diffR * diffR) + (diffG * diffG) + (diffB * diffB);
			if (distSq < bestDistSq)
			{
				bestDistSq = distSq;
				bestIdx = cIdx;
			}
		}
		return bestIdx;
	}

	private Dxt1Encoder()
	{
	}
}
