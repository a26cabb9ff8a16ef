/*
 * Reads a chunk identified by a fixed signature and key into a ColorBlockRecord. readEmbedded
 * reads the length and a descriptor version that must be 16. readColorEntries then stores the
 * descriptor's name and class and converts matching items into the record's color. Like the PtFl
 * reader, it finishes by seeking to offset 12 plus the length.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.colors.PsdColorDescriptors;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ColorBlockRecord;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceOpeners;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public class SoCoResourceReader implements ChunkReader {
    /**
     * Table holding the single keyword "Clr ", used to choose which descriptor items become the
     * color.
     */
    public static final KeywordTable CLR_TAG = new KeywordTable("Clr ");

    @Override
    public final boolean canReadChunk(StreamContainer streamContainer, int i) {
        boolean matches = false;
        byte[] header = new byte[8];
        // "8BIM" signature followed by the "SoCo" key
        if (streamContainer.read(header) == 8 && 943868237 == ByteConverter2.readInt32(header, 0) && 1399800687 == ByteConverter2.readInt32(header, 4)) {
            matches = true;
        }
        return matches;
    }

    @Override
    public final ResourceBlock readEmbedded(StreamContainer streamContainer, int i) {
        int headerOffset = 8;
        streamContainer.seek(headerOffset, 0);
        // One 8-byte read covers both the length at bytes 0 to 3 and the descriptor version at
        // bytes 4 to 7.
        byte[] readBytes = PsdIoHelper.readBytes(streamContainer, 8);
        int readInt32 = ByteConverter2.readInt32(readBytes, 0);
        if (ByteConverter2.readInt32(readBytes, 4) != 16) {
            throw new PsdImageException("Wrong descriptor version specified for SoCoResource");
        }
        ColorBlockRecord colorBlockRecord = new ColorBlockRecord();
        readColorEntries(streamContainer, colorBlockRecord);
        // E.g. a length of 64 moves the stream to 8 + 4 + 64 = 76, however many bytes
        // readColorEntries consumed.
        streamContainer.seek(headerOffset + 4L + readInt32, 0);
        return colorBlockRecord;
    }

    private static void readColorEntries(StreamContainer streamContainer, ColorBlockRecord colorBlockRecord) {
        colorBlockRecord.setNameAndContent(PsdIoHelper.readUnicodeBlock(streamContainer), new ClassIdentifier(PsdIoHelper.readBlock(streamContainer)));
        int readInt32 = ByteConverter2.readInt32(PsdIoHelper.readBytes(streamContainer, 4), 0);
        // Every item is loaded so the stream keeps advancing, but only items whose key class name
        // gives index 0 in CLR_TAG are converted. Each match calls setColor, so the last match is
        // applied last.
        for (int i = 0; i < readInt32; i++) {
            ResourceItem loadResource = ResourceOpeners.loadResource(streamContainer.getStream());
            if (CLR_TAG.indexOf(loadResource.getKey().getClassName()) == 0) {
                colorBlockRecord.setColor(PsdColorDescriptors.toColor((DescriptorItem2) loadResource));
            }
        }
    }
}
