/*
 * Base for readers of smart-object chunks. A subclass supplies the 4-byte key that canReadChunk
 * compares with header bytes 4 to 7, and a factory for the PlacedLayerObject to fill. readEmbedded
 * checks for a "soLD" type tag, version 4 and a descriptor version of 16, fills the object from
 * readItems and skips padding to a 4-byte boundary. readItems is public and static so
 * PlLdResourceReader can reuse the same descriptor parsing; it returns the descriptor's name and
 * class through single-element arrays.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.curves2.AbstractWarpResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.PlacedLayerObject;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceOpeners;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BlobRecord;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public abstract class SmartObjectResourceReader implements ChunkReader {
    private static final String VERSION_ERROR = "Wrong smart object resource version: must be 4";
    private static final String DATA_TYPE_ERROR = StringHelper.concat(new String[]{"Wrong smart object resource data type: must be ", "soLD"});
    private static final String WARP_DESCRIPTOR_ERROR = "Wrong WarpDescriptorVersion in the smart object resource: must be 16";

    /**
     * Despite its name, this value is compared with the chunk key, not with a version field.
     */
    public abstract int getVersion();

    /**
     * Called once in each readEmbedded call, before any payload is parsed.
     */
    public abstract PlacedLayerObject createResource();

    @Override
    public final boolean canReadChunk(StreamContainer streamContainer, int i) {
        boolean matches = false;
        byte[] header = new byte[8];
        // "8BIM" signature followed by the key of the concrete resource
        if (streamContainer.read(header) == 8 && 943868237 == ByteConverter2.readInt32(header, 0) && getVersion() == ByteConverter2.readInt32(header, 4)) {
            matches = true;
        }
        return matches;
    }

    @Override
    public final ResourceBlock readEmbedded(StreamContainer streamContainer, int i) {
        streamContainer.seek(8, 1);
        ByteConverter2.readUInt32(PsdIoHelper.readBytes(streamContainer, 4), 0);
        // Payload start, after the length field. The padding at the end is measured from here;
        // e.g. 50 bytes consumed gives 50 % 4 = 2, so 2 more bytes are skipped.
        long position = streamContainer.getPosition();
        PlacedLayerObject createResource = createResource();
        byte[] readBytes = PsdIoHelper.readBytes(streamContainer, 8);
        AbstractWarpResource.requireEqual(PsdIoHelper.decodeLatin1(readBytes, 0, 4), "soLD", DATA_TYPE_ERROR);
        createResource.setStyle(ByteConverter2.readInt32(readBytes, 4));
        AbstractWarpResource.requireEqual(Integer.valueOf(createResource.getStyle()), Integer.valueOf(4), VERSION_ERROR);
        // Unlike the PlLd layout, there is no GUID and no 80-byte block; the descriptor version
        // follows the type tag directly.
        createResource.setResolution(ByteConverter2.readInt32(PsdIoHelper.readBytes(streamContainer, 4), 0));
        AbstractWarpResource.requireEqual(Integer.valueOf(createResource.getResolution()), Integer.valueOf(16), WARP_DESCRIPTOR_ERROR);
        String[] styleIds = new String[1];
        ClassIdentifier[] styleKeys = new ClassIdentifier[1];
        ResourceItem[] readItems = readItems(streamContainer, styleIds, styleKeys);
        String str = styleIds[0];
        ClassIdentifier classIdentifier = styleKeys[0];
        createResource.setItems(readItems);
        createResource.setStyleId(str);
        createResource.setStyleKey(classIdentifier);
        // skip padding up to a 4-byte boundary
        if ((streamContainer.getPosition() - position) % 4 != 0) {
            streamContainer.seek(4 - ((streamContainer.getPosition() - position) % 4), 1);
        }
        return createResource;
    }

    /**
     * Writes the descriptor's Unicode name into styleIds[0] and its class identifier into
     * styleKeys[0], so both arrays need at least one element. It then reads a 4-byte count and
     * that many items; a count of zero or less yields an empty array.
     */
    public static ResourceItem[] readItems(StreamContainer streamContainer, String[] styleIds, ClassIdentifier[] styleKeys) {
        styleIds[0] = PsdIoHelper.readUnicodeBlock(streamContainer);
        styleKeys[0] = new ClassIdentifier(PsdIoHelper.readBlock(streamContainer));
        int readInt32 = ByteConverter2.readInt32(PsdIoHelper.readBytes(streamContainer, 4), 0);
        List list = new List();
        for (int i = 0; i < readInt32; i++) {
            // ResourceOpeners gets the first attempt at each item; only a null result falls
            // through to the raw read below.
            ResourceItem item = ResourceOpeners.loadResource(streamContainer.getInnerStream());
            // items not recognized by the openers are read as a class id and a value
            if (item == null) {
                ClassIdentifier classIdentifier = new ClassIdentifier(PsdIoHelper.readBlock(streamContainer));
                item = new BlobRecord(classIdentifier, ByteConverter2.readInt32(PsdIoHelper.readBytes(streamContainer, 4), 0));
            }
            list.addItem(item);
        }
        // Items keep the order in which they appear in the stream.
        return (ResourceItem[]) list.toArray(new ResourceItem[0]);
    }
}
