package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;

/**
 * Provides instruments for low-level memory management.
 */
public class MemoryUtils {
	private static int maxAllocation;

	/**
	 * Gets the maximum allowed allocation. Requests for bigger arrays throw an out-of-memory exception; a value of
	 * zero or less means no limit.
	 *
	 * @return The maximum allowed allocation.
	 */
	public static int getMaxAllocation() {
		return maxAllocation;
	}

	/**
	 * Allocates the bytes array, if possible.
	 *
	 * @param bytesCount The number of bytes to be allocated.
	 * @return The byte array.
	 */
	public static byte[] allocateBytes(long bytesCount) {
		// Zero and negative counts are rejected before any allocation is tried.
		if (bytesCount <= 0) {
			throw new ArgumentOutOfRangeException("bytesCount", "Expected positive number of bytes.");
		}

		long cnt = bytesCount;
		byte[] result = null;
		int divisorFactor = 2;

		// on allocation failure retry with an ever smaller size
		while (result == null) {
			try {
				if (getMaxAllocation() > 0 && cnt > getMaxAllocation()) {
					throw new OutOfMemoryException();
				}
				result = new byte[(int) (cnt)];
			} catch (OutOfMemoryError e) {
				long new_cnt = cnt / divisorFactor;
				if (cnt > 1 && new_cnt == 0) {
					new_cnt = 1;
				}
				cnt = new_cnt;
				divisorFactor = divisorFactor << 1;
				if (cnt == 0) {
					throw e;
				}
			}
		}
		return result;
	}

	/**
	 * Copies the data within the specified region to a new array.
	 *
	 * @param data            The data.
	 * @param sourceWidth     The source area width.
	 * @param sourceHeight    The source area height.
	 * @param resultBuffer    If provided, data will be copied into this buffer. Must have at least the size equal to
	 *                        new data's size.
	 * @param copyRegion      The region to copy.
	 * @param addDestOffset   if set to true and the region covers the whole source, the data is copied into the result
	 *                        buffer; otherwise, in that case the source array itself is returned.
	 * @return The buffer holding the region's data.
	 */
	public static byte[] copyRegion(byte[] data, int sourceWidth, int sourceHeight, byte[] resultBuffer,
									Rectangle2 copyRegion, boolean addDestOffset) {
		int right = copyRegion.getRight();
		int x = copyRegion.getX();
		int y = copyRegion.getY();
		int bottom = copyRegion.getBottom();
		int width = copyRegion.getWidth();
		int height = copyRegion.getHeight();

		// When the region is the whole source and addDestOffset is false, the source array itself
		// is returned, not a copy.
		if (x == 0 && right == sourceWidth && y == 0 && bottom == sourceHeight) {
			if (addDestOffset) {
				ArrayHelper2.copy(data, 0, resultBuffer, 0, (sourceWidth * sourceHeight));
			} else {
				resultBuffer = data;
			}
		} else if (((x == 0) && (right == sourceWidth))) {
			ArrayHelper2.copy(data, (y * sourceWidth), resultBuffer, 0, (width * height));
		} else {
			// Otherwise each row is copied separately. For x = 2, y = 1, width 3 and height 2 in a
			// 10-wide source, rows at 12 and 22 go to 0 and 3. resultBuffer must hold at least
			// width * height bytes.
			int destOffset = width;
			int sourceOffset = (y * sourceWidth) + x;
			for (int i = 0; i < height; i++) {
				ArrayHelper2.copy(data, sourceOffset + (i * sourceWidth), resultBuffer, (i * destOffset), destOffset);
			}
		}
		return resultBuffer;
	}

	/**
	 * Tests by actually allocating, so capacity bytes are briefly held. A capacity of zero or less
	 * returns true. 5,000,000,000 is tried as 2147483646, 2147483646 and 705032708.
	 */
	public static boolean canAllocate(long capacity) {
		boolean result = false;
		List<byte[]> data = new List<byte[]>();
		try {
			while (capacity > 0) {
				long next = capacity;
				if (next > Integer.MAX_VALUE - 1) {
					next = Integer.MAX_VALUE - 1;
				}
				capacity -= next;
				data.addItem(new byte[(int) (next)]);
			}
			result = true;
		} catch (OutOfMemoryError e) {
		} finally {
			if (!ObjectExtensions.referenceEquals(data, null)) {
				for (int i = data.size() - 1; i >= 0; i--) {
					data.set_Item(i, null);
				}
				data = null;
			}
		}
		return result;
	}
}
