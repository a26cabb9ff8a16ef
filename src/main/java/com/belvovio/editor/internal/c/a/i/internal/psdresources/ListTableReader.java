/*
 * Recognises a chunk by a fixed first integer and one of three second integers, then decodes it
 * into a LayerListResource. readEmbedded reads a version and a total length, then walks
 * length-prefixed layer records until it reaches the end. parseLayer turns each record's bytes
 * into a Layer: id, depth, size, two names, and the remaining channel data. The length argument is
 * not used; all positions come from the stream itself.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.i.internal.curves2.AlignmentUtil;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerListResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.Layer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.IndexedImage;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class ListTableReader implements ChunkReader {
    @Override
    public final boolean canReadChunk(StreamContainer streamContainer, int length) {
        byte[] buffer = new byte[8];

        boolean flag = false;
        if (streamContainer.read(buffer) == 8) {
            int first = ByteConverter2.toInt32(buffer, 0);
            int second = ByteConverter2.toInt32(buffer, 4);
            // Any of the three second values is accepted, so one reader handles several variants.
            flag = first == 943868237 && (1348564084 == second || 1348564018 == second || 1348564019 == second);
        }

        return flag;
    }

    @Override
    public final ResourceBlock readEmbedded(StreamContainer streamContainer, int length) {
        // Offset 4 is where canReadChunk read its second integer, so the version read next is that
        // same accepted value.
        streamContainer.seek((long) 4, 0);

        // 4 bytes - version
        byte[] versionBytes = PsdIoHelper.readBytes(streamContainer, 4);
        int version = ByteConverter2.toInt32(versionBytes, 0);

        // 4 bytes - length of resource
        byte[] toDecodeBytes = PsdIoHelper.readBytes(streamContainer, 4);
        int toDecode = ByteConverter2.toInt32(toDecodeBytes, 0);
        // Stores an absolute end offset; for example, a position of 12 after the length field and
        // a length of 100 means the loop stops at 112.
        long jToDecode = streamContainer.getPosition() + toDecode;

        // read variable data bytes up to specified length.
        List<Layer> layerList = new List<Layer>();
        while (streamContainer.getPosition() < jToDecode) {
            // Records where the layer starts; this offset is passed on after the record is read.
            final long layerPosition = streamContainer.getPosition();

            // 4 bytes - length of layer
            byte[] layerLengthBuffer = PsdIoHelper.readBytes(streamContainer, 4L);
            int layerLen = ByteConverter2.toInt32(layerLengthBuffer, 0);
            // The layer length does not include its own four-byte field; the record's bytes are
            // parsed separately from the stream.
            byte[] layerBuffer = PsdIoHelper.readBytes(streamContainer, layerLen);

            // parse the layer.
            Layer layer = parseLayer(layerBuffer);
            layerList.addItem(layer);

            AlignmentUtil.writePadding(streamContainer, layerPosition);
        }

        LayerListResource result = new LayerListResource(version, layerList.toArray(new Layer[0]));
        return result;
    }

    /**
     * Walks the buffer with a running index. The fixed fields take 12 bytes in total (4+4+2+2),
     * followed by the two variable-length names; whatever remains is channel data.
     */
    private static Layer parseLayer(byte[] buffer) {
        int index = 0;

        // 4 bytes - layer id
        int layerId = ByteConverter2.toInt32(buffer, index);
        index += 4;

        // 4 bytes - channel depth
        short channelDepth = (short) ByteConverter2.toInt32(buffer, index);
        index += 4;

        // 2 bytes - height
        short height = ByteConverter2.toInt16(buffer, index);
        index += 2;

        // 2 bytes - width
        short width = ByteConverter2.toInt16(buffer, index);
        index += 2;

        // length-prefixed ASCII layer name block
        String name = StringHelper.trim(PsdIoHelper.readAsciiBlockAt(buffer, index), new char[]{0});
        // The step is based on the name after trailing zero characters are trimmed, not on the raw
        // bytes, plus one.
        index += (PsdIoHelper.getPascalStringSize(name) + 1);

        // Pascal + 0-padding Unicode layer name
        String unicodeName = StringHelper.trim(PsdIoHelper.readPascalAt(buffer, index), new char[]{0});
        int unicodeLength = PsdIoHelper.getPascalLength(unicodeName);
        // Rounds the step up to an even count; for example, a length of 7 advances 8, and a length
        // of 6 advances 6.
        index += (unicodeLength + unicodeLength % 2);

        // Everything after the names becomes channel data; for example, a 40-byte buffer with the
        // index at 30 gives 10 bytes.
        byte[] channelData = new byte[(int) (long) (buffer.length - index)];
        System.arraycopy(buffer, index, channelData, 0, channelData.length);

        // Channel data is interpreted using the same depth value stored on the layer.
        IndexedImage cData = new IndexedImage(channelData, channelDepth);

        Layer layer = new Layer();
        layer.setLayerId(layerId);
        layer.setChannelDepth(channelDepth);
        layer.setHeight(height);
        layer.setWidth(width);
        layer.setName(name);
        layer.setUnicodeName(unicodeName);
        layer.setChannelData(cData);
        return layer;
    }
}
