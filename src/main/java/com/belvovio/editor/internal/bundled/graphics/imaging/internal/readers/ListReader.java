package com.belvovio.editor.internal.bundled.graphics.imaging.internal.readers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.ByteArrayRecord;
import com.belvovio.editor.internal.c.a.i.internal.readers.ResourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

/**
 * Reads a 'tdta' item: optional class id, the key, a four-byte length and that many raw bytes,
 * the form ByteArrayRecord writes.
 */
public class ListReader extends ResourceReader {
    @Override
    public boolean canLoad(StreamContainer streamContainer) {
        return ResourceReader.checkKey(streamContainer, ByteArrayRecord.typeCode);
    }

    @Override
    public ResourceItem load(StreamContainer streamContainer) {
        ClassIdentifier key = readClassId(streamContainer, AttributeType.fromClass(ByteArrayRecord.class), ByteArrayRecord.typeCode);
        ByteArrayRecord record = new ByteArrayRecord(key);
        final int len = ByteConverter2.toInt32(PsdIoHelper.readBytes(streamContainer, 4L), 0);
        // The length is checked against the remaining bytes before the buffer is allocated, as
        // the sibling readers do.
        if (len < 0 || len > streamContainer.getLength() - streamContainer.getPosition())
            throw new PsdImageException("The data length exceeds the data available in the stream");
        record.setData(PsdIoHelper.readBytes(streamContainer, len));
        return record;
    }
}
