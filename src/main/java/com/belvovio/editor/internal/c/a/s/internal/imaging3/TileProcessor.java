package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pixels.ElementHandler;
import com.belvovio.editor.internal.c.a.s.internal.pixels.SizeProvider;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Class for processing regions of raw image.
 * Region is a part of image containing whole number of horisontal lines
 * from top to bottom.
 */
public class TileProcessor
{
	/**
	 * Processes the specified area.
	 * The whole width of the raw image is used.
	 * Rows are processed one line at a time in an interlaced order.
	 * @param areaToProcess Area to process.
	 * @param fullWidth Full width of the whole image.
	 * Sometimes it exceeds width of a partition area.
	 * @param fullHeight Full height of the whole image.
	 * Sometimes it exceeds height of a partition area.
	 * @param partialProcessor Partial processor.
	 */
	public static void processArea(Rectangle2 areaToProcess, int fullWidth, int fullHeight, 
		ElementHandler partialProcessor)
	{
		// Right and bottom are checked against the full image here. Width, height, left and top
		// are checked in splitAndProcess.
		if (areaToProcess.getBottom() > fullHeight)
		{
			throw new ArgumentOutOfRangeException("fullHeight", "The rectangle bottom is more than full height.");
		}

		if (areaToProcess.getRight() > fullWidth)
		{
			throw new ArgumentOutOfRangeException("fullWidth", "The rectangle right is more than full width.");
		} 

		// A copy is passed, so the caller's rectangle is never changed by the splitting.
		TileProcessor.splitAndProcess(areaToProcess.copy(), partialProcessor, 1, fullWidth, fullHeight);
	}

	/**
	 * Processes the specified area as one element.
	 * @param areaToProcess Rectangle
	 * @param partialProcessor Area handler.
	 */
	public static void processWhole(Rectangle2 areaToProcess, ElementHandler partialProcessor)
	{
		TileProcessor.splitAndProcess(areaToProcess.copy(), partialProcessor, 0, 0, 0);
	}

	private static void splitAndProcess(Rectangle2 areaToProcess, ElementHandler partialProcessor, 
		int mode, int fullWidth, int fullHeight)
	{
		if (partialProcessor == null)
		{
			throw new ArgumentNullException("partialProcessor");
		}

		if (areaToProcess.getWidth() <= 0)
		{
			throw new ArgumentOutOfRangeException("areaToProcess", "The processing area widht must be positive and more than 0.");
		}

		if (areaToProcess.getHeight() <= 0)
		{
			throw new ArgumentOutOfRangeException("areaToProcess", "The processing area height must be positive and more than 0.");
		}

		if (areaToProcess.getLeft() < 0)
		{
			throw new ArgumentOutOfRangeException("areaToProcess", "The processing area left must be positive.");
		}

		if (areaToProcess.getTop() < 0)
		{
			throw new ArgumentOutOfRangeException("areaToProcess", "The processing area top must be positive.");
		} 

		// create list of the rectangles to process
		List < Rectangle2 > rectanglesToProcess = new List < Rectangle2 > ();
		// go line by line for reading to spread data available in distributed way
		if (mode == 1)
		{
			// Number of interlace passes needed. Areas of 8 rows or more use all four. Shorter
			// areas pick by the rows they cover: any odd row gives 4, row%4==2 gives at least 3,
			// row%8==4 gives 2, row%8==0 gives 1. Top 8 with height 1 gives 1.
			int stepsCount = 0;
			int maxHeight = areaToProcess.getBottom();
			// define which partition using
			if (areaToProcess.getHeight() < 8)
				// check if number of lines is enough to use line by line
			{
				for (int current = areaToProcess.getTop(); current < maxHeight; current++)
				{
					if (current % 2 == 1)
					{
						stepsCount = 4;
						break;
					} 

					if (current % 4 == 2)
					{
						stepsCount = 3;
						continue;
					} 

					if (current % 8 == 4)
					{
						stepsCount = MathHelper.max(stepsCount, 2);
					} 
					else if (current % 8 == 0)
					{
						stepsCount = MathHelper.max(stepsCount, 1);
					}
				}
			} 
			else
			{
				stepsCount = 4;
			}
			// first split into odd and even rows
			if (stepsCount == 4)
			{
				// Rows are counted from 0, not from the area top, and span fullWidth. Once a pass
				// has run, later passes go up to fullHeight instead of the area bottom.
				for (int current = 1; current < maxHeight; current += 2)
				{
					rectanglesToProcess.addItem(new Rectangle2(0, current, fullWidth, 1));
				}

				maxHeight = fullHeight;
			}

			int insertPos = 0;
			if (stepsCount >= 3)
			{
				insertPos = 0;
				for (int current = 2; current < maxHeight; current += 4)
				{
					// Each pass is inserted ahead of earlier ones. The final order is rows
					// 0,8,16..., then 4,12..., then 2,6,10..., then 1,3,5...
					rectanglesToProcess.insertItem(insertPos++, new Rectangle2(0, current, fullWidth, 1));
				}

				maxHeight = fullHeight;
			}

			if (stepsCount >= 2)
			{
				insertPos = 0;
				for (int current = 4; current < maxHeight; current += 8)
				{
					rectanglesToProcess.insertItem(insertPos++, new Rectangle2(0, current, fullWidth, 1));
				}

				maxHeight = fullHeight;
			}

			if (stepsCount >= 1)
			{
				insertPos = 0;
				for (int current = 0; current < maxHeight; current += 8)
				{
					rectanglesToProcess.insertItem(insertPos++, new Rectangle2(0, current, fullWidth, 1));
				}
			}
		} 
		else
		{
			rectanglesToProcess.addItem(areaToProcess.copy());
		}

		// Processors that report sizes get a memory probe before each tile. Others run directly
		// and are split only after an OutOfMemoryError.
		SizeProvider processorSize = TypeHelper.asType(partialProcessor, SizeProvider.class);
		if (!ObjectHelper.areSame(processorSize, null))
		{
			TileProcessor.processQueue(processorSize, rectanglesToProcess);
		} 
		else
		{
			TileProcessor.processTiles(partialProcessor, rectanglesToProcess);
		}
	}

