/*
 * Regroups a stream of int chunks into buffers. The chunks are laid out row by row over the tile
 * rectangle. Each buffer spans the full width of the bounds rectangle for as many rows as the
 * memory budget permits. hasNext drives everything: it reads chunks from the source and passes
 * each to Segment.fill, which copies the elements lying inside the current band and returns where
 * the cursor ends up. When the cursor moves below the band, the band is published as current and
 * the band underneath is set up. next merely returns that band, so every next must follow a
 * hasNext that returned true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.TileBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;

import java.util.Arrays;

public class IntTileIterator implements Iterator2, Iterable<ArraySegment<Integer>>
{
	public IntTileIterator(Rectangle2 bounds, Rectangle2 tile, Iterator2<ArraySegment<Integer>> source, MemoryManager memory)
	{
		bounds.CloneTo(this.bounds);
		tile.CloneTo(this.tile);
		this.source = source;
		this.memory = memory;
		this.bounds.getLocation().CloneTo(this.cursor);
		// Because offsetPoint wraps a position past a band's right edge to its left edge one row
		// down, completing the last row can leave the cursor on this point, which stops iteration.
		this.end = new Point2(this.bounds.getLeft(), this.bounds.getBottom());
	}

	private final Rectangle2 bounds = new Rectangle2();
	private final Rectangle2 tile = new Rectangle2();
	private final Iterator2<ArraySegment<Integer>> source;
	private final MemoryManager memory;

	private final Point2 cursor = new Point2();
	private final Point2 end;

	/*Returns the element at the current position of the enumerator.*/
	private ArraySegment<Integer> current;

	public final ArraySegment<Integer> getCurrent()
	{
		return this.current;
	}

	@Override
	public final Iterator2<ArraySegment<Integer>> iterator()
	{
		return this;
	}

	private static class Segment
	{
		public Segment(Rectangle2 region, Rectangle2 source, int[] array)
		{
			region.CloneTo(this.region);
			source.CloneTo(this.sourceRect);
			this.array = array;
		}

		private final Rectangle2 region = new Rectangle2();
		private final Rectangle2 sourceRect = new Rectangle2();
		private final int[] array;

		public final Rectangle2 getRegion()
		{
			return region;
		}

		public final int[] getArray()
		{
			return array;
		}

		/**
		 * Takes the next count source elements, read from array at offset[0] and beginning at tile
		 * position source. It copies the ones inside the region, moves offset[0] past the elements
		 * consumed and returns the tile position that follows them.
		 */
		public final Point2 fill(Point2 source, int[] array, int[] offset, int count)
		{
			Point2 result = offsetPoint(source.Clone(), count).Clone();

			Point2 startPoint = new Point2(region.getX(), ExtendedMath.max(source.getY(), region.getY()));
			// Elements above the region are skipped: a 10-wide tile at left 0, source (3,2) and
			// region top 4 give startPoint (0,4) and skip 40 - 23 = 17.
			int skip = distance(source.Clone(), startPoint.Clone());
			if (skip > 0)
			{
				offset[0] += skip;
				count -= skip;

				if (count <= 0)
				{
					return result;
				}

				startPoint.CloneTo(source);
			}

			// Elements remaining in the region: with region and tile at left 0, width 10, region
			// rows 0 to 3 and source (0,1), this is 40 - 10 = 30.
			int copy = distance(source.Clone(), new Point2(region.getRight(), region.getBottom() - 1));
			if (copy <= 0)
			{
				return result;
			}

			if (region.getWidth() == sourceRect.getWidth())
			{
				copy = ExtendedMath.min(count, copy);
				System.arraycopy(array, offset[0], this.array, regionIndex(source), copy);
				offset[0] += copy;

				result = offsetPoint(source, copy);
			}
			else
			{
				// Row by row: each pass copies at most one region row, then advances the input by
				// a tile row and the band by a region row; sum tracks input consumed.
				int pos = regionIndex(source.Clone());
				int srcWidth = sourceRect.getWidth();
				int regWidth = region.getWidth();

				int sum = 0;
				while (count > 0 && copy > 0)
				{
					System.arraycopy(array, offset[0], this.array, pos, ExtendedMath.min(regWidth, copy));
					sum += ExtendedMath.min(count, srcWidth);
					offset[0] += srcWidth;
					pos += regWidth;

					count -= srcWidth;
					copy -= srcWidth;
				}

				result = offsetPoint(source.Clone(), sum);
			}

			return result;
		}

		/**
		 * Returns point at an offset
		 * 
		 * @param source 2D point to offset
		 * @param offset offset in pixels
		 * @return Point at an offset
		 */
		private Point2 offsetPoint(Point2 source, int offset)
		{
			// off is measured from the tile's left edge and split into a column and extra rows:
			// tile left 0, width 10, source (3,5) and offset 12 give (5,6).
			int off = source.getX() - sourceRect.getLeft() + offset;
			Point2 result = new Point2(sourceRect.getLeft() + off % sourceRect.getWidth(), source.getY() + off / sourceRect.getWidth());
			// A position beyond the region's right edge wraps to the region's left edge on the
			// following row.
			if (result.getX() >= region.getRight())
			{
				result = new Point2(region.getLeft(), result.getY() + 1);
			}

			return result;
		}

		private int regionIndex(Point2 point)
		{
			return ((point.getY() - region.getTop()) * region.getWidth() + point.getX() - region.getLeft());
		}

		private int sourceIndex(Point2 point)
		{
			return ((point.getY() - sourceRect.getTop()) * sourceRect.getWidth() + point.getX() - sourceRect.getLeft());
		}

		private int distance(Point2 start, Point2 end)
		{
			int sStart = sourceIndex(start.Clone());
			int sEnd = sourceIndex(end.Clone());
			return (sEnd - sStart);
		}
	}

	private Segment segment;
	private ArraySegment<Integer> input;
	private int inputOffset;

	@Override
	public final boolean hasNext()
	{
		if (Point2.op_Equality(this.cursor, this.end))
		{
			// we've reached the end 
			return false;
		}

		if (this.input == null)
		{
			if (this.source.hasNext())
			{
				this.input = this.source.next();
				this.inputOffset = (int)this.input.offset;
				// The band buffer is allocated only once a first chunk exists, so an empty source
				// allocates nothing.
				this.segment = createSegment();
			}
			else
			{
				// this is the end of enumeration
				return false;
			}
		}

		while (true)
		{
			int[] argInputOffset = new int[]{inputOffset};
			// count is the unread rest of the chunk: offset 100, length 50 and inputOffset 130
			// leave 20. The cursor itself is passed; fill may move it to the region's first row,
			// but the returned position overwrites it anyway.
			this.segment.fill(this.cursor, (int[])this.input.array, argInputOffset, (int)(this.input.length - (argInputOffset[0] - this.input.offset))).CloneTo(this.cursor);
			inputOffset = argInputOffset[0];

			if (this.cursor.getY() >= this.segment.getRegion().getBottom())
			{
				// set current value
				this.current = new ArraySegment<>(this.segment.getArray(), this.segment.getRegion());

				// The next band sits directly below and reuses this array, so current's contents
				// are overwritten by the next fill unless the band shrank. With bounds height 1000
				// and 400-row bands, the third band gets h = 200 and a 200-row copy.
				if (this.segment.getRegion().getBottom() < this.end.getY())
				{
					// move to the next segment
					int h = ExtendedMath.min(this.segment.getRegion().getHeight(), this.end.getY() - this.segment.getRegion().getBottom());
					int[] array = this.segment.getArray();

					// compress the array if the last segment appeared to be smaller
					if (h < this.segment.getRegion().getHeight())
					{
						array = Arrays.copyOf(array, h * this.segment.getRegion().getWidth());
					}

					this.segment = new Segment(new Rectangle2(this.segment.getRegion().getX(),
						this.segment.getRegion().getY() + this.segment.getRegion().getHeight(),
						this.segment.getRegion().getWidth(), h), this.tile, array);
				}

				return true;
			}

			if (this.source.hasNext())
			{
				this.input = this.source.next();
				this.inputOffset = (int)this.input.offset;
			}
			else
			{
				// set the enumerator to the end
				this.end.CloneTo(this.cursor);

				// if we have incomplete input then skip it
				return false;
			}
		}
	}

	@Override
	public final void reset()
	{
		this.bounds.getLocation().CloneTo(this.cursor);

		// reset current value
		this.current = null;

		// reset local fields
		this.input = null;
		this.segment = null;
		this.inputOffset = 0;

		// reset source
		this.source.reset();
	}

	@Override
	public final void dispose()
	{
		this.memory.releaseProcessorMemory(this);
		this.source.dispose();
	}

	private Segment createSegment()
	{
		TileBuffer tile;
		// The budget is divided by the width and by 4, the byte size of an int, e.g. 1,000,000 at
		// width 1000 yields 250 rows, capped at the bounds height; zero rows throws.
		if (this.memory.isLimited())
		{
			// calculate the currently available memory
			long available = this.memory.getProcessorMemory(this) / this.bounds.getWidth() / 4L;
			if (available == 0)
			{
				throw new OutOfMemoryException();
			}

			// factor the required size either to the available or to the provided maximum
			int height = (int)ExtendedMath.min(available, this.bounds.getHeight());

			// allocate a new array with the restrained size
			tile = AllocatorFactory.getAllocator(0).allocateMatrix(int.class, this.bounds.getWidth(), height);
		}
		else
		{
			tile = AllocatorFactory.getAllocator(0).allocateMatrix(int.class, this.bounds.getWidth(), this.bounds.getHeight());
		}

		// create an instance of a tile
		return new Segment(new Rectangle2(this.bounds.getLocation(), new Size2(tile.getWidth(), tile.getHeight())), this.tile, (int[])tile.getData());
	}

	@Override
	public void remove()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Does not advance; returns the band the last hasNext completed, or null before any band or
	 * after reset.
	 */
	@Override
	public Object next()
	{
		return getCurrent();
	}
}
