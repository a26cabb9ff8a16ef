/*
 * Decodes one row of pixels over an area into a byte buffer, from source to destination points.
 */
package com.belvovio.editor.internal.c.a.pd.internal.codec3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Decodes rows of pixels to bytes.
 */
public interface ScanlineDecoder {
    void decodeRow(Rectangle2 area, byte[] buffer, Point2 sourcePoint, Point2 destinationPoint);

    /**
     * Same as the overload above, but also takes ColorSettings.
     */
    void decodeRow(Rectangle2 area, byte[] buffer, Point2 sourcePoint, Point2 destinationPoint, ColorSettings colorSettings);
}
