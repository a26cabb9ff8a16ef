package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class MemoryHelper {
    public static final String MarkerGuid = "fd9cb5ba-5b74-4c6f-93f3-1cce469f26f0";
    /**
     * A value of 0 or less means no cap. The field is static and shared by every caller.
     */
    private static int maxAllocation;

    public static int getMaxAllocation() {
        return maxAllocation;
    }

    public static void setMaxAllocation(int value) {
        maxAllocation = value;
    }

    /**
     * May return fewer bytes than asked, because each OutOfMemoryError shrinks the request by a
     * growing divisor. For 1000 the tries are 1000, 500, 125, 15, then 1, after which it rethrows.
     * Callers must use the returned length.
     */
    public static byte[] allocateBytes(long count) {
        if (count <= 0) {
            throw new ArgumentOutOfRangeException("bytesCount", "Expected positive number of bytes.");
        }

        byte[] bytes = null;
        long temp = count;
        int division = 2;

        while (bytes == null) {
            try {
                // A request over the cap fails before any allocation is tried.
                if (getMaxAllocation() > 0 && temp > getMaxAllocation()) {
                    throw new OutOfMemoryException();
                }

                bytes = new byte[(int) temp];
            } catch (OutOfMemoryError ex) {
                long backupSize = temp;
                temp /= division;
                division <<= 1;

                if (backupSize > 1 && temp == 0) {
                    temp = 1;
                }

                if (temp == 0) {
                    throw ex;
                }
            }
        }

        return bytes;
    }

    /**
     * Same shrinking retry as allocateBytes, but without the positive-count check.
     */
    public static int[] allocateInts(long count) {
        int[] ints = null;
        long temp = count;
        int division = 2;

        while (ints == null) {
            try {
                if (getMaxAllocation() > 0 && temp > getMaxAllocation()) {
                    throw new OutOfMemoryException();
                }

                ints = new int[(int) temp];
            } catch (OutOfMemoryError ex) {
                long backupSize = temp;
                temp /= division;
                division <<= 1;

                if (backupSize > 1 && temp == 0) {
                    temp = 1;
                }

                if (temp == 0) {
                    throw ex;
                }
            }
        }

        return ints;
    }

    /**
     * Copies a region of a row-major buffer of actualWidth by actualHeight into result, packed
     * with row stride destWidth. When makeCopy is false and the region covers the whole buffer,
     * the input array itself is returned.
     */
    public static byte[] extractRegion(byte[] buffer, int actualWidth, int actualHeight, byte[] result, Rectangle2 rect, boolean makeCopy) {
        int px = rect.getWidth();
        int px2 = rect.getLeft();
        int py = rect.getTop();
        int py2 = rect.getHeight();
        int destWidth = rect.getWidth();
        int destHeight = rect.getHeight();
        if (px2 == 0 && px == actualWidth && py == 0 && py2 == actualHeight) {
            if (makeCopy) {
                System.arraycopy(buffer, 0, result, 0, actualWidth * actualHeight);
            } else {
                result = buffer;
            }
        } else if (px2 == 0 && px == actualWidth) {
            System.arraycopy(buffer, py * actualWidth, result, 0, destWidth * destHeight);
        } else {
            int min = destWidth;
            // With actualWidth 10, px2 2, py 3 and destWidth 4, row i is read from 32 + 10*i and
            // written at 4*i.
            int srcOffset = py * actualWidth + px2;
            for (int i = 0; i < destHeight; ++i) {
                System.arraycopy(buffer, srcOffset + i * actualWidth, result, i * min, min);
            }
        }

        return result;
    }

    /**
     * Probes by allocating the whole amount in chunks of at most 2147483646 bytes, all held at
     * once, then dropping them. For 3,000,000,000 the chunks are 2147483646 and 852516354. A value
     * of zero or less returns true without allocating.
     */
    public static boolean canAllocate(long required) {
        ItemList toFree = new ObjectList();
        try {
            while (required > 0) {
                long leng = required;
                if (leng > 2147483646) {
                    leng = 2147483646;
                }

                required -= leng;
                toFree.addItem(new byte[(int) leng]);
            }

            return true;
        } catch (OutOfMemoryError ex) {
            return false;
        } finally {
            if (!TypeResolver.referenceEquals(toFree, null)) {
                // Clearing the entries lets the probe arrays be collected once the method returns.
                for (int i = toFree.size() - 1; i >= 0; --i) {
                    toFree.set_Item(i, null);
                }

                toFree = null;
            }
        }
    }
}
