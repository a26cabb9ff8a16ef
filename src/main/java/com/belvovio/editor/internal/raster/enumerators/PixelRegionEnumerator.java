/*
 * Turns a stream of short-pixel segments covering a source region into segments labelled with
 * their place in the target layout. When source and target widths match, each incoming segment is
 * passed on whole, with bounds covering the full rows it holds; otherwise each row is cut out on
 * its own. Both strategies share RegionEnumeratorBase, which tracks the position from the source
 * location and forwards reset and dispose to the wrapped enumerator. hasNext advances and next
 * returns the current segment.
 */
package com.belvovio.editor.internal.raster.enumerators;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

public class PixelRegionEnumerator implements IGenericEnumerable<BufferSegment<Short>>, IGenericEnumerator
{
	private final RegionEnumeratorBase strategy;

	public PixelRegionEnumerator(Rectangle sourceRegion, Rectangle targetRegion, IGenericEnumerator<BufferSegment<Short>> pixelEnumerator)
	{
		strategy = sourceRegion.getWidth() == targetRegion.getWidth()
			? new ContiguousRegionEnumerator(pixelEnumerator, sourceRegion.getLocation(), targetRegion)
			: new StridedRegionEnumerator(pixelEnumerator, sourceRegion, targetRegion);
	}

	public final BufferSegment<Short> nextBlock()
	{
		return strategy.getCurrent();
	}

	@Override
	public final IGenericEnumerator<BufferSegment<Short>> iterator()
	{
		return this;
	}

	@Override
	public final boolean hasNext()
	{
		return strategy.advance();
	}

	@Override
	public final void reset()
	{
		strategy.reset();
	}

	@Override
	public final void dispose()
	{
		strategy.dispose();
	}

	@Override
	public void remove()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public Object next()
	{
		return nextBlock();
	}

	/**
	 * Used when widths differ: each incoming block is split into one-row segments of source width,
	 * read at a stride of target width inside the block.
	 */
	private static class StridedRegionEnumerator extends RegionEnumeratorBase
	{
		private final Rectangle source = new Rectangle();

		private final Rectangle target = new Rectangle();

		private Rectangle currentRow;

		private int rowOffset;

		private boolean started;

		public StridedRegionEnumerator(IGenericEnumerator<BufferSegment<Short>> pixelEnumerator, Rectangle sourceRegion, Rectangle targetRegion)
		{
			super(pixelEnumerator, sourceRegion.getLocation());

			sourceRegion.CloneTo(source);
			targetRegion.CloneTo(target);

			// A zero-height band ending at the source top makes the first advance fetch a block.
			currentRow = new Rectangle(target.getX(), source.getY(), target.getWidth(), 0);
		}

		@Override
		public boolean advance()
		{
			// Fetch the next block of rows once all rows of the current block were returned
			if (currentRow.getBottom() == getPosition().getY())
			{
				if (!segments.hasNext())
				{
					return false;
				}

				BufferSegment<Short> sourceSegment = segments.next();
				// Whole target-width rows plus MathUtils.sign of how many source-width rows fit in
				// the leftover; for length 1040, target width 100 and source width 40 this is 10 +
				// sign(40 / 40).
				int blockHeight = (int) (sourceSegment.length / target.getWidth() + MathUtils.sign(sourceSegment.length % target.getWidth() / source.getWidth()));
				currentRow = new Rectangle(target.getX(), getPosition().getY(), target.getWidth(), blockHeight);
				// The first block starts its rows at the segment offset; later blocks shift each
				// row by source.x − target.x.
				rowOffset = started ? source.getX() - target.getX() : 0;
				started = true;
			}

			// next is called again on every row without hasNext, so the wrapped enumerator's next
			// must return the segment last fetched rather than advance, as
			// PixelDataEnumerator.next does.
			final BufferSegment<Short> sourceSegment = segments.next();
			final Rectangle segmentBounds = new Rectangle(getPosition(), new Size(source.getWidth(), 1));
			// Rows within a block are target width apart; segment offset 0, block top 20, position
			// y 23, width 100 and row offset 0 give 300.
			final long offset = sourceSegment.offset + (getPosition().getY() - currentRow.getY()) * currentRow.getWidth() + rowOffset;
			setCurrent(new BufferSegment<Short>(sourceSegment.array, offset, source.getWidth(), segmentBounds));
			// Once y reaches the band's bottom, the next call fetches another block.
			setPosition(new Point(getPosition().getX(), getPosition().getY() + 1));
			return true;
		}

		@Override
		public void reset()
		{
			currentRow = new Rectangle(target.getX(), source.getY(), target.getWidth(), 0);
			started = false;
			super.reset();
		}
	}

	/**
	 * Used when widths match: each incoming segment keeps its full array range and gets bounds of
	 * target width by length / width rows, so 350 elements at width 100 give 3 rows, and the
	 * position moves down by that height.
	 */
	private static class ContiguousRegionEnumerator extends RegionEnumeratorBase
	{
		private final Rectangle target = new Rectangle();

		public ContiguousRegionEnumerator(IGenericEnumerator<BufferSegment<Short>> pixelEnumerator, Point sourceLocation, Rectangle targetRegion)
		{
			super(pixelEnumerator, sourceLocation);
			targetRegion.CloneTo(target);
		}

		@Override
		public boolean advance()
		{
			if (!segments.hasNext())
			{
				return false;
			}

			BufferSegment<Short> sourceSegment = segments.next();
			int width = target.getWidth();
			int height = (int) (sourceSegment.length / width);
			final Rectangle segmentBounds = new Rectangle(getPosition(), new Size(width, height));
			setCurrent(new BufferSegment<Short>(sourceSegment.array, sourceSegment.offset, sourceSegment.length, segmentBounds));
			setPosition(new Point(getPosition().getX(), getPosition().getY() + height));
			return true;
		}
	}

	private static abstract class RegionEnumeratorBase implements IDisposable
	{
		/**
		 * Start point kept apart from position so that reset can return to it.
		 */
		private final Point origin = new Point();

		protected final IGenericEnumerator<BufferSegment<Short>> segments;

		private BufferSegment<Short> current;

		private Point position = new Point();

		protected RegionEnumeratorBase(IGenericEnumerator<BufferSegment<Short>> pixelEnumerator, Point sourceLocation)
		{
			segments = pixelEnumerator;
			sourceLocation.CloneTo(origin);
			setPosition(sourceLocation);
		}

		public final BufferSegment<Short> getCurrent()
		{
			return current;
		}

		protected final void setCurrent(BufferSegment<Short> value)
		{
			current = value;
		}

		protected final Point getPosition()
		{
			return position;
		}

		protected final void setPosition(Point value)
		{
			position = value.Clone();
		}

		public abstract boolean advance();

		/**
		 * Restores the starting position, clears the current segment and resets the wrapped
		 * enumerator, so enumeration can run again from the top.
		 */
		public void reset()
		{
			setPosition(origin);
			current = null;
			segments.reset();
		}

		@Override
		public final void dispose()
		{
			segments.dispose();
		}
	}
}
