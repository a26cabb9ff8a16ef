package com.belvovio.editor.internal.bundled.graphics.imaging.internal.readers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.EnumTypeItem;
import com.belvovio.editor.internal.c.a.i.internal.readers.ResourceReader;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

/**
 * Reads an 'enum' item: optional class id, the key, then the type id block and the enum name
 * block, in the order EnumTypeItem writes them.
 */
public class ReferenceReader extends ResourceReader {
    @Override
    public boolean canLoad(StreamContainer streamContainer) {
        return ResourceReader.checkKey(streamContainer, EnumTypeItem.TYPE_KEY);
    }

    @Override
    public ResourceItem load(StreamContainer streamContainer) {
        ClassIdentifier key = readClassId(streamContainer, AttributeType.fromClass(EnumTypeItem.class), EnumTypeItem.TYPE_KEY);
        ClassIdentifier typeId = readIdentifier(streamContainer);
        ClassIdentifier enumName = readIdentifier(streamContainer);
        return new EnumTypeItem(key, typeId, enumName);
    }

    // A flagged block: a zero length marks a four-byte fixed-length id, as ClassIdentifier.writeTo stores it.
    private static ClassIdentifier readIdentifier(StreamContainer streamContainer) {
        final boolean[] fixedLength = {false};
        final byte[] idBytes = PsdIoHelper.readBlockWithFlag(streamContainer, fixedLength);
        return new ClassIdentifier(idBytes, fixedLength[0]);
    }
}
