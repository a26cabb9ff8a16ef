package com.belvovio.editor.internal.c.a.i.internal.tiffpath;

import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffFrame;
import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.pathresources.PathResource;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.tiffhelpers.PathResourceConverter;
import com.belvovio.editor.internal.c.a.i.internal.imageresourceblocks.ImageResourceBlock;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.internal.records.RecordResourceBlock;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Provides methods to convert TIFF paths into Image Resource Blocks.
 */
public final class TiffPathConverter {
    /**
     * Static helpers only; no instances.
     */
    private TiffPathConverter() {
    }

    /**
     * Converts paths from the specified TIFF frame into Image Resource Blocks.
     *
     * @param tiffFrame TIFF frame containing paths to convert.
     * @return {@link ResourceBlock}[] with converted paths.
     * @throws ArgumentNullException if tiffFrame is null.
     */
    public static ResourceBlock[] convertFrame(TiffFrame tiffFrame) {
        if (tiffFrame == null) {
            throw new ArgumentNullException("tiffFrame");
        }

        // One block is produced per path resource, in list order. A frame without paths yields an
        // empty array.
        List<PathResource> resources = tiffFrame.getPathResourceList();
        ResourceBlock[] res = new ResourceBlock[resources.size()];
        for (int i = 0; i < res.length; i++)
            res[i] = convertResource(resources.get(i));
        return res;
    }

    /**
     * Conversion has two steps. First the path resource becomes an image resource block, then that
     * block is rewrapped as a record block.
     */
    private static ResourceBlock convertResource(PathResource resource) {
        ImageResourceBlock path = PathResourceConverter.toBlock(resource);
        return convertPath(path);
    }

    private static ResourceBlock convertPath(ImageResourceBlock path) {
        // The record block takes the data, id and name of the image resource block.
        RecordResourceBlock block = new RecordResourceBlock(path.getData());
        block.setResourceId(path.getId());
        block.setName(path.getName());
        return block;
    }
}
