package com.belvovio.editor.internal.bundled.graphics.imaging.internal.readers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.ClassReferenceItem;
import com.belvovio.editor.internal.c.a.i.internal.readers.ResourceReader;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

/**
 * Reads a class reference item, keyed 'Clss', 'type' or 'GlbC': optional class id, the key, a
 * Unicode name and a flagged class-id block, the order ClassReferenceItem writes them in.
 */
public class ClassReader extends ResourceReader {
    private static final int[] KEYS = {ClassReferenceItem.TAG_FIRST, ClassReferenceItem.TAG_SECOND, ClassReferenceItem.TAG_THIRD};

    @Override
    public boolean canLoad(StreamContainer streamContainer) {
        return findKey(streamContainer) != 0;
    }

    @Override
    public ResourceItem load(StreamContainer streamContainer) {
        final int key3 = findKey(streamContainer);
        final ClassIdentifier key = readClassId(streamContainer, AttributeType.fromClass(ClassReferenceItem.class), key3);
        final String name = PsdIoHelper.readUnicodeBlock(streamContainer);

        final boolean[] useUnicode = {false};
        final byte[] idBytes = PsdIoHelper.readBlockWithFlag(streamContainer, useUnicode);

        // The key read is kept as the item's signature, so the item is written back under it.
        final ClassReferenceItem item = new ClassReferenceItem(key, new ClassIdentifier(idBytes, useUnicode[0]), key3);
        item.setName(name);
        return item;
    }

    // Returns the key that stands at the current position (0 if none) and leaves the position unchanged.
    private static int findKey(StreamContainer streamContainer) {
        final long start = streamContainer.getPosition();
        int found = 0;
        for (int i = 0; i < KEYS.length && found == 0; i++) {
            streamContainer.seek(start, 0);
            if (ResourceReader.checkKey(streamContainer, KEYS[i])) {
                found = KEYS[i];
            }
        }
        streamContainer.seek(start, 0);
        return found;
    }
}