	/**
	 * The queue is consumed from the front. Tiles that do not fit are put back at the front after
	 * splitting, so they are retried next. Flags cross calls through one-element arrays because
	 * Java has no by-reference parameters.
	 */
	private static void processQueue(SizeProvider processorSize, IGenericList <Rectangle2> queue)
	{
		// set flags of split, by default, do not split
		boolean horizontalSplit = false;
		boolean allocationSplit = false;
		boolean newAreaPrepared = false;
		while (queue.size() > 0)
		{
			Rectangle2 splitTile = queue.get_Item(0).copy();
			queue.removeAt(0);
			// Trying to allocate the buffer size reported by the processor for the whole tile
			try
			{
				// The value from getOffset is treated as the bytes this tile needs.
				if (ArrayAllocator.canAllocate(processorSize.getOffset(splitTile.copy())))
				{
					// handle necessary buffer size
					processorSize.onElement(splitTile.copy());
					continue;
				} 
				// couldn't allocate necessary buffer size, split the tile further
				IGenericList < Rectangle2 > [] queueReference = new IGenericList[] 
				{
					queue
				};
				boolean[] horizontalSplitReference = new boolean[] 
				{
					horizontalSplit
				};
				boolean[] allocationSplitReference = new boolean[] 
				{
					allocationSplit
				};
				boolean[] newAreaPreparedReference = new boolean[] 
				{
					newAreaPrepared
				};
				TileProcessor.processRegion(processorSize, splitTile.copy(), queueReference, horizontalSplitReference, 
					allocationSplitReference, newAreaPreparedReference);
				queue = queueReference[0];
				horizontalSplit = horizontalSplitReference[0];
				allocationSplit = allocationSplitReference[0];
				newAreaPrepared = newAreaPreparedReference[0];
			}
			catch (OutOfMemoryError memoryEx)
			{
				// couldn't allocate necessary buffer size, prepare for splitting
				IGenericList < Rectangle2 > [] queueReference = new IGenericList[] 
				{
					queue
				};
				boolean[] allocationSplitReference = new boolean[] 
				{
					allocationSplit
				};
				boolean[] newAreaPreparedReference = new boolean[] 
				{
					newAreaPrepared
				};
				TileProcessor.retryWithSplit(splitTile.copy(), queueReference, allocationSplitReference, 
					newAreaPreparedReference);
				queue = queueReference[0];
				allocationSplit = allocationSplitReference[0];
				newAreaPrepared = newAreaPreparedReference[0];
			} 
		}
	}

