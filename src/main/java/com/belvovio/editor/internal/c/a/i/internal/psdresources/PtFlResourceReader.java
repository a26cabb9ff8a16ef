/*
 * Reads a chunk identified by a fixed signature and key into a TypeToolResource. readEmbedded
 * checks that a descriptor version of 16 follows the length. readPsdDescriptor then passes every
 * descriptor item, with one PatternFill, to PsdColorDescriptors.readEffect and copies the
 * PatternFill's values into the result. The final seek depends on the length, not on how much the
 * descriptor consumed.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.colors.PatternFill;
import com.belvovio.editor.internal.c.a.i.internal.colors.PsdColorDescriptors;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceOpeners;
import com.belvovio.editor.internal.c.a.i.internal.curves2.TypeToolResource;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public class PtFlResourceReader implements ChunkReader {
    @Override
    public final boolean canReadChunk(StreamContainer streamContainer, int i) {
        boolean matches = false;
        byte[] header = new byte[8];
        // "8BIM" signature followed by the "PtFl" key
        if (streamContainer.read(header) == 8 && 943868237 == ByteConverter2.readInt32(header, 0) && 1349797484 == ByteConverter2.readInt32(header, 4)) {
            matches = true;
        }
        return matches;
    }

    @Override
    public final ResourceBlock readEmbedded(StreamContainer streamContainer, int i) {
        int headerOffset = 8;
        streamContainer.seek(headerOffset, 0);
        int readInt32 = ByteConverter2.readInt32(PsdIoHelper.readBytes(streamContainer, 4), 0);
        // The version sits right after the 4-byte length. Any value other than 16 throws
        // PsdImageException before the descriptor is read.
        if (ByteConverter2.readInt32(PsdIoHelper.readBytes(streamContainer, 4), 0) != 16) {
            throw new PsdImageException("Wrong descriptor version specified for PtFlResource");
        }
        TypeToolResource readPsdDescriptor = readPsdDescriptor(streamContainer);
        // The length counts from offset 12, so a length of 100 puts the stream at 8 + 100 + 4 =
        // 112, whether parsing stopped short of that point or went past it.
        streamContainer.seek(headerOffset + readInt32 + 4L, 0);
        return readPsdDescriptor;
    }

    private static TypeToolResource readPsdDescriptor(StreamContainer streamContainer) {
        // The descriptor's Unicode name and class id are read only to advance the stream.
        PsdIoHelper.readUnicodeBlock(streamContainer);
        PsdIoHelper.readBlock(streamContainer);
        int readInt32 = ByteConverter2.readInt32(PsdIoHelper.readBytes(streamContainer, 4), 0);
        PatternFill create = PatternFill.create();
        // Each loaded item goes to readEffect together with the single PatternFill created above;
        // a count of zero leaves it as create() returned it.
        for (int i = 0; i < readInt32; i++) {
            PsdColorDescriptors.readEffect(create, ResourceOpeners.loadResource(streamContainer.getStream()));
        }
        TypeToolResource typeToolResource = new TypeToolResource(create.getTitle(), create.getLabel());
        typeToolResource.setScale(create.getScale());
        typeToolResource.setUnlinked(create.isVisible());
        typeToolResource.setAligned(create.isLinked());
        typeToolResource.setPosition(new Point(create.getOffsetX(), create.getOffsetY()));
        return typeToolResource;
    }
}
