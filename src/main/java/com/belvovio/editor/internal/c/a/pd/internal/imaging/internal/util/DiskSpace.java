package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.io.File;

/**
 * The Class DiskSpace.
 */
public final class DiskSpace {
    private static final String[] UNITS = new String[] { "B", "KB", "MB", "GB", "TB" };

    /**
     * Format size.
     *
     * @param value
     *            the value
     * @return the string
     */
    public static String formatSize(long value) {
        // Values of 1024 and above are divided by 1024 until below 1024 or the unit reaches TB.
        // For example, 1536 gives 1.5 with KB, and 2^50 stays at 1024 TB. Zero and negative values
        // are not divided and keep unit B.
        int index = 0;
        double size = value;
        while (size >= 1024 && index < UNITS.length - 1) {
            ++index;
            size /= 1024;
        }

        return StringUtils.format("{0:0.##} {1}", new Object[] { size, UNITS[index] });
    }

    /**
     * Gets the free space.
     *
     * @param path
     *            the path
     * @return the free space, or -1 if the path does not exist
     */
    public static long getFreeSpace(String path) {
        File partition = new File(path);
        // Returns -1 for a missing path, which keeps it apart from a real result of 0 free bytes.
        if (partition.exists()) {
            return partition.getFreeSpace();
        }
        return -1;
    }

    private DiskSpace() {
    }
}
