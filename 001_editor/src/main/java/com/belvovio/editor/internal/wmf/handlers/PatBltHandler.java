package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPatBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Implements reading from/writing to stream {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPatBlt}
 */
public class PatBltHandler extends WmfRecordHandler {

    /**
     * Implements reading from {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPatBlt}
     * @param abstractRecord Instance of {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPatBlt} to fill by binary data
     * @param binaryReader a stream reader
     * @param meta the WMF record
     */
    @Override
    public void readRecord(final WmfObject abstractRecord, final RecordReader binaryReader,
                           final WmfRecord meta) {
        // Any record that is not a WmfPatBlt is rejected with an ArgumentException naming both
        // classes, before anything is read from the stream.
        final WmfPatBlt wmfPatBlt = TypeHelper.tryCast(abstractRecord, WmfPatBlt.class);
        if (wmfPatBlt == null) {
            throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(abstractRecord).getName()}));
        }
        // Stream order is raster operation, height, width, then the y-then-x point; all four reads
        // depend on this order.
        wmfPatBlt.setRasterOperation(binaryReader.readWord());
        // Height comes before width, so swapping these two lines would swap the block's
        // dimensions.
        wmfPatBlt.setHeight(binaryReader.readShort());
        wmfPatBlt.setWidth(binaryReader.readShort());
        wmfPatBlt.setPoint(binaryReader.readPointYX());
    }

    /**
     * Implements writing to stream from {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPatBlt}
     * @param abstractRecord Instance of {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPatBlt} from which get data
     * @param binaryWriter a stream writer
     */
    @Override
    public void writeRecord(final WmfObject abstractRecord, final WmfWriter binaryWriter) {
        // Same type guard as readRecord; a mismatched record fails before anything is written.
        final WmfPatBlt wmfPatBlt = TypeHelper.tryCast(abstractRecord, WmfPatBlt.class);
        if (wmfPatBlt == null) {
            throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(abstractRecord).getName()}));
        }
        // Emits the fields in exactly the order readRecord consumes them; any reordering here must
        // be mirrored there.
        binaryWriter.writeWord(wmfPatBlt.getRasterOperation());
        binaryWriter.writeShort(wmfPatBlt.getHeight());
        binaryWriter.writeShort(wmfPatBlt.getWidth());
        binaryWriter.writePointYX(wmfPatBlt.getPoint());
    }
}
