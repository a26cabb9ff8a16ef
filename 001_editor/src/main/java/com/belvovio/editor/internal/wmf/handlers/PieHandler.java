package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPie;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Implements reading from/writing to stream {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPie}
 */
public class PieHandler extends WmfRecordHandler {

    /**
     * Implements reading from {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPie}
     * @param abstractRecord Instance of {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPie} to fill by binary data
     * @param binaryReader a stream reader
     * @param meta the WMF record
     */
    @Override
    public void readRecord(final WmfObject abstractRecord, final RecordReader binaryReader,
                           final WmfRecord meta) {
        // Any record that is not a WmfPie is rejected with an ArgumentException naming both
        // classes, before anything is read from the stream.
        final WmfPie wmfPie = TypeHelper.tryCast(abstractRecord, WmfPie.class);
        if (wmfPie == null) {
            throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(abstractRecord).getName()}));
        }
        // The second radial point is stored first, so swapping these setters would swap the two
        // ends of the arc.
        wmfPie.setRadial2(binaryReader.readPointYX());
        wmfPie.setRadial1(binaryReader.readPointYX());
        // The bounding rectangle is the last field, after both radial points.
        final Rectangle rect = binaryReader.readRectangle();
        wmfPie.setRectangle(rect);
    }

    /**
     * Implements writing to stream from {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPie}
     * @param abstractRecord Instance of {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPie} from which get data
     * @param binaryWriter a stream writer
     */
    @Override
    public void writeRecord(final WmfObject abstractRecord, final WmfWriter binaryWriter) {
        // Same type guard as readRecord; a mismatched record fails before anything is written.
        final WmfPie wmfPie = TypeHelper.tryCast(abstractRecord, WmfPie.class);
        if (wmfPie == null) {
            throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(abstractRecord).getName()}));
        }
        // Radial2, then Radial1, then the rectangle: the same order readRecord consumes, and the
        // rectangle's field order must match what readRectangle expects.
        binaryWriter.writePointYX(wmfPie.getRadial2());
        binaryWriter.writePointYX(wmfPie.getRadial1());
        binaryWriter.writeRectangleReversed(wmfPie.getRectangle());
    }
}
