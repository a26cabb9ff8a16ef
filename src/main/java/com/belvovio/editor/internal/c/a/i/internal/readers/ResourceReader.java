/*
 * Base for readers that recognize and parse descriptor items marked by a 4-byte int key. checkKey
 * tests whether the stream holds a given key, either right away or after one length-prefixed
 * block. Subclasses then call readClassId in load, which accepts the key on its own or after a
 * class id block. checkBlock and readInt report short input by returning false or 0 rather than
 * throwing.
 */
package com.belvovio.editor.internal.c.a.i.internal.readers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceOpener;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public abstract class ResourceReader implements ResourceOpener
{
    @Override
    public abstract boolean canLoad(StreamContainer streamContainer);

    @Override
    public abstract ResourceItem load(StreamContainer streamContainer);

    /**
     * Returns the null class id when the key comes first. Otherwise it steps back four bytes,
     * reads a flagged block as the class id, and requires the key immediately after it. A mismatch
     * throws PsdImageException naming expectedType.
     */
    protected static ClassIdentifier readClassId(StreamContainer container, ManagedType expectedType, int expectedName)
    {
        final byte[] nameBytes = PsdIoHelper.readBytes(container, 4);

        final ClassIdentifier ouptutClassId;
        if (ByteConverter2.toInt32(nameBytes, 0) == expectedName)
        {
            ouptutClassId = ClassIdentifier.nullClassId();
        }
        else
        {
            // The key is preceded by a class id: step back and read it first.
            container.seek(-nameBytes.length, 1);
            boolean useUnicode1 = false;
            // A one-element array lets readBlockWithFlag report whether the id was stored in
            // Unicode form.
            final boolean[] useUnicode = {useUnicode1};
            
            final byte[] idBytes = PsdIoHelper.readBlockWithFlag(container, useUnicode);
            ouptutClassId = new ClassIdentifier(idBytes, useUnicode[0]);

            final byte[] endNameBytes = PsdIoHelper.readBytes(container, 4);
            if (ByteConverter2.toInt32(endNameBytes, 0) != expectedName)
                throw new PsdImageException(StringHelper.concat(new String[] {"The OSType key does not correspond to the specified ", expectedType.getName()}));
        }

        return ouptutClassId;
    }

    /**
     * Tries to skip one length-prefixed block. A zero length passes only if the next four bytes
     * can also be read. A nonzero length must fit in the remaining stream, and the seek must land
     * exactly len bytes ahead. Example: after reading the length at position 14 of a 100-byte
     * stream, len 40 seeks to 54 and returns true, while len 90 returns false because 104 exceeds
     * 100.
     */
    static boolean checkBlock(StreamContainer streamContainer)
    {
        boolean output = false;

        final byte[] lenBuffer = new byte[4];
        if (streamContainer.read(lenBuffer) == lenBuffer.length)
        {
            final int len = ByteConverter2.toInt32(lenBuffer, 0);
            if (len == 0)
            {
                if (streamContainer.read(lenBuffer) == lenBuffer.length)
                    output = true;
            }
            else 
            {
                if (streamContainer.getPosition() + len > streamContainer.getLength())
                    return false;

                final long oldPosition = streamContainer.getPosition();
                final long newPosition = streamContainer.seek(len, 1);
                if (newPosition == oldPosition + len)
                    output = true;
            }
        }

        return output;
    }

    /**
     * Returns 0 when fewer than four bytes could be read, which a caller cannot tell apart from a
     * stored 0.
     */
    static int readInt(StreamContainer streamContainer)
    {
        int output = 0;
        final byte[] lenBuffer = new byte[4];
        if (streamContainer.read(lenBuffer) == 4)
            output = ByteConverter2.toInt32(lenBuffer, 0);
        return output;
    }

    /**
     * On return the position is left just after the int that was read; the else branch rewinds to
     * oldPosition only to retry the read without a block.
     */
    protected static boolean checkKey(StreamContainer streamContainer, int key)
    {
        final long oldPosition = streamContainer.getPosition();

        // A length-prefixed block may precede the key; if none can be skipped, read the key from the start.
        if (ResourceReader.checkBlock(streamContainer))
        {
            final int k = ResourceReader.readInt(streamContainer);
            return k == key;
        }
        else 
        {
            streamContainer.seek(oldPosition, 0);
            final int k = ResourceReader.readInt(streamContainer);
            return k == key;
        }
    }
}
