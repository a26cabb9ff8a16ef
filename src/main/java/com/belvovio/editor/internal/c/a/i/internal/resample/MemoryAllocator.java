package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Manages memory allocations
 */
public class MemoryAllocator {
	/**
	 * Shared by all callers. A non-positive value, including the default 0, disables the limit.
	 */
	private static int maxAllocation;
	public static final String SENTINEL_ID = "fd9cb5ba-5b74-4c6f-93f3-1cce469f26f0"; //$NON-NLS-1$

	/**
	 * The maximal allocation size.
	 * 
	 * @return The maximal allocation size; a non-positive value means no limit.
	 */
	public static int getMaxAllocation() {
		return maxAllocation;
	}

	/**
	 * Sets the maximal allocation size.
	 * 
	 * @param value
	 *            The maximum number of bytes possible to allocate.
	 */
	public static void setMaxAllocation(int value) {
		maxAllocation = value;
	}

	/**
	 * Allocates data buffer of specified size. <p>The performed allocation is
	 * attempted to be safe-fallback, which assures that on failure the
	 * allocation attempt is retried with lesser amount.</p>
	 *
	 * @param bytesRequested
	 *            Number of bytes requested for allocation.
	 * @return The allocated bytes array.
	 * @throws ArgumentOutOfRangeException
	 *                In case if <paramref name="bytesRequested" /> is not
	 *                positive.
	 * @exception OutOfMemoryError
	 *                The allocator was unable to produce at least single byte
	 *                array.
	 */
	public static byte[] allocateBytes(long bytesRequested) {
		if (bytesRequested <= 0) {
			throw new ArgumentOutOfRangeException("bytesCount", "Expected positive number of bytes.");
		}
		long arrLen = bytesRequested;
		byte[] arr = null;
		// The divisor doubles after each failure. A request of 1000 tries 1000, 500, 125, 15 and
		// then 1, and rethrows if 1 fails.
		int maxArrayLength = 2;
		while (arr == null) {
			try {
				if (getMaxAllocation() > 0 && arrLen > getMaxAllocation()) {
					throw new OutOfMemoryException();
				}
				arr = new byte[(int) arrLen];
			} catch (final OutOfMemoryError err) {
				long nextLength = arrLen / maxArrayLength;
				// Keeps one final attempt of a single byte before giving up.
				if (arrLen > 1 && nextLength == 0) {
					nextLength = 1;
				}

				arrLen = nextLength;
				maxArrayLength <<= 1;
				if (arrLen == 0) {
					throw err;
				}
			}
		}

		// The array can be shorter than requested, so callers must use its length.
		return arr;
	}

	public static int[] allocateInts(long bytesRequested) {
		long arrLen = bytesRequested;
		int[] arr = null;
		int maxArrayLength = 2;
		while (arr == null) {
			try {
				if (getMaxAllocation() > 0 && arrLen > getMaxAllocation()) {
					throw new OutOfMemoryException();
				}
				arr = new int[(int) arrLen];
			} catch (final OutOfMemoryError err) {
				long nextLength = arrLen / maxArrayLength;
				if (arrLen > 1 && nextLength == 0) {
					nextLength = 1;
				}

				arrLen = nextLength;
				maxArrayLength <<= 1;
				if (arrLen == 0) {
					throw err;
				}
			}
		}

		return arr;
	}

	public static byte[] copyRegion(byte[] buffer, int width, int height, byte[] copyBuffer, IntRectangle rawData, boolean copyBack) {
		// cache the region bounds
		final int right = rawData.getRight();
		final int left = rawData.getLeft();
		final int top = rawData.getTop();
		final int bottom = rawData.getBottom();
		final int w = rawData.getWidth();
		final int h = rawData.getHeight();

		// When the region is the whole buffer and copyBack is false, the input array itself is
		// returned, not a copy.
		if (left == 0 && right == width && top == 0 && bottom == height) {
			// copy entire buffer
			if (copyBack) {
				ArrayUtils.copyBytes(buffer, 0, copyBuffer, 0, width * height);
			} else {
				copyBuffer = buffer;
			}

			return copyBuffer;
		}

		// Full-width rows are contiguous, so one copy covers all of them.
		final boolean wideRegion = left == 0 && right == width;
		if (wideRegion) {
			// copy full rows
			ArrayUtils.copyBytes(buffer, top * width, copyBuffer, 0, w * h);
		} else {
			// Rows step by width in the source and by w in the target. Width 10, left 2, top 3 and
			// w 4 give source rows at 32 and 42 and target rows at 0 and 4. copyBuffer must hold
			// w*h bytes.
			int startPos = top * width + left;
			for (int i = 0; i < h; i++) {
				ArrayUtils.copyBytes(buffer, startPos + i * width, copyBuffer, i * w, w);
			}

		}

		return copyBuffer;
	}

	/**
	 * Checks that allocation of given bytes amount is possible.
	 * 
	 * @param bytesCount
	 *            The number of bytes being checked for allocation.
	 * @return <see langword="true" /> The given <paramref name="bytesCount" />
	 *         of bytes can be allocated, <see langword="false" /> otherwise.
	 */
	public static boolean canAllocate(long bytesCount) {
		final IGenericList arrays = new List<byte[]>();
		try {
			while (bytesCount > 0) {
				long bytesToAllocate = bytesCount;
				// Each chunk is at most Integer.MAX_VALUE - 1 bytes. A count of 0 or less returns
				// true without allocating.
				if (bytesToAllocate > Integer.MAX_VALUE - 1) {
					bytesToAllocate = Integer.MAX_VALUE - 1;
				}

				bytesCount -= bytesToAllocate;
				arrays.addItem(new byte[(int) bytesToAllocate]);
			}
		} catch (final OutOfMemoryError err) {
			return false;
		}

		finally {
			if (!ReferenceHelper.referenceEquals(arrays, null)) {
				for (int i = arrays.size() - 1; i >= 0; i--) {
					// The references are dropped so the test arrays can be collected.
					arrays.set_Item(i, null);
				}
			}
		}

		return true;
	}
}
