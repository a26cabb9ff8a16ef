/*
 * Turns a raster image into a page model holding one bitmap shape. It chooses the drawn size from
 * the mode and an optional size, then streams the image's ARGB pixels, region by region, into a
 * pixel sink bound to that shape. Finally it creates a page of that size with the shape as its
 * content. The sink is disposed once loading ends, whether or not loading succeeds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelDataSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

public final class ImageCopier {
    private ImageCopier() {
    }

    public static Page2 createImage(final RasterImage4 rasterImage, ImageOptionsBase2 imageOptions,
                                    int mode, SizeF2 imageSize) {
        SizeF2 imageSizeF = Size2.to_SizeF(rasterImage.getSize());

        // In mode 0 a non-empty imageSize is used as it is. In mode 1 the pixel size is converted
        // to points and imageSize is ignored. Every other case keeps the pixel size, including
        // mode 0 with an empty size.
        if (SizeF2.op_Inequality(imageSize, SizeF2.getEmpty()) && mode == 0)
            imageSizeF = imageSize;
        else if (mode == 1)
            imageSizeF = new SizeF2((float) UnitConverter.pixelsToPoints(imageSizeF.getWidth()),
                    (float) UnitConverter.pixelsToPoints(imageSizeF.getHeight()));

        BitmapShape imageElement = new BitmapShape(PointF2.getEmpty(), PathConverter.toSizeF(imageSizeF));

        // The sink gets the pixel dimensions rather than the drawn size, because the regions
        // passed to it are in pixel coordinates.
        PixelDataSink imageHandler = new PixelDataSink(
                new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2(
                        rasterImage.getWidth(), rasterImage.getHeight()),
                imageElement
        );

        try {
            RegionPixelSink processor = new RegionPixelSink(imageHandler);
            rasterImage.loadPartialArgb32Pixels(rasterImage.getBounds(), processor);
        } finally {
            imageHandler.dispose();
        }

        Page2 pdfPage = new Page2(imageSizeF.getWidth(), imageSizeF.getHeight());

        // In mode 1 the shape is wrapped in a canvas element before it goes on the page; otherwise
        // it is a direct child.
        if (mode == 1) {
            CanvasElement pageCanvas = new CanvasElement();
            pageCanvas.addChild(imageElement);
            pdfPage.addChild(pageCanvas);
        } else {
            pdfPage.addChild(imageElement);
        }

        return pdfPage;
    }

    private static class RegionPixelSink implements ImageProcessor {
        private final PixelDataSink target;

        public RegionPixelSink(PixelDataSink imageHandler) {
            this.target = imageHandler;
        }

        @Override
        public final void process(Rectangle2 rectangle, int[] rectanglePixels, Point2 topLeft, Point2 bottomRight) {
            // The corners become an origin plus a width and height: topLeft (0, 10) and
            // bottomRight (100, 20) give x 0, y 10, width 100, height 10.
            this.target.writeData(rectanglePixels, new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2(
                    topLeft.getX(), topLeft.getY(), bottomRight.getX() - topLeft.getX(), bottomRight.getY() - topLeft.getY()));
        }
    }
}
