package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * Reads the header record of an EMF (EMR_HEADER) that starts the stream: its Bounds rectangle
 * and the reference device size in pixels and millimetres, from which the resolution follows. It
 * reads the header the way the c.a.i drawing4.EmfHeader twin does.
 */
public class EmfReader {
    private Rectangle2 bounds = Rectangle2.getEmpty();
    private int devicePixelsX;
    private int devicePixelsY;
    private int millimetersX;
    private int millimetersY;

    /**
     * The record size is taken as the absolute end of the header, so the reader must stand at the
     * start of the stream; it is left at the end of the header.
     */
    public void read(BinaryReader2 reader) {
        reader.readUInt32(); // record type
        long end = reader.readUInt32();
        bounds = Rectangle2.fromLeftTopRightBottom(reader.readInt32(), reader.readInt32(), reader.readInt32(), reader.readInt32());
        // Frame (4 values), signature, version, size in bytes, record count, handle count,
        // reserved, description length and offset, palette entries.
        for (int i = 0; i < 8; i++) {
            reader.readUInt32();
        }
        reader.readUInt16();
        reader.readUInt16();
        reader.readUInt32();
        reader.readUInt32();
        reader.readUInt32();
        devicePixelsX = reader.readInt32();
        devicePixelsY = reader.readInt32();
        millimetersX = reader.readInt32();
        millimetersY = reader.readInt32();
        reader.getStream().setPosition(end);
    }

    /**
     * The Bounds rectangle of the header, in device units.
     */
    public Rectangle2 getBounds() {
        return bounds;
    }

    /**
     * Device pixels per inch across: 1920 pixels over 320 mm give 152.4.
     */
    public float getDpiX() {
        return (float) (devicePixelsX / (millimetersX / 25.4));
    }

    public float getDpiY() {
        return (float) (devicePixelsY / (millimetersY / 25.4));
    }
}
