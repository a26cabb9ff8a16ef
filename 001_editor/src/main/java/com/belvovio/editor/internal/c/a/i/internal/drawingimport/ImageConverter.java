/*
 * Loads the picture of an image object into its bitmap bytes. The picture comes either from the
 * package entry named by xlink:href, opened through the import context, or from hex text inside
 * the element when loext:mime-type starts with "image". The data is loaded as a raster image. For
 * three file format codes the original bytes are stored unchanged, and any other format is
 * re-encoded as BMP. Any failure is traced and leaves the bitmap null instead of being thrown.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawingimport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdImageObject;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.drawing.RasterImageEncoder;
import com.belvovio.editor.internal.c.a.i.internal.importing.ImportContext;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.i.internal.pathdata.SvgParser;
import com.belvovio.editor.internal.xml.dom.XmlElement3;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ImageConverter extends ObjectImporter {
    @Override
    protected void importAttributes(ImportContext context, OdObject parent, XmlElement3 element) {
        if (!(parent instanceof OdImageObject)) {
            return;
        }

        if (element == null) {
            return;
        }

        OdImageObject image = (OdImageObject) parent;
        byte[] imgData = null;
        boolean success = false;
        String imageLink = SvgParser.getAttributeValue(element.getAttributes(), "xlink:href");
        if (!StringHelper.isNullOrEmpty(imageLink)) {
            // A link takes priority, and embedded data is read only when the link is null or
            // empty.
            image.setImageLink(imageLink);
        } else if (StringHelper.startsWith(SvgParser.getAttributeValue(element.getAttributes(), "loext:mime-type"), "image")) {
            // Binary image data stored directly inside the element
            imgData = HexParser.parseBytes(element.getTextNode().getText());
        }

        // If image link and binary data are not specified, or
        // in case of the exception - just return, don't throw the exception
        if (StringHelper.isNullOrEmpty(imageLink) && (imgData == null)) {
            // With neither a link nor embedded bytes there is nothing to load, and the bitmap is
            // left untouched.
            return;
        }

        try {
            // Extract image data from package, if image is stored separately
            Stream imageStream;
            // Embedded bytes are wrapped in a memory stream; otherwise the stream is opened from
            // the link stored just above.
            if (imgData != null) {
                imageStream = new MemoryStream(imgData);
            } else {
                imageStream = context.openStream(image.getImageLink());
            }

            try {
                LoadOptions imgOpts = new LoadOptions();
                imgOpts.setLoadMetadata(true);
                imgOpts.setLoadRaster(true);
                RasterImage img = ((RasterImage) (Image.load(imageStream, imgOpts)));
                try {
                    // For these file formats the raw data is used as is, others are re-encoded
                    if ((img.getFileFormat() == 2)
                            || (img.getFileFormat() == 16)
                            || (img.getFileFormat() == 8)) {
                        // Loading may have advanced the stream, so it is rewound to copy the whole
                        // content from the start.
                        imageStream.setPosition(0);
                        // The buffer is sized to the full stream length, so the stored bytes are
                        // the complete original file.
                        imgData = (byte[]) AllocatorFactory.createAllocator(1).allocate(byte.class, imageStream.getLength());
                        imageStream.read(imgData, 0, imgData.length);
                        image.setBitmap(imgData);
                    } else {
                        // The region given by the image's own bounds is encoded as BMP into
                        // memory, and its bytes become the bitmap.
                        MemoryStream memStm = RasterImageEncoder.encodeRegion(img, img.getBounds(), ImageFormat2.getBmp());
                        try {
                            image.setBitmap(memStm.toArray());
                        } finally {
                            memStm.dispose();
                        }
                    }

                } finally {
                    // The image and then the stream are closed in nested finally blocks, even when
                    // encoding fails.
                    img.close();
                }

            } finally {
                imageStream.close();
            }

            // This is reached only when loading and storing both finished, and the finally block
            // below uses it to decide whether to clear the bitmap.
            success = true;
        } catch (Throwable e) {
            // Ignore mistakes in the image files
            Trace.writeTraceLine(StringHelper.format("File:{0} Message:{1}", new Object[]{image.getImageLink(), e.getMessage()}));
        } finally {
            if (!success) {
                // Clearing here means a failed load always ends with a null bitmap, even if bytes
                // were stored before a later step threw.
                image.setBitmap(null);
            }
        }
    }
}
