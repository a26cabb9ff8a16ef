/*
 * Parses a placed-layer chunk into a PlcListBlock. After the header check, readEmbedded checks for
 * a "plcL" type tag and version 3. It then reads a length-prefixed ASCII string into a Guid2, a
 * fixed 80-byte block of four ints and eight doubles, and two more checked ints. The item list
 * comes from SmartObjectResourceReader.readItems, which the smart-object readers share. Padding is
 * then skipped so the stream lands on a 4-byte boundary measured from the payload start.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.curves2.AbstractWarpResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.PlcListBlock;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public class PlLdResourceReader implements ChunkReader {
    private static final String VERSION_ERROR = "Wrong PlLd resource version: must be 3";
    private static final String DATA_TYPE_ERROR = StringHelper.concat(new String[]{"Wrong PlLd resource data type: must be ", "plcL"});
    private static final String WARP_DESCRIPTOR_ERROR = "Wrong WarpDescriptorVersion in the PlLd resource: must be 16";
    private static final String WARP_VERSION_ERROR = "Wrong WarpVersion in the PlLd resource: must be 0";

    @Override
    public final boolean canReadChunk(StreamContainer streamContainer, int i) {
        boolean matches = false;
        byte[] header = new byte[8];
        // "8BIM" signature followed by the "PlLd" key
        if (streamContainer.read(header) == 8 && 943868237 == ByteConverter2.readInt32(header, 0) && 1349274724 == ByteConverter2.readInt32(header, 4)) {
            matches = true;
        }
        return matches;
    }

    @Override
    public final ResourceBlock readEmbedded(StreamContainer streamContainer, int i) {
        streamContainer.seek(8, 1);
        ByteConverter2.readUInt32(PsdIoHelper.readBytes(streamContainer, 4), 0);
        // Payload start, taken after the length field; the closing padding is computed relative to
        // it.
        long position = streamContainer.getPosition();
        PlcListBlock plcListBlock = new PlcListBlock();
        // These 8 bytes hold a 4-character Latin-1 type tag and a 4-byte version, which must be
        // "plcL" and 3.
        byte[] readBytes = PsdIoHelper.readBytes(streamContainer, 8);
        AbstractWarpResource.requireEqual(PsdIoHelper.decodeLatin1(readBytes, 0, 4), "plcL", DATA_TYPE_ERROR);
        plcListBlock.setStyle(ByteConverter2.readInt32(readBytes, 4));
        AbstractWarpResource.requireEqual(Integer.valueOf(plcListBlock.getStyle()), Integer.valueOf(3), VERSION_ERROR);
        plcListBlock.setSource(new Guid2(PsdIoHelper.readLengthPrefixedAscii(streamContainer)));
        // The block holds four ints at offsets 0, 4, 8 and 12, then eight doubles at 16 + 8 ×
        // index. The last double (index 7) takes bytes 72 to 79 and exactly fills the 80 bytes.
        byte[] readBytes2 = PsdIoHelper.readBytes(streamContainer, 80);
        plcListBlock.setColorMode(ByteConverter2.readInt32(readBytes2, 0));
        plcListBlock.setDepth(ByteConverter2.readInt32(readBytes2, 4));
        plcListBlock.setChannels(ByteConverter2.readInt32(readBytes2, 8));
        plcListBlock.setVersion(ByteConverter2.readInt32(readBytes2, 12));
        double[] coefficients = new double[8];
        plcListBlock.setCoefficients(coefficients);
        for (int index = 0; index < 8; index++) {
            coefficients[index] = ByteConverter2.readDouble(readBytes2, index * 8 + 16);
        }
        // The next two ints must be 0 and 16. The first is stored through setStyleFlags but
        // reported with the warp version message.
        byte[] readBytes3 = PsdIoHelper.readBytes(streamContainer, 8);
        plcListBlock.setStyleFlags(ByteConverter2.readInt32(readBytes3, 0));
        AbstractWarpResource.requireEqual(Integer.valueOf(plcListBlock.getStyleFlags()), Integer.valueOf(0), WARP_VERSION_ERROR);
        plcListBlock.setResolution(ByteConverter2.readInt32(readBytes3, 4));
        AbstractWarpResource.requireEqual(Integer.valueOf(plcListBlock.getResolution()), Integer.valueOf(16), WARP_DESCRIPTOR_ERROR);
        // Single-element arrays act as out parameters, so readItems can hand back the style id and
        // class key along with the items.
        String[] styleIds = new String[1];
        ClassIdentifier[] styleKeys = new ClassIdentifier[1];
        ResourceItem[] readItems = SmartObjectResourceReader.readItems(streamContainer, styleIds, styleKeys);
        String str = styleIds[0];
        ClassIdentifier classIdentifier = styleKeys[0];
        plcListBlock.setItems(readItems);
        plcListBlock.setStyleId(str);
        plcListBlock.setStyleKey(classIdentifier);
        // skip padding up to a 4-byte boundary
        if ((streamContainer.getPosition() - position) % 4 != 0) {
            streamContainer.seek(4 - ((streamContainer.getPosition() - position) % 4), 1);
        }
        return plcListBlock;
    }
}
