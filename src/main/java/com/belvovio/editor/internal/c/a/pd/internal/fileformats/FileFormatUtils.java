package com.belvovio.editor.internal.c.a.pd.internal.fileformats;

/**
 * Helpers over FileFormat flag values (one bit per format: Bmp = 2, Gif = 4, Jpeg = 8, ...).
 */
public final class FileFormatUtils {
    private FileFormatUtils() {
    }

    /**
     * True when the value names exactly one format, i.e. exactly one bit is set. Combined values
     * such as 6 (Bmp | Gif) and 0 (no format) give false.
     */
    public static boolean isSingleFormat(long format) {
        return format != 0 && (format & (format - 1)) == 0;
    }
}
