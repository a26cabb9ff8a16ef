/*
 * Recognises one descriptor-based chunk and parses it into a VectorOriginResource. canReadChunk
 * consumes eight bytes and compares them with two constants. readEmbedded then repositions the
 * stream itself, reads a size and an eight-byte preamble whose version must be 16, and hands the
 * rest to readDescriptorBody, which fills in the name, class identifier and item list. Any bytes
 * the body leaves unread inside the declared size are then consumed, so a shorter body still ends
 * the stream at startPos + size.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceOpeners;
import com.belvovio.editor.internal.c.a.i.internal.curves2.VectorOriginResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class DescriptorResourceReader implements ChunkReader {
    @Override
    public boolean canReadChunk(StreamContainer streamContainer, int i) {
        boolean result = false;
        byte[] chunk = new byte[8];
        // With fewer than eight bytes available the result stays false. Either way, each probe
        // advances the stream by the bytes it read.
        if (streamContainer.read(chunk) == 8) {
            int chunkSize = ByteConverter2.toInt32(chunk, 0);
            int chunkId = ByteConverter2.toInt32(chunk, 4);
            // Both values must match exactly. The first word is checked against the signature
            // constant shared with the other readers here, and the second against this reader's
            // own identifier.
            result = (chunkSize == 943868237) && (1987012459 == chunkId);
        }
        return result;
    }

    @Override
    public ResourceBlock readEmbedded(StreamContainer streamContainer, int i) {
        // Just read data, chunk was already parsed
        streamContainer.seek(8, 0);
        int size = ByteConverter2.toInt32(com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, 4), 0);
        // startPos marks where the sized payload begins, and the trailing skip is measured against
        // it.
        long startPos = streamContainer.getPosition();

        // Var: Descriptor structure
        byte[] content = com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, 8);
        int nameLength = ByteConverter2.toInt32(content, 0);
        int version = ByteConverter2.toInt32(content, 4);
        // Only version 16 is accepted; any other value aborts with PsdImageException before the
        // resource is created.
        if (version != 16) {
            throw new PsdImageException("Wrong descriptor version specified for VogkResource.");
        }

        VectorOriginResource resource = new VectorOriginResource();
        // The first preamble word is stored as the resource length; it does not size any read
        // here.
        resource.setLength(nameLength);
        readDescriptorBody(streamContainer, resource);

        // Example: startPos 12, size 100 and position 90 after the body give a 22-byte skip to
        // 112. If the body has already reached or passed 112, nothing is skipped.
        if (startPos + size > streamContainer.getPosition()) {
            com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, (startPos + size) - streamContainer.getPosition());
        }
        return resource;
    }

    private static void readDescriptorBody(StreamContainer streamContainer, VectorOriginResource resource) {
        // Unicode string: Name from classID
        resource.setNameAndDescriptor(com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readUnicodeBlock(streamContainer), new ClassIdentifier(com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBlock(streamContainer)));

        // Count: number of items in descriptor
        int count = ByteConverter2.toInt32(com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, 4), 0);
        List<ResourceItem> items = new List<ResourceItem>();
        // count comes straight from the stream, so zero or a negative value leaves the item array
        // empty.
        for (int i = 0; i < count; i++) {
            ResourceItem item = ResourceOpeners.loadResource(streamContainer.toStream());
            items.addItem(item);
        }
        resource.setItems(items.toArray(new ResourceItem[0]));
    }
}
