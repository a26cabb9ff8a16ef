/*
 * Raster image whose three-argument constructor encodes the bitmap into bytes and wraps them in an
 * ImageNode placed at the origin with the image's width and height. That node is what
 * getNativeObject returns; the four-argument constructor builds no node, so there it returns null.
 * The encoding stream is disposed before the node is created.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render;

import com.belvovio.editor.internal.c.a.pd.MemoryExtender;
import com.belvovio.editor.internal.c.a.pd.internal.content.ImageContentItemSize;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.image.RasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StreamImage extends RasterImage {
    private static final Logger logger = DebugUtil.createLogger(StreamImage.class.getName());
    private ImageNode image;

    public StreamImage(BitmapImage image, ImageContentItemSize imageSize, boolean canDrawImage, double maxSmoothness) {
        super(image, imageSize, canDrawImage, maxSmoothness);
    }

    public StreamImage(BitmapImage image, ImageContentItemSize itemSize, boolean canDrawImage) {
        super(image, itemSize, canDrawImage);

        byte[] bytes = null;
        String tempFileName = null;
        Stream stream = new MemoryStream2();
        try {
            // memory bitmaps are saved as PNG, other images in their own format
            if (image.getRawFormat().getGuid().compareTo(ImageFormat2.getMemoryBmp().getGuid()) == 0) {
                image.save(stream, ImageFormat2.getPng());
            } else {
                image.save(stream, image.getRawFormat());
            }

            if (MemoryExtender.isSwapEnabled()) {
                // Saving leaves the position at the end, so the stream is rewound before reading.
                // The length is cast to int to size the buffer.
                stream.setPosition(0L);
                bytes = new byte[(int) stream.getLength()];
                stream.read(bytes, 0, bytes.length);
            } else {
                MemoryStream2 s = ((MemoryStream2) stream);
                // Without swap, the bytes are taken in one toArray call instead of a read.
                bytes = s.toArray();
            }
        } finally {
            if (stream != null) {
                // Disposal runs even when save throws; the exception then propagates and no node
                // is built.
                stream.dispose();
            }

            if (tempFileName != null) {
                File file = new File(tempFileName);
                if (file.exists() && file.isFile() && !file.delete()) {
                    logger.log(Level.INFO, "Temp file can't be deleted.");
                }
            }
        }

        // The node sits at (0,0) and is sized by this image's getWidth and getHeight.
        this.image = new ImageNode(new PointF2(0, 0), new SizeF2(this.getWidth(), this.getHeight()), bytes);
    }

    @Override
    public Object getNativeObject() {
        return this.image;
    }
}
