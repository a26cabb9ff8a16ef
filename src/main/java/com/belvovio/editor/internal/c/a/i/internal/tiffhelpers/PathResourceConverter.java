package com.belvovio.editor.internal.c.a.i.internal.tiffhelpers;

import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.pathresources.PathResource;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.imageresourceblocks.ImageResourceBlock;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.vectorpathrecords.VectorPathRecordCodec;

/**
 * Converts raw image resource blocks to and from <see cref="PathResource"/>
 * instances.
 */
public final class PathResourceConverter {
    /**
     * Reads an <paramref name="block"/> as a <see cref="PathResource"/>.
     */
    public static PathResource toPathResource(ImageResourceBlock block) {
        if (block == null) {
            throw new ArgumentNullException("block");
        }
        // Block 2999 holds only a length-prefixed name; every other id is parsed as vector path
        // records.
        return PathBlockFilter.isEndBlockId(block.getId())
                ? readNamedBlock(block)
                : readPlainBlock(block);
    }

    /**
     * Writes a <paramref name="pathResource"/> as an image resource block.
     */
    public static ImageResourceBlock toBlock(PathResource pathResource) {
        if (pathResource == null) {
            throw new ArgumentNullException("pathResource");
        }
        // The block id decides the layout, so a resource with id 2999 is written as a name-only
        // block and its records are ignored.
        return PathBlockFilter.isEndBlockId(pathResource.getBlockId())
                ? writeNamedBlock(pathResource)
                : writePlainBlock(pathResource);
    }

    /**
     * Reads a block whose data starts with a length-prefixed name.
     */
    private static PathResource readNamedBlock(ImageResourceBlock block) {
        // Image Path Block. Stored as a Pascal string followed by opaque resource data.
        // The Pascal string provides the name of the image resource.
        byte[] data = block.getData();
        // The prefix is read unsigned and limited to the bytes that follow, e.g. 5 bytes of data
        // with prefix 10 give a 4-byte name; empty data gives an empty name.
        int nameLength = data.length > 0 ? Math.min(data[0] & 0xFF, data.length - 1) : 0;
        String name = nameLength > 0
                ? TextEncodings.getDefault().getString(data, 1, nameLength)
                : StringHelper.EMPTY;

        PathResource pathResource = new PathResource();
        // The name comes from the data, not from the block's own name, and no records are set.
        pathResource.setBlockId(block.getId());
        pathResource.setName(name);
        // The data after the name is not kept.
        return pathResource;
    }

    /**
     * Reads a regular path block into its records, retaining the block name.
     */
    private static PathResource readPlainBlock(ImageResourceBlock block) {
        PathResource pathResource = new PathResource();
        pathResource.setBlockId(block.getId());
        pathResource.setName(block.getName());
        pathResource.setGenericRecords(VectorPathRecordCodec.fromBytes(block.getData()));
        return pathResource;
    }

    /**
     * Writes a block holding the length-prefixed name followed by opaque data.
     */
    private static ImageResourceBlock writeNamedBlock(PathResource pathResource) {
        // Image Path Block. Stored as a Pascal string followed by opaque resource data.
        // The Pascal string provides the name of the image resource.
        byte nameLength = (byte) TextEncodings.getDefault().getByteCount(pathResource.getName());
        // The trailing 6 bytes of opaque data are left as zeros.
        byte[] imageResourceDataToBlockBytes = new byte[(nameLength & 0xFF) + TypeHelper.sizeOfType(6) + 6];
        // The byte count is stored in one byte, so only its low 8 bits are kept, e.g. 300 becomes
        // 44.
        imageResourceDataToBlockBytes[0] = nameLength;
        TextEncodings.getDefault().getBytes(
                pathResource.getName(),
                0,
                nameLength & 0xFF,
                imageResourceDataToBlockBytes,
                TypeHelper.sizeOfType(6));

        // The block name is left empty because the name is stored inside the data.
        return new ImageResourceBlock(pathResource.getBlockId(), StringHelper.EMPTY, imageResourceDataToBlockBytes);
    }

    /**
     * Writes a regular path block whose data is serialized from the records.
     */
    private static ImageResourceBlock writePlainBlock(PathResource pathResource) {
        // The name goes on the block itself and the records are serialized as the data.
        return new ImageResourceBlock(
                pathResource.getBlockId(),
                pathResource.getName(),
                VectorPathRecordCodec.toBytes(pathResource.getGenericRecords()));
    }
}
