/*
 * Recognizes a resource by a fixed signature and the vogk tag and loads it as an
 * ObjectDescriptorResource. load reads the block length and two version ints, requires 16 for the
 * second, and lets readKeyDescriptors decode the descriptor's keyed items, keeping only shape
 * states from a keyDescriptorList entry. load then skips any unread bytes so the stream ends at
 * the block's end.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ObjectDescriptorResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.OpenerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.IntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.ListValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.ShapeState;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public final class VogkResourceLoader implements ImageResourceHandler {
    @Override
    public final boolean isMatch(StreamContainer2 stream, int format) {
        boolean match = false;
        byte[] buf = new byte[8];
        if (stream.read(buf) == 8)
            match = ByteConverter2.readInt(buf, 0) == 0x3842494d && 0x766f676b/*vogk*/ == ByteConverter2.readInt(buf, 4);

        return match;
    }

    @Override
    public final ResourceBlock load(StreamContainer2 stream, int format) {
        stream.seek(8, 0);
        byte[] bts = StreamStringUtils.readBytes(stream, 4);
        int len = ByteConverter2.readInt(bts, 0);
        // start is offset 12, the first byte counted by len, so start + len marks where the block
        // ends.
        final long start = stream.getPosition();
        bts = StreamStringUtils.readBytes(stream, 8);
        // The first int is stored as the resource version; only the second is checked.
        int descriptorVersion = ByteConverter2.readInt(bts, 0);
        int resourceVersion = ByteConverter2.readInt(bts, 4);
        if (resourceVersion != 16)
            throw new InvalidDescriptorException("Wrong descriptor version specified for VogkResource.");

        ObjectDescriptorResource resource = new ObjectDescriptorResource();
        resource.setVersion(descriptorVersion);
        readKeyDescriptors(stream, resource);
        // Consumes leftover bytes when the descriptor ended early, e.g. start 12, len 200 and a
        // parse ending at 150 skips 62 bytes to reach 212; a parse that ran past the end is left
        // where it stopped.
        if (start + len > stream.getPosition())
            StreamStringUtils.readBytes(stream, start + len - stream.getPosition());

        return resource;
    }

    private static void readKeyDescriptors(StreamContainer2 stream, ObjectDescriptorResource resource) {
        resource.setKeyNameAndClass(StreamStringUtils.readUtf16StringFromStream(stream),
                new ClassId(StreamStringUtils.readLengthPrefixedBytes(stream)));
        byte[] bts = StreamStringUtils.readBytes(stream, 4);
        int count = ByteConverter2.readInt(bts, 0);
        ObjectList<ShapeState> shapes = new ObjectList<>();
        // Every one of the count items is read so the stream moves past it, but only an item keyed
        // keyDescriptorList adds shape states.
        for (int i = 0; i < count; i++) {
            KeyedResource r = OpenerRegistry.loadResourceFromStream(stream.getStream());
            if ("keyDescriptorList".equals(r.getKey().getName())) {
                ListValue lv = (ListValue) r;
                for (int j = 0; j < lv.getItems().length; j++) {
                    // Each list item is cast to StructuredObject, and a mismatch throws
                    // ClassCastException; only objects whose class id name is VlLs become shape
                    // states.
                    StructuredObject obj = (StructuredObject) lv.getItems()[j];
                    if ("VlLs".equals(obj.getClassId().getName())) {
                        // Starts as not invalidated with origin index 0; keyShapeInvalidated and
                        // keyOriginIndex override these, and other keys are ignored.
                        ShapeState st = new ShapeState(false, 0);
                        for (KeyedResource res : obj.getItems()) {
                            String keyName = res.getKey().getName();
                            if (keyName.equals("keyShapeInvalidated"))
                                st.setShapeInvalidated(((BooleanValue) res).getValue());
                            else if (keyName.equals("keyOriginIndex"))
                                st.setOriginIndex(((IntegerValue) res).getValue());
                        }

                        shapes.addItem(st);
                    }
                }
            }
        }
        resource.setKeys(shapes.toArray(new ShapeState[0]));
    }
}
