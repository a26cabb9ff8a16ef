/*
 * Reads a scalar value that carries a unit from a descriptor stream and packs it into a
 * NumberRecord. canLoad tests the structure key before load consumes any bytes. After the class
 * key, the stream holds a 4-byte unit code followed by an 8-byte double.
 */
package com.belvovio.editor.internal.c.a.i.internal.readers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public class ScalarReader extends ResourceReader {
    // 1433302086 is the 'UntF' structure key
    @Override
    public boolean canLoad(StreamContainer streamContainer) {
        return ResourceReader.checkKey(streamContainer, 1433302086);
    }

    @Override
    public ResourceItem load(StreamContainer streamContainer) {
        ClassIdentifier key = readClassId(streamContainer, AttributeType.fromClass(NumberRecord.class), 1433302086);
        NumberRecord numberRecord = new NumberRecord(key);
        // The unit must be read before the value because it comes first in the stream; swapping
        // these two reads would misalign both fields.
        numberRecord.setUnit(ByteConverter2.toInt32(PsdIoHelper.readBytes(streamContainer, 4L), 0));
        // Each conversion starts at offset 0 because every field gets its own freshly read buffer.
        numberRecord.setValue(ByteConverter2.toDouble(PsdIoHelper.readBytes(streamContainer, 8L), 0));
        return numberRecord;
    }
}
