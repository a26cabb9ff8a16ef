/*
 * Recognizes a resource by two fixed 32-bit signature values and loads it as a
 * BlackAndWhiteResource built from a versioned descriptor. load reads the length-prefixed payload,
 * rewinds to check the version at its start, lets readDescriptor fill the resource from the keyed
 * items that follow, then seeks to the payload's end.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.BlackAndWhiteResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.OpenerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

public class BlwhResourceLoader implements ImageResourceHandler {
    @Override
    public final boolean isMatch(StreamContainer2 stream, int format) {
        boolean match = false;
        byte[] bytes = new byte[8];
        if (stream.read(bytes) == 8)
            match = ByteConverter2.readInt(bytes, 0) == 943868237 &&
                    1651275624 == ByteConverter2.readInt(bytes, 4);

        return match;
    }

    @Override
    public final ResourceBlock load(StreamContainer2 stream, int format) {
        stream.seek(8, 0);
        byte[] lenb = StreamStringUtils.readBytes(stream, 4);
        final int len = ByteConverter2.readInt(lenb, 0);
        long pos = stream.getPosition();
        // The payload is read whole first so that its length, added to pos, fixes where the stream
        // ends up however many bytes the descriptor parse consumes.
        byte[] destinationArray = StreamStringUtils.readBytes(stream, len);
        // Rewinds to offset 12, the first payload byte, so the version and descriptor are parsed
        // from the stream rather than from the array.
        stream.seek(12, 0);
        int descriptorVersion = ByteConverter2.readInt(StreamStringUtils.readBytes(stream, 4), 0);
        if (descriptorVersion != 16)
            throw new InvalidDescriptorException("Wrong descriptor version specified for Blwh resource");

        BlackAndWhiteResource resource = new BlackAndWhiteResource();
        // One-element arrays serve as out parameters that readDescriptor fills with the descriptor
        // name and class id.
        String[] name = new String[]{null};
        ClassId[] id = new ClassId[]{null};
        readDescriptor(stream, name, id, resource);
        stream.seek(pos + destinationArray.length, 0);
        return resource;
    }

    private static void readDescriptor(StreamContainer2 stream, String[] name, ClassId[] id, BlackAndWhiteResource resource) {
        name[0] = StreamStringUtils.readUtf16StringFromStream(stream);
        id[0] = new ClassId(StreamStringUtils.readLengthPrefixedBytes(stream));
        byte[] bytes = StreamStringUtils.readBytes(stream, 4);
        int count = ByteConverter2.readInt(bytes, 0);
        // Each of the count items is decoded from the underlying stream and passed to
        // replaceResource; a count of zero or less adds nothing.
        for (int i = 0; i < count; i++) {
            final KeyedResource rx = OpenerRegistry.loadResourceFromStream(stream.getStream());
            resource.replaceResource(rx);
        }
    }
}
