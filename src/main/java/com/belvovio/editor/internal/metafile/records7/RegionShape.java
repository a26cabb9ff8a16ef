/*
 * Represents a region as a bounding rectangle plus an array of rectangles, and implements
 * java.awt.Shape over them. The rectangles come from a given array, from readRectangles (a 32-bit
 * header and then 16-byte rectangles), or from readPolyRectangles (16-bit scan records, each
 * pairing one top and bottom with left/right pairs). The point and area tests check the bounds
 * first and then each rectangle in turn. Path iteration is handed to PathSegmentIterator.
 */
package com.belvovio.editor.internal.metafile.records7;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public final class RegionShape implements Shape, Cloneable
{
	/**
	 * Set to this by the array constructor and by readPolyRectangles; it is null after the
	 * no-argument constructor and is left unchanged by readRectangles.
	 */
	public RegionShape self;
	/**
	 * Bounding rectangle. contains and intersects test it first so a miss can return early.
	 */
	public Rectangle bounds;
	/**
	 * Rectangles that make up the region.
	 */
	public Rectangle[] rectangles;

	public RegionShape()
	{
		self = null;
	}

	public RegionShape(Rectangle[] rectangles)
	{
		this.self = null;
		// Bounds start as a copy of the first rectangle and grow by union with each later one. The
		// copy keeps bounds from being the same object as rectangles[0] when there is only one
		// rectangle. For example, (0,0,10,10) and (20,5,5,5) give bounds (0,0,25,10). An empty
		// array fails when index 0 is read.
		this.bounds = (Rectangle)rectangles[0].clone();
		// The array is kept as the same reference the caller passed, not copied.
		this.rectangles = rectangles;
		for (int i = 1; i < rectangles.length; i++)
			this.bounds = this.bounds.union(rectangles[i]);
		this.self = this;
	}

	/**
	 * Reads four 4-byte header ints, of which only the first and third are used, and a 16-byte
	 * bounds rectangle. It then reads count rectangles of 16 bytes each and returns the bytes
	 * consumed, counted from the record start.
	 */
	public int readRectangles(byte[] bytes, int offset)
	{
		int baseAddress = offset;
		int start = ByteUtils.readInt(bytes, offset);
		offset += 4;
		ByteUtils.readInt(bytes, offset);
		offset += 4;
		int count = ByteUtils.readInt(bytes, offset);
		offset += 4;
		// this header field is skipped without being read
		offset += 4;
		this.bounds = ByteUtils.readRectangle(bytes, offset);
		offset += 16;
		// A positive first int is an offset from the record start to the rectangle data and
		// replaces the position after the 32-byte header. For example, start 40 reads the
		// rectangles from baseAddress + 40, and the return value includes the gap.
		if (start > 0)
			offset = baseAddress + start;
		// Rejects a negative count, and for a nonzero count it also rejects a negative position or
		// data running past the end of the array, computing the size in long. A count of 0 skips
		// the length check and gives an empty array.
		if (count < 0 || (count > 0 && (offset < 0 || (long)count * 16 > (long)bytes.length - offset)))
			throw new IllegalArgumentException("Error reading region");
		this.rectangles = new Rectangle[count];
		for (int i = 0; i < count; i++)
		{
			this.rectangles[i] = ByteUtils.readRectangle(bytes, offset);
			offset += 16;
		}
		return offset - baseAddress;
	}

	/**
	 * Parses a 16-bit region record. The header holds 8 skipped bytes, a header size, a scan
	 * count, one more 2-byte value, and an 8-byte bounds rectangle, followed by the scan records.
	 * A first pass checks every scan and counts the rectangles before allocating; a second pass
	 * builds one rectangle per left/right pair. It returns the larger of the bytes read and the
	 * header size.
	 */
	public int readPolyRectangles(byte[] bytes, int offset) throws RenderException
	{
		int baseAddress = offset;
		offset += 8;
		int headerSize = ByteUtils.readUnsignedShort(bytes, offset);
		offset += 2;
		int recCount = ByteUtils.readUnsignedShort(bytes, offset);
		offset += 2;
		int numScans = ByteUtils.readUnsignedShort(bytes, offset);
		numScans /= 2;
		offset += 2;
		this.bounds = ByteUtils.readRectangleShort(bytes, offset);
		offset += 8;
		// first pass: validate every scan record and count the rectangles
		int scanOffset = offset;
		int total = 0;
		// Each scan holds a 2-byte coordinate count, a 2-byte top and bottom, that many 2-byte
		// coordinates, and a trailing 2-byte copy of the count. An odd count, or a trailing copy
		// that differs, throws RenderException.
		for (int scan = 0; scan < recCount; scan++)
		{
			int scanSize = ByteUtils.readUnsignedShort(bytes, scanOffset);
			scanOffset += 2;
			if ((scanSize & 1) == 1)
				throw new RenderException("Error reading WMF region");
			total += scanSize / 2;
			// Skips the top and bottom (4 bytes) and scanSize coordinates of 2 bytes each, landing
			// on the trailing count. For example, scanSize 4 skips 4 + 8 = 12 bytes and adds 2
			// rectangles.
			scanOffset += 4 + scanSize + scanSize;
			int flag = ByteUtils.readUnsignedShort(bytes, scanOffset);
			if (scanSize != flag)
				throw new RenderException("Error reading WMF region");
			scanOffset += 2;
		}
		// All scans must end within the declared header size, measured from the record start.
		if (scanOffset - baseAddress > headerSize)
			throw new RenderException("Error reading WMF region");
		// total was summed from these same scans, so the second pass fills the array exactly.
		this.rectangles = new Rectangle[total];
		int j = 0;
		for (int scan = 0; scan < recCount; scan++)
		{
			int scanSize = ByteUtils.readUnsignedShort(bytes, offset);
			offset += 2;
			int count = scanSize / 2;
			int top = ByteUtils.readShort(bytes, offset);
			offset += 2;
			int bottom = ByteUtils.readShort(bytes, offset);
			offset += 2;
			for (int pair = 0; pair < count; pair++)
			{
				int left = ByteUtils.readShort(bytes, offset);
				offset += 2;
				int right = ByteUtils.readShort(bytes, offset);
				offset += 2;
				// Each pair becomes a rectangle reaching from the scan's top to its bottom. For
				// example, top 10, bottom 20, left 5 and right 15 give (5, 10, 10, 10).
				this.rectangles[j++] = new Rectangle(left, top, right - left, bottom - top);
			}
			// Skips the trailing count already checked in the first pass.
			offset += 2;
		}
		this.self = this;
		// Returns at least headerSize, so a caller advancing by the result also skips any bytes
		// between the scans and the declared end.
		return Math.max(offset - baseAddress, headerSize);
	}

	@Override
	public Rectangle getBounds()
	{
		// Returns a copy, so callers cannot change the stored bounds.
		return (Rectangle)this.bounds.clone();
	}

	@Override
	public Rectangle2D getBounds2D()
	{
		return (Rectangle)this.bounds.clone();
	}

	@Override
	public boolean contains(double x, double y)
	{
		// A point outside the bounds is rejected before any rectangle is scanned.
		if (!this.bounds.contains(x, y))
			return false;
		for (int i = 0; i < this.rectangles.length; i++)
		{
			if (this.rectangles[i].contains(x, y))
				return true;
		}
		return false;
	}

	@Override
	public boolean contains(Point2D p)
	{
		return contains(p.getX(), p.getY());
	}

	@Override
	public boolean intersects(double x, double y, double w, double h)
	{
		// Same early rejection as contains: the bounds must intersect before each rectangle is
		// tried.
		if (!this.bounds.intersects(x, y, w, h))
			return false;
		for (int i = 0; i < this.rectangles.length; i++)
		{
			if (this.rectangles[i].intersects(x, y, w, h))
				return true;
		}
		return false;
	}

	@Override
	public boolean intersects(Rectangle2D r)
	{
		return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	@Override
	public boolean contains(double x, double y, double w, double h)
	{
		return false;
	}

	@Override
	public boolean contains(Rectangle2D r)
	{
		return contains(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	@Override
	public PathIterator getPathIterator(AffineTransform at)
	{
		// Builds a PathSegmentIterator over this region and the given transform.
		return new PathSegmentIterator(this, at);
	}

	@Override
	public PathIterator getPathIterator(AffineTransform at, double flatness)
	{
		// flatness is not used, so both overloads return the same kind of iterator.
		return new PathSegmentIterator(this, at);
	}

	@Override
	public Object clone()
	{
		RegionShape copy = null;
		try
		{
			// super.clone copies the fields; bounds and every rectangle are then cloned into a new
			// array so the copy shares no Rectangle with this region.
			copy = (RegionShape)super.clone();
			copy.bounds = (Rectangle)this.bounds.clone();
			copy.rectangles = new Rectangle[copy.rectangles.length];
			for (int i = 0; i < copy.rectangles.length; i++)
				copy.rectangles[i] = (Rectangle)this.rectangles[i].clone();
		}
		catch (CloneNotSupportedException e)
		{
		}
		// The class implements Cloneable, so Object.clone does not throw here and copy is returned
		// filled.
		return copy;
	}
}