	/**
	 * The first failure halves the height until sizePerPixel*height fits, for example 100, then
	 * 50, then 25. After that it uses single lines and halves the width against sizePerLine. Later
	 * failures go to retryWithSplit. allocationSplit2 records that the queue was already cut into
	 * single lines.
	 */
	private static void processRegion(SizeProvider processorSize, Rectangle2 splitTile, 
		IGenericList < Rectangle2 > [] queue, boolean[] horizontalSplit, boolean[] allocationSplit, boolean[] allocationSplit2)
	{
		if (!horizontalSplit[0])
		{
			long sizePerPixel = processorSize.getSize(splitTile.copy());
			long sizePerLine = processorSize.getTotal();
			int newHeight = splitTile.getHeight();
			int newWidth = splitTile.getWidth();
			// insert to the top of the list
			queue[0].insertItem(0, splitTile.copy());
			do
			{
				// first halve the height, then the width
				if (newHeight > 1)
				{
					// rectangle can be splitted
					newHeight /= 2;
					if (ArrayAllocator.canAllocate(sizePerPixel * newHeight))
					{
						// it seems that new area can be allocated, reprocess
						queue[0] = TileProcessor.splitHeightList(queue[0], newHeight);
						break;
					} 
				} 
				else
				{
					// split into single lines once
					if (!allocationSplit2[0])
					{
						// one line is the limit
						queue[0] = TileProcessor.splitHeightList(queue[0], 1);
						allocationSplit2[0] = true;
					} 
					if (newWidth > 1)
						// rectangle can be splitted more
					{
						newWidth /= 2;
					} 
					else
					{
						// width can't be splitted any more
						allocationSplit[0] = true;
						break;
					} 
					if (newWidth < 1)
						// but it can't be splitted further
					{
						allocationSplit[0] = true;
						break;
					} 
					if (ArrayAllocator.canAllocate(sizePerLine * newWidth))
						// it seems that new area can be allocated, reprocess
					{
						queue[0] = TileProcessor.splitWidthList(queue[0], newWidth);
						break;
					} 
				} 
			}
			while (newHeight > 1 || newWidth > 1);

			// set the flag to avoid repeat of the splitting operations in changing
			// queue's length
			horizontalSplit[0] = true;
		} 
		else
		{
			TileProcessor.retryWithSplit(splitTile.copy(), queue, allocationSplit, allocationSplit2);
		}
	}

	/**
	 * Escalates one step per call. First the whole queue is cut into single lines. Next, each call
	 * halves widths using the failing tile's width. At width 1 the terminal flag is set, and the
	 * following call throws.
	 */
	private static void retryWithSplit(Rectangle2 splitTile, IGenericList < Rectangle2 > [] queue, 
		boolean[] allocationSplit, boolean[] allocationSplit2)
	{
		// no further split is possible
		if (allocationSplit[0])
		{
			throw new OutOfMemoryException();
		} 

		if (!allocationSplit2[0])
		{
			// first split the rectangles into single lines,
			// column splitting is used only after that fails
			allocationSplit2[0] = true;
			queue[0].insertItem(0, splitTile.copy());
			// then split the list by rows
			queue[0] = TileProcessor.splitHeightList(queue[0], 1);
		} 
		else
		{
			// splitting into lines didn't help, try to use "column splitting"
			// return rectangle into the input list
			queue[0].insertItem(0, splitTile.copy());
			// check if the width of this rectangle can be halved
			if (splitTile.getWidth() / 2 >= 1)
			{
				// split the rectangles of the list into columns
				queue[0] = TileProcessor.splitWidthList(queue[0], splitTile.getWidth() / 2);
			} 
			else
			{
				// the rectangle can't be splitted further - mark allocation split
				allocationSplit[0] = true;
			} 
		} 
	}

	private static void processTiles(ElementHandler partialProcessor, 
		IGenericList < Rectangle2 > queue)
	{
		// set flags of split, by default don't split
		boolean horizontalSplit = false;
		boolean allocationSplit = false;
		while (queue.size() > 0)
		{
			Rectangle2 splitTile = queue.get_Item(0).copy();
			queue.removeAt(0);
			// try to process element as a whole first
			try
			{
				partialProcessor.onElement(splitTile.copy());
			}
			catch (OutOfMemoryError memoryEx)
			{
				// allocation crashed, try to use splitting
				IGenericList < Rectangle2 > [] queueReference = new IGenericList[] 
				{
					queue
				};
				boolean[] horizontalSplitReference = new boolean[] 
				{
					horizontalSplit
				};
				boolean[] allocationSplitReference = new boolean[] 
				{
					allocationSplit
				};
				TileProcessor.retryWithSplit(splitTile.copy(), queueReference, horizontalSplitReference, 
					allocationSplitReference);
				queue = queueReference[0];
				horizontalSplit = horizontalSplitReference[0];
				allocationSplit = allocationSplitReference[0];
			} 
		}
	}

