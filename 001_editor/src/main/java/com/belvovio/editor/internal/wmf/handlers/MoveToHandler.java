package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfMoveTo;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Implements reading from/writing to stream {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfMoveTo}
 */
public class MoveToHandler extends WmfRecordHandler {

    /**
     * Implements reading from {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfMoveTo}
     * @param abstractRecord Instance of {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfMoveTo} to fill by binary data
     * @param binaryReader a stream reader
     * @param meta the WMF record
     */
    @Override
    public void readRecord(final WmfObject abstractRecord, final RecordReader binaryReader,
                           final WmfRecord meta) {
        // Any record that is not a WmfMoveTo is rejected with an ArgumentException naming both
        // classes, before anything is read from the stream.
        final WmfMoveTo wmfMoveTo = TypeHelper.tryCast(abstractRecord, WmfMoveTo.class);
        if (wmfMoveTo == null) {
            throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(abstractRecord).getName()}));
        }
        // The point is stored y first, then x; reading it as x then y would transpose the new
        // current position.
        wmfMoveTo.setPoint(binaryReader.readPointYX());
    }

    /**
     * Implements writing to stream from {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfMoveTo}
     * @param abstractRecord Instance of {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfMoveTo} from which get data
     * @param binaryWriter a stream writer
     */
    @Override
    public void writeRecord(final WmfObject abstractRecord, final WmfWriter binaryWriter) {
        // Same type guard as readRecord; a mismatched record fails before anything is written.
        final WmfMoveTo wmfMoveTo = TypeHelper.tryCast(abstractRecord, WmfMoveTo.class);
        if (wmfMoveTo == null) {
            throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(abstractRecord).getName()}));
        }
        // Written in the same y-then-x order, so a point (3, 7) comes back as (3, 7) and not (7,
        // 3).
        binaryWriter.writePointYX(wmfMoveTo.getPoint());
    }
}
