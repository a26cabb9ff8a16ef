package com.belvovio.editor.internal.c.a.i.internal.emfrecords;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfRegionDataHeader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;

/**
 * A reader/writer of an {@link EmfRegionDataHeader} object.
 */
public final class RegionDataHeaderCodec {

    private RegionDataHeaderCodec() {
    }

    /**
     * Reads from a byte stream a region data header.
     *
     * @param reader An
     *     {@link com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryReader2 EMF-aware binary reader}.
     *
     * @return A read {@link EmfRegionDataHeader} object.
     */
    public static EmfRegionDataHeader readRegionDataHeader(BinaryReader2 reader) {
        EmfRegionDataHeader header = new EmfRegionDataHeader();
        header.setSize(reader.readInt32());
        header.setType(reader.readInt32());
        header.setCountRects(reader.readInt32());
        header.setRgnSize(reader.readInt32());
        header.setBounds(RectangleIo.readRectangle(reader));
        return header;
    }

    /**
     * Writes to a byte stream a region data header.
     *
     * @param writer An
     *     {@link com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryWriter EMF-aware binary writer}.
     * @param header A written {@link EmfRegionDataHeader} object.
     */
    public static void writeRegionDataHeader(BinaryWriter writer, EmfRegionDataHeader header) {
        writer.writeInt32(header.getSize());
        writer.writeInt32(header.getType());
        writer.writeInt32(header.getCountRects());
        writer.writeInt32(header.getRgnSize());
        RectangleIo.writeRectangle(writer, header.getBounds());
    }
}
