/*
 * Contract for converting raw sample bytes, starting at an offset, into colors of an image line.
 * It reports bytes processed, the current location and whether data is incomplete, and can fill
 * the remaining values.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

public interface IRawDataToColorConverter {
    int getProcessedBytes();

    Point getCurrentLocation();

    boolean hasIncompleteData();

    void setInitialRowIndex(int row);

    void setInitialXYPositionExact(int row, int rowIndex);

    void convert(byte[] values, int valuesOffset, int[] imgLine, int[] channels);

    void fillLeftValues(int[] imgLine, int[] channels);
}
