package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPolygon;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Implements reading from/writing to stream {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPolygon}
 */
public class PolygonHandler extends WmfRecordHandler {

    /**
     * Implements reading from {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPolygon}
     * @param abstractRecord Instance of {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPolygon} to fill by binary data
     * @param binaryReader a stream reader
     * @param meta the WMF record
     */
    @Override
    public void readRecord(final WmfObject abstractRecord, final RecordReader binaryReader,
                           final WmfRecord meta) {
        // Any record that is not a WmfPolygon is rejected with an ArgumentException naming both
        // classes, before anything is read from the stream.
        final WmfPolygon wmfPolygon = TypeHelper.tryCast(abstractRecord, WmfPolygon.class);
        if (wmfPolygon == null) {
            throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(abstractRecord).getName()}));
        }
        // A short point count comes first and sets how many points follow; the count must be read
        // before the points.
        wmfPolygon.setNumberOfPoint(binaryReader.readShort());
        // Reads exactly the stored count of points, so the array length equals NumberOfPoint after
        // a read.
        wmfPolygon.setAPoints(binaryReader.readPoints(wmfPolygon.getNumberOfPoint()));
    }

    /**
     * Implements writing to stream from {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPolygon}
     * @param abstractRecord Instance of {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPolygon} from which get data
     * @param binaryWriter a stream writer
     */
    @Override
    public void writeRecord(final WmfObject abstractRecord, final WmfWriter binaryWriter) {
        // Same type guard as readRecord; a mismatched record fails before anything is written.
        final WmfPolygon wmfPolygon = TypeHelper.tryCast(abstractRecord, WmfPolygon.class);
        if (wmfPolygon == null) {
            throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(abstractRecord).getName()}));
        }
        // The count is taken from the array length, not from NumberOfPoint, so it always agrees
        // with the points written next; APoints must not be null.
        binaryWriter.writeShort((short) wmfPolygon.getAPoints().length);
        binaryWriter.writePoints(wmfPolygon.getAPoints());
    }
}
