/*
 * Fills a binary record with image bytes. The bytes come either from a package entry named by
 * xlink:href or from inline data under an element whose loext:mime-type starts with "image". The
 * bytes are loaded as a raster image. Three file formats keep their source bytes, and every other
 * format is re-rendered to BMP. Any failure while loading or converting is logged with the entry
 * name and leaves the record's data null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.SvgParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.ImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.BinaryRecord;

public class EmbeddedImageHandler extends ShapeProcessor {
    @Override
    protected void processBody(OdfDrawingLoader loader, TreeNode element, XmlNode data) {
        if (!(element instanceof BinaryRecord)) {
            return;
        }
        if (data == null) {
            return;
        }

        BinaryRecord binary = (BinaryRecord) element;
        String link = SvgParser.getAttributeValue(data.getAttributes(), "xlink:href");

        byte[] buffer = null;
        // A non-empty link wins over inline data. The link becomes the record name, and that name
        // is used below to open the entry through the loader.
        if (!StringUtils.isNullOrEmpty(link)) {
            // just saving name of the entry
            binary.setName(link);
        } else if (StringUtils.startsWith(SvgParser.getAttributeValue(data.getAttributes(), "loext:mime-type"), "image")) {
            // The inline payload is read from the first child's value and decoded into bytes. In
            // this branch the record name is left unchanged.
            buffer = NumberConverter2.decode(data.getFirstChild().getValue());
        }

        // With neither a link nor an image mime type there is nothing to load, and the record's
        // existing data is left as it was.
        if (StringUtils.isNullOrEmpty(link) && (buffer == null)) {
            return;
        }

        // Starts true so that any exit from the try other than reaching its end, including a
        // thrown error, clears the data in the finally block.
        boolean errored = true;
        try {
            MemoryStream2 stream = buffer != null ? new MemoryStream2(buffer) : loader.openEntry(binary.getName());
            try {
                ImageLoadOptions options = new ImageLoadOptions();
                options.setPreserveFlag(true);
                // The preserve flag is set on the options before loading. The cast to RasterImage4
                // is inside the try, so an image of another class ends in the catch path.
                RasterImage4 image = (RasterImage4) (RasterImage2.load(stream, 0L, options));
                try {
                    // formats 2, 16 and 8 keep their original bytes, others are rendered
                    if ((image.getFileFormat() == 2) || (image.getFileFormat() == 16) || (image.getFileFormat() == 8)) {
                        // Copies the bytes of the stream that was loaded, which is either the
                        // decoded buffer or the opened entry, without any conversion.
                        binary.setData(stream.toArray());
                    } else {
                        // Renders the full image bounds into a new BMP buffer. That buffer is
                        // disposed once its bytes have been copied into the record.
                        MemoryStream2 dest = ImageRenderer.renderImageToBuffer(image, image.getBounds(), ImageFormat2.getBmp());
                        try {
                            binary.setData(dest.toArray());
                        } finally {
                            dest.dispose();
                        }
                    }
                } finally {
                    image.close();
                }
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
            errored = false;

        }
        catch (Throwable e) {
            // Logs "File:<name> Message:<text>". The exception is swallowed here and not rethrown.
            Diagnostics.log(StringUtils.format("File:{0} Message:{1}", new Object[]{binary.getName(), e.getMessage()}));
        }

        finally {
            if (errored) {
                binary.setData((byte[]) null);
            }
        }
    }
}
