/*
 * Reads the bounds and frame rectangles and the device's size in pixels and millimeters from an
 * enhanced-metafile header. Other header fields are skipped, and the stream is then moved to an
 * absolute position read from the header. The frame is treated as hundredths of a millimeter:
 * getFrameRect converts it to device pixels, and the DPI getters use the same pixel-to-millimeter
 * ratios.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.bundled.graphics.core.internal.math.Rounding;

public class EmfHeader {
    public void read(BinaryReader2 input) {
        input.readUInt32();
        // Second value, kept as the absolute stream position that read seeks to when it finishes.
        long start = input.readUInt32();
        // copyTo writes into the existing field object rather than replacing it.
        Rectangle2.fromLtrb(input.readInt32(), input.readInt32(), input.readInt32(), input.readInt32()).copyTo(bounds);
        Rectangle2.fromLtrb(input.readInt32(), input.readInt32(), input.readInt32(), input.readInt32()).copyTo(frame);
        // These nine reads, 32 bytes in all, are discarded only to reach the device size fields.
        input.readUInt32();
        input.readUInt32();
        input.readUInt32();
        input.readUInt32();
        input.readUInt16();
        input.readUInt16();
        input.readUInt32();
        input.readUInt32();
        input.readUInt32();
        devicePixelsX = input.readInt32();
        devicePixelsY = input.readInt32();
        millimetersX = input.readInt32();
        millimetersY = input.readInt32();
        // Setting the position directly means the next read starts there, whatever this method has
        // already consumed.
        input.getBaseStream().setPosition(start);
    }

    public Rectangle2 getBounds() {
        return bounds;
    }

    Rectangle2 getFrame() {
        return frame;
    }

    RectangleF2 getFrameRect() {
        return new RectangleF2(
                scale(frame.getX(), devicePixelsX, millimetersX),
                scale(frame.getY(), devicePixelsY, millimetersY),
                scale(frame.getWidth(), devicePixelsX, millimetersX),
                scale(frame.getHeight(), devicePixelsY, millimetersY));
    }

    /**
     * For example, a frame x of 2540 with 1000 pixels over 254 mm gives 2540*1000/25400 = 100
     * pixels.
     */
    private static int scale(float value, int pixels, int mm) {
        return Rounding.round(value * pixels / (mm * 100f));
    }

    public float getHorizontalDpi() {
        // 1920 pixels over 508 mm is 1920/(508/25.4) = 1920/20 = 96 dots per inch.
        return (float) (devicePixelsX / (millimetersX / 25.4));
    }

    public float getVerticalDpi() {
        return (float) (devicePixelsY / (millimetersY / 25.4));
    }

    private Rectangle2 bounds = Rectangle2.EMPTY.copy();
    private Rectangle2 frame = Rectangle2.EMPTY.copy();
    private int devicePixelsX;
    private int devicePixelsY;
    private int millimetersX;
    private int millimetersY;
}
