package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * An image the PDF writer can place: its size, resolution and colour facts, its encoded data,
 * JPEG re-encoding, and its ARGB pixels delivered region by region to a PixelConsumer.
 */
public interface ImageSource {
    int getHeight();

    int getWidth();

    double getHorizontalResolution();

    double getVerticalResolution();

    Stream getDataStream();

    String getFormatName();

    boolean hasAlpha();

    int[] getPalette();

    boolean isGrayscale();

    void load(Stream s);

    void saveJpegRegion(Stream target, Rectangle2 bounds, int quality);

    void saveJpeg(Stream target, int quality);

    void loadPixelRegion(PixelConsumer target, Rectangle2 area);

    void loadAllPixels(PixelConsumer target);

    boolean hasImage();

    void dispose();
}
