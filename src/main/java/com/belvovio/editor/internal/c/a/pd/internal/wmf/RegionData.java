/*
 * Builds a region from rectangles, reads it from record bytes and writes it back, keeping it as a
 * list of scans plus a bounding box. The constructor cuts the rectangles into horizontal bands at
 * every distinct top and bottom edge and stores one scan per covered band; getSize and write must
 * agree byte for byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf;

import com.belvovio.editor.internal.c.a.pd.internal.wmf2.ByteReader;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The Region object of META_CREATEREGION: the union of rectangles as y-banded scans. Each scan covers the
 * rows top..bottom and lists the x spans (left, right pairs, sorted and not overlapping) inside it.
 * Layout: nextInChain, objectType (6), objectCount, regionSize, scanCount, maxScan, the bounding box
 * (left, top, right, bottom), then per scan count, top, bottom, the spans and count again.
 */
public final class RegionData
{
	/**
	 * Each entry is {top, bottom, x0, x1, x2, x3, ...}: the two band edges followed by an even
	 * number of x values, two per span.
	 */
	private final List<int[]> scans = new ArrayList<int[]>();
	private Rectangle bounds = new Rectangle();

	public RegionData()
	{
	}

	public RegionData(Rectangle[] rectangles)
	{
		TreeSet<Integer> edges = new TreeSet<Integer>();
		for (Rectangle r : rectangles)
		{
			if (!r.isEmpty())
			{
				edges.add(r.y);
				edges.add(r.y + r.height);
				// The first non-empty rectangle is copied instead of unioned, so the origin of the
				// initial empty box is not pulled into the bounds.
				bounds = bounds.isEmpty() ? new Rectangle(r) : bounds.union(r);
			}
		}
		// Example: (0,0,10,10) and (5,5,10,10) give edges 0, 5, 10, 15 and three bands: 0..5 with
		// span 0..10, 5..10 with 0..15, and 10..15 with 5..15. Bands that no rectangle covers are
		// dropped.
		Integer top = null;
		for (Integer bottom : edges)
		{
			if (top != null)
			{
				int[] spans = spansOfBand(rectangles, top, bottom);
				if (spans.length > 0)
				{
					int[] scan = new int[2 + spans.length];
					scan[0] = top;
					scan[1] = bottom;
					System.arraycopy(spans, 0, scan, 2, spans.length);
					scans.add(scan);
				}
			}
			top = bottom;
		}
	}

	/** The merged x spans of the rectangles that cover the whole band top..bottom. */
	private static int[] spansOfBand(Rectangle[] rectangles, int top, int bottom)
	{
		List<int[]> spans = new ArrayList<int[]>();
		for (Rectangle r : rectangles)
		{
			// Bands lie between consecutive edges, so any rectangle overlapping a band covers it
			// wholly, and this test finds exactly the overlapping ones.
			if (!r.isEmpty() && r.y <= top && r.y + r.height >= bottom)
			{
				spans.add(new int[]{r.x, r.x + r.width});
			}
		}
		spans.sort((a, b) -> Integer.compare(a[0], b[0]));
		List<int[]> merged = new ArrayList<int[]>();
		for (int[] span : spans)
		{
			int[] last = merged.isEmpty() ? null : merged.get(merged.size() - 1);
			// Spans that overlap or just touch are joined: 0..5 and 5..8 become 0..8.
			if (last != null && span[0] <= last[1])
			{
				last[1] = Math.max(last[1], span[1]);
			}
			else
			{
				merged.add(new int[]{span[0], span[1]});
			}
		}
		int[] result = new int[merged.size() * 2];
		for (int i = 0; i < merged.size(); i++)
		{
			result[2 * i] = merged.get(i)[0];
			result[2 * i + 1] = merged.get(i)[1];
		}
		return result;
	}

	/** The rectangles of the region, one per span of each scan. */
	public Rectangle[] getRectangles()
	{
		List<Rectangle> result = new ArrayList<Rectangle>();
		for (int[] scan : scans)
		{
			for (int i = 2; i < scan.length; i += 2)
			{
				result.add(new Rectangle(scan[i], scan[0], scan[i + 1] - scan[i], scan[1] - scan[0]));
			}
		}
		return result.toArray(new Rectangle[0]);
	}

	public Rectangle getBounds()
	{
		return bounds;
	}

	/**
	 * 22 header bytes, then per scan 6 for count, top and bottom, 2 per x value and 2 for the
	 * trailing count; the example's three scans of two x values each give 22 + 3 * 12 = 58.
	 */
	public int getSize()
	{
		int size = 22;
		for (int[] scan : scans)
		{
			size += 6 + (scan.length - 2) * 2 + 2;
		}
		return size;
	}

	public void read(byte[] buff, int offset)
	{
		// The first ten header bytes and maxScan at offset 12 are not read; each scan is sized
		// from its own count.
		int scanCount = ByteReader.readShort(buff, offset + 10);
		int left = ByteReader.readShort(buff, offset + 14);
		int top = ByteReader.readShort(buff, offset + 16);
		int right = ByteReader.readShort(buff, offset + 18);
		int bottom = ByteReader.readShort(buff, offset + 20);
		bounds = new Rectangle(left, top, right - left, bottom - top);
		scans.clear();
		int at = offset + 22;
		for (int i = 0; i < scanCount; i++)
		{
			int count = ByteReader.readUnsignedShort(buff, at);
			int[] scan = new int[2 + count];
			scan[0] = ByteReader.readShort(buff, at + 2);
			scan[1] = ByteReader.readShort(buff, at + 4);
			for (int j = 0; j < count; j++)
			{
				scan[2 + j] = ByteReader.readShort(buff, at + 6 + j * 2);
			}
			scans.add(scan);
			at += 6 + count * 2 + 2;
		}
	}

	public int write(byte[] buff, int offset)
	{
		// maxScan is the largest number of x values in any scan, not the number of spans.
		int maxScan = 0;
		for (int[] scan : scans)
		{
			maxScan = Math.max(maxScan, scan.length - 2);
		}
		ByteReader.writeShort(buff, offset, (short) 0);
		ByteReader.writeShort(buff, offset + 2, (short) 6);
		ByteReader.writeInt(buff, offset + 4, 0);
		ByteReader.writeShort(buff, offset + 8, (short) getSize());
		ByteReader.writeShort(buff, offset + 10, (short) scans.size());
		ByteReader.writeShort(buff, offset + 12, (short) maxScan);
		ByteReader.writeShort(buff, offset + 14, (short) bounds.x);
		ByteReader.writeShort(buff, offset + 16, (short) bounds.y);
		ByteReader.writeShort(buff, offset + 18, (short) (bounds.x + bounds.width));
		ByteReader.writeShort(buff, offset + 20, (short) (bounds.y + bounds.height));
		offset += 22;
		for (int[] scan : scans)
		{
			int count = scan.length - 2;
			// The count is written before and after the x values, matching read, which skips the
			// trailing copy.
			ByteReader.writeShort(buff, offset, (short) count);
			ByteReader.writeShort(buff, offset + 2, (short) scan[0]);
			ByteReader.writeShort(buff, offset + 4, (short) scan[1]);
			offset += 6;
			for (int j = 0; j < count; j++)
			{
				ByteReader.writeShort(buff, offset, (short) scan[2 + j]);
				offset += 2;
			}
			ByteReader.writeShort(buff, offset, (short) count);
			offset += 2;
		}
		return offset;
	}
}
