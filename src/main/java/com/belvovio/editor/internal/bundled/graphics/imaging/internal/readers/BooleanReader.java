/*
 * Turns a boolean descriptor entry in the stream into a BooleanItem: canLoad matches the type key
 * at the current position through ResourceReader.checkKey, and load reads the class id and key
 * through readClassId, then the single value byte after them.
 */
package com.belvovio.editor.internal.bundled.graphics.imaging.internal.readers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BooleanItem;
import com.belvovio.editor.internal.c.a.i.internal.readers.ResourceReader;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

/**
 * Reads a 'bool' item: optional class id, the key, then one byte.
 */
public class BooleanReader extends ResourceReader {
    @Override
    public boolean canLoad(StreamContainer streamContainer) {
        return ResourceReader.checkKey(streamContainer, BooleanItem.TYPE_KEY);
    }

    @Override
    public ResourceItem load(StreamContainer streamContainer) {
        // readClassId must run first so that the stream stands on the value byte when it is read.
        // The mask turns the byte into 0 to 255, so 0xFF gives 255 and reads as false.
        ClassIdentifier key = readClassId(streamContainer, AttributeType.fromClass(BooleanItem.class), BooleanItem.TYPE_KEY);
        // BooleanItem writes true as 1 and false as 0; only 1 reads as true.
        return BooleanItem.create(key, (PsdIoHelper.readBytes(streamContainer, 1L)[0] & 0xFF) == 1);
    }
}
