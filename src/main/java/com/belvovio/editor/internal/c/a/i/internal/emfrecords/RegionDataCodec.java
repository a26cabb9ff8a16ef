package com.belvovio.editor.internal.c.a.i.internal.emfrecords;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfRegionData;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfRegionDataHeader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * A reader/writer of an {@link EmfRegionData} object.
 */
public final class RegionDataCodec {

    private RegionDataCodec() {
    }

    /**
     * Reads from a byte stream a region data.
     *
     * @param reader An
     *     {@link com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryReader2 EMF-aware binary reader}.
     * @param dataLength A number of bytes to read.
     *
     * @return A read {@link EmfRegionData} object.
     */
    public static EmfRegionData readRegionData(BinaryReader2 reader, int dataLength) {
        EmfRegionData data = new EmfRegionData();

        if (dataLength > 0) {
            Stream stream = reader.getStream();
            long startPos = stream.getPosition();

            data.setRegionDataHeader(RegionDataHeaderCodec.readRegionDataHeader(reader));
            data.setData(RectangleIo.readRectangles(data.getRegionDataHeader().getCountRects(), reader));

            if ((int) (stream.getPosition() - startPos) != dataLength) {
                throw new EmfException("Read past the data length.");
            }
        } else {
            data.setRegionDataHeader(new EmfRegionDataHeader());
            data.getRegionDataHeader().setCountRects(0);
            data.setData(new Rectangle[0]);
        }
        return data;
    }

    /**
     * Writes to a byte stream a region data.
     *
     * @param writer An
     *     {@link com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryWriter EMF-aware binary writer}.
     * @param data A written {@link EmfRegionData} object.
     */
    public static void writeRegionData(BinaryWriter writer, EmfRegionData data) {
        data.updateHeader();
        EmfRegionDataHeader header = data.getRegionDataHeader();
        RegionDataHeaderCodec.writeRegionDataHeader(writer, header);
        if (header.getCountRects() > 0) {
            RectangleIo.writeRectangles(writer, data.getData());
        }
    }
}
