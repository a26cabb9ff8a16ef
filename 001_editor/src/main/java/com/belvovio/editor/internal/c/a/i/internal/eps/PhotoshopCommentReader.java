/*
 * Extracts the thumbnail from the hex-encoded Photoshop comment of an EPS file.
 * readPhotoshopComment checks that the line opens such a comment, then collects exactly the
 * declared number of bytes from the following lines up to %EndPhotoshop. It splits those bytes
 * into image resource blocks. For the first block with a thumbnail id, it stores the parsed
 * resource, the decoded JPEG and a rebuilt comment on the EPS image.
 */
package com.belvovio.editor.internal.c.a.i.internal.eps;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.fileformats.eps.EpsImage;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg.JpegImage;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.imageresourceblocks.ImageResourceBlockCodec;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import java.io.ByteArrayOutputStream;

/**
 * Photoshop EPS file comment reader
 *
 */
public final class PhotoshopCommentReader {

    /**
     * The class holds only a static method, so no instances are made.
     */
    private PhotoshopCommentReader() {
    }

    /**
     * Reads header Photoshop image resource block from Photoshop comment if present
     *
     * @param line Current line
     * @param reader Stream reader
     * @param image EPS image
     */
    public static void readPhotoshopComment(String line, StreamReader reader, EpsImage image) {
        if (!StringHelper.startsWith(line, "%BeginPhotoshop:")) {
            return; // Not a Photoshop comment
        }

        // The number after the prefix is the byte count of the hex data that follows; a negative
        // count is rejected.
        int lengthAsString = GroupCodes.parse(StringHelper.trim(StringHelper.replace(line, "%BeginPhotoshop:", StringHelper.EMPTY)));
        if (lengthAsString < 0) {
            throw new ArgumentException("Photoshop comment is invalid");
        }
        ByteArrayOutputStream collected = new ByteArrayOutputStream();
        int index = 0;
        // Percent signs are stripped from each line, and the rest is read as two hex digits per
        // byte. The count is checked on every byte, so extra data fails at once, while a shortfall
        // fails after the end marker.
        while (!"%EndPhotoshop".equals(line = reader.readLine())) {
            String prepared = StringHelper.trim(StringHelper.replace(line, "%", StringHelper.EMPTY));
            for (int j = 0; j < prepared.length(); j += 2) {
                if (index >= lengthAsString) {
                    throw new ArgumentException("Photoshop comment is invalid");
                }
                collected.write(HexParser.parse(StringHelper.substring(prepared, j, 2), 16));
                index++;
            }
        }
        if (index != lengthAsString) {
            throw new ArgumentException("Photoshop comment is invalid");
        }
        byte[] bytes = collected.toByteArray();

        com.belvovio.editor.internal.presentation.Collections.Generic.List<com.belvovio.editor.internal.c.a.i.internal.imageresourceblocks.ImageResourceBlock> blocks = ImageResourceBlockCodec.parseBlocks(bytes);
        for (int i = 0; i < blocks.size(); i++) {
            com.belvovio.editor.internal.c.a.i.internal.imageresourceblocks.ImageResourceBlock block = blocks.get_Item(i);
            // Only the first block with id 0x0409 or 0x040C is used. Its data is parsed into a
            // ThumbnailResource, and the resource's payload is loaded as an embedded JPEG. The
            // comment bytes are built last, from the image whose thumbnail fields have just been
            // set.
            if (block.getId() == 0x0409 || block.getId() == 0x040C) {
                com.belvovio.editor.internal.c.a.i.internal.photoshop.ThumbnailResource thumb = com.belvovio.editor.internal.c.a.i.internal.photoshop.ThumbnailResource.parse(block.getData());
                image.setPhotoshopThumbnailResource(thumb);

                LoadOptions loadingOptions = new LoadOptions();
                loadingOptions.setEmbeddedImage(true);
                image.setPhotoshopThumbnail(TypeHelper.cast(Image.loadInternal(new MemoryStream(thumb.getData()), loadingOptions), JpegImage.class));
                image.setPhotoshopThumbnailComment(TextEncodings.getEncoding().getBytes(EpsFormat.buildPhotoshopThumbnailComment(image)));
                break;
            }
        }
    }
}