	/**
	 * Splits each rectangle of the list into columns of the given width.
	 * @param originalList Original list
	 * @param width Width of each column
	 * @return The list of the columns.
	 */
	private static IGenericList < Rectangle2 > splitWidthList(IGenericList < Rectangle2 > originalList, int width)
	{
		// Tiles already one pixel wide are kept whole. Zero-size parts are dropped.
		IGenericList < Rectangle2 > result = new List < Rectangle2 > (originalList.size() * 2);
		for (Rectangle2 tile : originalList)
		{
			if (tile.getWidth() > 1)
			{
				IGenericList < Rectangle2 > splittedParts = TileProcessor.splitWidth(tile.copy(), width);
				for (Rectangle2 part : splittedParts)
				{
					if (part.getWidth() > 0 && part.getHeight() > 0)
					{
						result.addItem(part.copy());
					}
				}
			} 
			else
			{
				result.addItem(tile.copy());
			}
		}

		return result;
	}

	/**
	 * width must be at least 1. Left 0, width 10, stripe 4 gives columns 0-4, 4-8 and 8-10.
	 */
	private static IGenericList < Rectangle2 > splitWidth(Rectangle2 tile, int width)
	{
		IGenericList < Rectangle2 > result = new List < Rectangle2 > (tile.getWidth() / width);
		for (int y = tile.getLeft(); y < tile.getRight(); y += width)
		{
			int actualStripeWidth = (y + width < tile.getRight()) ? width : tile.getRight() - y;
			result.addItem(new Rectangle2(y, tile.getTop(), actualStripeWidth, tile.getHeight()).copy());
		}

		return result;
	}

	/**
	 * Splits each rectangle of the list into horizontal stripes of the given height.
	 * @param originalList The original list.
	 * @param height The height.
	 * @return The list of the stripes.
	 */
	private static IGenericList < Rectangle2 > splitHeightList(IGenericList < Rectangle2 > originalList, int height)
	{
		// Single-row tiles are kept whole.
		IGenericList < Rectangle2 > result = new List < Rectangle2 > ();
		for (Rectangle2 tile : originalList)
		{
			if (tile.getHeight() > 1)
			{
				IGenericList < Rectangle2 > splittedParts = TileProcessor.splitHeight(tile.copy(), height);
				for (Rectangle2 part : splittedParts)
				{
					if (part.getWidth() > 0 && part.getHeight() > 0)
					{
						result.addItem(part.copy());
					}
				}
			} 
			else
			{
				result.addItem(tile.copy());
			}
		}

		return result;
	}

	/**
	 * height must be at least 1, since the capacity division would fail on 0. A tile height of 10
	 * with stripe 4 gives tops t and t+4 at height 4, then t+8 at height 2. A stripe at least as
	 * tall as the tile returns the tile unchanged.
	 */
	private static IGenericList < Rectangle2 > splitHeight(Rectangle2 tile, int height)
	{
		IGenericList < Rectangle2 > result = new List < Rectangle2 > (tile.getHeight() / height);
		if (height >= tile.getHeight())
		{
			result.addItem(tile.copy());
		} 
		else
		{
			int restHeight = tile.getHeight() % height;
			int lastFullTileTop = tile.getBottom();
			// full tiles must stop before this point
			if (restHeight > 0)
				// if there is the rest, then reserve for the final tile
			{
				lastFullTileTop = tile.getTop() + ((tile.getHeight() / height) * height);
			}

			for (int y = tile.getTop(); y < lastFullTileTop; y += height)
			{
				Rectangle2 resultTile = new Rectangle2(tile.getLeft(), y, tile.getWidth(), height);
				result.addItem(resultTile.copy());
			}

			if (restHeight > 0)
			{
				// write the rest of the tile as a final tile
				result.addItem(new Rectangle2(tile.getLeft(), lastFullTileTop, tile.getWidth(), 
					restHeight).copy());
			}
		} 

		return result;
	}
}
