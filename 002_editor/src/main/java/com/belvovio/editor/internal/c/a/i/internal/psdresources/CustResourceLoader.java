/*
 * Recognises and parses a resource whose eight-byte header carries a fixed signature and key.
 * matches compares those header bytes. load skips past them, reads a length and checks for a
 * descriptor version of 16. It then fills a ResourceDescriptor with a name, descriptor data and a
 * counted run of blocks. load finishes by seeking to the end of the length-delimited data, so the
 * stream position afterwards does not depend on how many bytes the block parsing consumed.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.io.StreamUtils;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.resources.ImageResource;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.resources.ImageResourceReader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.richtext.DescriptorData;
import com.belvovio.editor.internal.c.a.i.internal.richtext.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.internal.richtext.ResourceBlockFactory;
import com.belvovio.editor.internal.c.a.i.internal.richtext.ResourceDescriptor;

public class CustResourceLoader implements ImageResourceReader {
    @Override
    public final boolean matches(StreamContainer reader, int resourceId) {
        boolean matches = false;
        byte[] header = new byte[8];
        StreamContainer startPos = reader;
        // A short read leaves matches false, and the bytes read are consumed either way, so load
        // repositions the stream itself instead of relying on the current position.
        if (startPos.read(header) == 8) {
            int sig = ByteConverter.readInt32(header, 0);
            int key = ByteConverter.readInt32(header, 4);
            matches = (sig == 0x3842494D) && (1668641652 == key);
        }
        return matches;
    }

    @Override
    public final ImageResource load(StreamContainer reader, int resourceId) {
        // One-element array holding the descriptor that readBlocks fills in place through
        // setDescriptor and addBlock.
        ResourceDescriptor[] res = new ResourceDescriptor[1];
        reader.seek(8, 0);
        // The length is the second int of the next eight bytes; the first int is read only to
        // advance the stream.
        int length = ByteConverter.readInt32(StreamUtils.readBytes(reader, 8), 4);
        long blockStart = reader.getPosition();
        byte[] data = StreamUtils.readBytes(reader, length);
        // data copies the whole block, then the stream rewinds to blockStart so the same bytes are
        // parsed again field by field, starting with the version.
        reader.seek(blockStart, 0);
        StreamContainer startPos = reader;
        int descVer = ByteConverter.readInt32(StreamUtils.readBytes(startPos, 4), 0);
        if (descVer != 16) {
            throw new PsdImageException("Wrong descriptor version specified for Cust resource");
        }
        res[0] = new ResourceDescriptor(data);
        readBlocks(reader, res);
        ImageResource result = res[0];
        // For example, a blockStart of 16 and a length of 40 leave the stream at 56, the end of
        // the block.
        reader.seek(blockStart + data.length, 0);
        return result;
    }

    private static void readBlocks(StreamContainer reader, ResourceDescriptor[] res) {
        String name = StreamUtils.readUnicodeString(reader);
        DescriptorData data = new DescriptorData(StreamUtils.readDescriptorBytes(reader));
        res[0].setDescriptor(name, data);
        // The block count is read after the descriptor, and a count of zero adds no blocks.
        int bCount = ByteConverter.readInt32(StreamUtils.readBytes(reader, 4), 0);
        for (int i = 0; i < bCount; i++) {
            ResourceBlock block = ResourceBlockFactory.create(reader.getSourceStream());
            res[0].addBlock(block);
        }
    }

}
