/*
 * Turns an integer descriptor entry into an IntegerItem: canLoad matches the integer type key
 * through ResourceReader.checkKey, and load reads the class id and key, then four bytes that
 * ByteConverter2.toInt32 decodes from offset 0 as a 32-bit int.
 */
package com.belvovio.editor.internal.bundled.graphics.imaging.internal.readers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.IntegerItem;
import com.belvovio.editor.internal.c.a.i.internal.readers.ResourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

/**
 * Reads a 'long' item: optional class id, the key, then one 4-byte integer.
 */
public class IntegerReader extends ResourceReader {
    @Override
    public boolean canLoad(StreamContainer streamContainer) {
        return ResourceReader.checkKey(streamContainer, IntegerItem.TYPE_KEY);
    }

    @Override
    public ResourceItem load(StreamContainer streamContainer) {
        ClassIdentifier key = readClassId(streamContainer, AttributeType.fromClass(IntegerItem.class), IntegerItem.TYPE_KEY);
        // Four bytes match the int width, so the read stops right after the value. The result is a
        // signed int, so four stored 0xFF bytes come back as -1 whatever the byte order.
        return IntegerItem.create(key, ByteConverter2.toInt32(PsdIoHelper.readBytes(streamContainer, 4L), 0));
    }
}
