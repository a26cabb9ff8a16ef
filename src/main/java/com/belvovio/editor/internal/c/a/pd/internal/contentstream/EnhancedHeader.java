/*
 * Reads the fixed part of an EMF header and converts its frame from hundredths of a millimetre to
 * device pixels. read keeps the bounds, the frame, and the device size in pixels and in
 * millimetres. It then jumps to the end of the header so that the caller lands on the first
 * record. getFrameRect and the inch getters are derived from the four device numbers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.contentstream;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class EnhancedHeader {
    private Rectangle3 bounds = Rectangle3.EMPTY.clone();
    private Rectangle3 frame = Rectangle3.EMPTY.clone();
    private int deviceWidthPixels;
    private int deviceHeightPixels;
    private int deviceWidthMm;
    private int deviceHeightMm;

    public void read(BinaryReader2 reader) {
        reader.readUInt32();
        // The second value is the header's byte size. Because Metafile starts reading at offset 0,
        // it is also the absolute position of the first record, which the seek at the end uses.
        long end = reader.readUInt32();
        Rectangle3.fromLTRB(reader.readInt32(), reader.readInt32(), reader.readInt32(), reader.readInt32()).cloneTo(bounds);
        Rectangle3.fromLTRB(reader.readInt32(), reader.readInt32(), reader.readInt32(), reader.readInt32()).cloneTo(frame);
        reader.readUInt32();
        reader.readUInt32();
        reader.readUInt32();
        reader.readUInt32();
        reader.readUInt16();
        reader.readUInt16();
        reader.readUInt32();
        reader.readUInt32();
        reader.readUInt32();
        deviceWidthPixels = reader.readInt32();
        deviceHeightPixels = reader.readInt32();
        deviceWidthMm = reader.readInt32();
        deviceHeightMm = reader.readInt32();
        reader.getBaseStream().setPosition(end);
    }

    public Rectangle3 getBounds() {
        return bounds;
    }

    public Rectangle3 getFrame() {
        return frame;
    }

    public Rectangle2 getFrameRect() {
        // For example, a frame 21000 wide on a device of 1920 pixels over 480 mm becomes 21000 *
        // 1920 / 48000 = 840 pixels.
        return new Rectangle2(this.hundredthsMmToPixels(frame.getX(), deviceWidthPixels, deviceWidthMm), this.hundredthsMmToPixels(frame.getY(), deviceHeightPixels, deviceHeightMm), this.hundredthsMmToPixels(frame.getWidth(), deviceWidthPixels, deviceWidthMm), this.hundredthsMmToPixels(frame.getHeight(), deviceHeightPixels, deviceHeightMm));
    }

    // The frame is given in 0.01 mm units; scale it by the device's pixels per millimetre.
    private int hundredthsMmToPixels(float value, int devicePixels, int deviceMm) {
        return TypeHelper.castToInt32(MathUtil.round(value * devicePixels / (deviceMm * 100.0F)), 14);
    }

    public float getWidthInches() {
        // Gives device pixels per inch, for example 1920 / (480 / 25.4) = 101.6. A zero millimetre
        // width yields an infinite or NaN float.
        return (float)(deviceWidthPixels / (deviceWidthMm / 25.4));
    }

    public float getHeightInches() {
        return (float)(deviceHeightPixels / (deviceHeightMm / 25.4));
    }
}
