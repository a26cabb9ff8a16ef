package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.dotnet.System2.BufferCopy;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Provides methods for allocation of the arrays.
 */
public class ArrayAllocator
{
	/**
	 * Max array size
	 */
	private static int maxBytes = 0;

	/**
	 * Max array size
	 */
	public static int getMaxBytes()
	{
		return maxBytes;
	}

	/**
	 * Allocates array of the requested size within the memory constraints.
	 * If memory exception is thrown then the size is divided by a growing power of two
	 * and reallocation is tried. When the size drops to 0 the exception is rethrown.
	 * @param bytesCount Number of bytes to allocate.
	 * @return Allocated array.
	 */
	public static byte[] allocateBytes(long bytesCount)
	{
		// Zero or negative sizes are rejected before any allocation.
		if (bytesCount <= 0)
		{
			throw new ArgumentOutOfRangeException("bytesCount", "Expected positive number of bytes.");
		}

		// allocate buffer
		byte[] resultArray = null;
		int divider = 2;
		boolean allocated = false;
		long nextBytesCount = bytesCount;
		do
		{
			try
			{
				// A positive maxBytes caps every attempt, including the reduced retries.
				if (getMaxBytes() > 0 && nextBytesCount > getMaxBytes())
				{
					throw new OutOfMemoryException();
				}
				resultArray = new byte[(int)nextBytesCount];
				allocated = true;
			}
			catch (OutOfMemoryError memoryEx)
			{
				// Each retry divides by a doubling divider. 1000 fails, then 500, 125, 15, then 1
				// (rounded up from 0), then 0, which rethrows. The array returned may be smaller
				// than requested, so callers must check its length.
				long dividedCount = nextBytesCount / divider;
				if (nextBytesCount > 1 && dividedCount == 0)
				{
					dividedCount = 1;
				}
				nextBytesCount = dividedCount;
				divider <<= 1;
				if (nextBytesCount == 0)
				{
					throw memoryEx;
				}
			}
		}
		while (!allocated);
		return resultArray;
	}

	/**
	 * Copies bytes of source array to destination array according to rectangle copied.
	 * @param src Source array with width * height elements.
	 * @param width Width of the region column count.
	 * @param height Height of the region row count.
	 * @param dest Destination array.
	 * @param rect Rectangle specifying the region.
	 * @param allocate Whether a region covering the whole source is copied into dest;
	 * otherwise src itself is returned in that case.
	 * @return The array holding the region.
	 */
	public static byte[] copyRegion(byte[] src, int width, int height, byte[] dest, Rectangle2 rect, boolean allocate)
	{
		// src is row-major with width bytes per row. dest must hold rect width*height bytes,
		// except when the whole source is covered and allocate is false.
		int rectWidth = rect.getWidth();
		int rectHeight = rect.getHeight();
		byte[] copyTo = dest;
		// Full-width rows are contiguous and copied in one call. Width 10, top 3, height 2 copies
		// bytes 30 to 49.
		boolean needToCopy = (rect.getLeft() == 0 && rect.getRight() == width);
		if (rect.getLeft() == 0 && rect.getRight() == width && rect.getTop() 
			== 0 && rect.getBottom() == height)
		{
			if (allocate)
			{
				// copy whole picture
				BufferCopy.copyBytes(src, 0, copyTo, 0, width * height);
			} 
			else
			{
				// don't copy whole picture, just assign it
				copyTo = src;
			}
		}
		else if (needToCopy)
		{
			BufferCopy.copyBytes(src, rect.getTop() * width, copyTo, 0, rectWidth * rectHeight);
		} 
		else
		{
			// Width 10, left 2, top 3, rect width 4 reads from 32, 42, ... and packs rows at 0, 4,
			// 8 in dest.
			int destStart = rectWidth;
			// copy rectangle line by line
			int srcPosition = rect.getTop() * width + rect.getLeft();
			for (int i = 0; i < rectHeight; i++)
			{
				BufferCopy.copyBytes(src, srcPosition + i * width, copyTo, (i * destStart), destStart);
			}
		}

		return copyTo;
	}

	/**
	 * Indicates whether the specified data can be allocated
	 * @param dataLengthBytes Size of data to allocate
	 * @return The checking result.
	 */
	public static boolean canAllocate(long dataLengthBytes)
	{
		// Probes by really allocating the size in chunks below Integer.MAX_VALUE and then dropping
		// them. The answer reflects the heap at that moment only. Zero or negative sizes return
		// true.
		boolean result = false;
		List < byte[] > memoryHolder = new List < byte[] > ();
		try
		{
			long length = dataLengthBytes;
			while (length > 0)
			{
				long portionLength = length;
				if (portionLength > Integer.MAX_VALUE - 1)
				{
					portionLength = Integer.MAX_VALUE - 1;
				}
				length -= portionLength;
				byte[]portion = new byte[(int)portionLength];
				memoryHolder.addItem(portion);
			}

			result = true;
		}
		catch (OutOfMemoryError memoryEx)
		{
			result = false;
		} 
		finally
		{
			if (!ObjectHelper.areSame((List < byte[] >)(memoryHolder), null))
			{
				for (int idx = memoryHolder.size()-1; idx >= 0; idx--)
				{
					memoryHolder.set_Item(idx, null);
				}
			}
		} 

		return result;
	}
}
