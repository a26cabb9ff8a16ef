package com.belvovio.editor.internal.bundled.graphics.imaging.internal.readers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.StringRecord;
import com.belvovio.editor.internal.c.a.i.internal.readers.ResourceReader;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

/**
 * Reads a 'TEXT' item: optional class id, the key, then a Unicode string (a four-byte character
 * count and two bytes per character), the form StringRecord writes.
 */
public class DescriptorReader extends ResourceReader {
    @Override
    public boolean canLoad(StreamContainer streamContainer) {
        return ResourceReader.checkKey(streamContainer, StringRecord.typeCode);
    }

    @Override
    public ResourceItem load(StreamContainer streamContainer) {
        ClassIdentifier key = readClassId(streamContainer, AttributeType.fromClass(StringRecord.class), StringRecord.typeCode);
        return StringRecord.create(key, PsdIoHelper.readUnicodeBlock(streamContainer));
    }
}
