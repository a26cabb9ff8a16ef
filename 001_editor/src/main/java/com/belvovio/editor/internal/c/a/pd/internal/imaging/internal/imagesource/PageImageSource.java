/*
 * Image source that renders a page to TIFF and caches the encoded stream. createImage lays the
 * node out at an empty size, returns a TIFF image sized to the page and reports the page through
 * page[0]. renderPage draws the page into a temporary stream and redraws that image onto a bitmap.
 * It then saves the bitmap as TIFF into a memory stream and reloads it to check that it decodes.
 * That stream is kept on the instance and handed to every later call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imagesource;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs.SvgPageBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.DrawingImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.DrawingSize;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamCache;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffImage2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.BackgroundPageSettings;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing4.PageRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.internal.svg.SvgNode;

public class PageImageSource implements ImageSource {
    private RawDataProvider image;
    /**
     * Both fields must be non-null for renderPage to take its cached path; image is otherwise only
     * assigned and checked, never returned.
     */
    private MemoryStream2 cachedImage;

    @Override
    public RawDataProvider createImage(SvgNode node, Page2[] page) {
        page[0] = (new SvgPageBuilder()).render(node, DrawingSize.EMPTY.copy());
        // Page dimensions are rounded up, so a page of 10.2 by 5.0 gives an 11 by 5 frame.
        Size2 size = new Size2(TypeHelper.toInt(ExtendedMath.ceiling((double)page[0].getX())), TypeHelper.toInt(ExtendedMath.ceiling((double)page[0].getY())));
        TiffImage2 imageFrames = new TiffImage2(new TiffFrame2(new ImageInfo(15), size.getWidth(), size.getHeight()));
        imageFrames.setPreserved(true);
        return imageFrames;
    }

    /**
     * svgImage and options are not read on either path; the output goes only to rasterStream[0]
     * and the instance cache.
     */
    @Override
    public void renderPage(Page2 page, RasterImage4 svgImage, BackgroundPageSettings options, MemoryStream2[] rasterStream) {
        // the page is rendered once and the resulting stream is reused afterwards
        if (this.image != null && this.cachedImage != null) {
            // A hit returns the first rendered page whatever page is passed now, and every caller
            // gets the same MemoryStream2 instance.
            rasterStream[0] = this.cachedImage;
        } else {
            StreamContainer2 streamContainer = StreamCache.createStream(0L);

            try {
                PageRenderer.drawPage(page, streamContainer.getStream());
                // The container is rewound after drawing so DrawingImage.load reads from the start
                // of what drawPage wrote.
                streamContainer.setPosition(0L);
                DrawingImage rasterImage = DrawingImage.load(streamContainer.getStream(), false);

                try {
                    Bitmap2 bitmap = new Bitmap2(rasterImage);

                    try {
                        GraphicsContext2 context = GraphicsContext2.fromBitmap(bitmap);
                        context.clear(DrawingColor.getDefault());
                        context.drawImage(rasterImage, 0, 0, rasterImage.getWidth(), rasterImage.getHeight());
                        // cachedImage is assigned before the reload check, so if loading fails,
                        // image stays null and the next call renders again instead of returning
                        // this stream.
                        this.cachedImage = new MemoryStream2();
                        ImageFormat2 format = ImageFormat2.getTiff();
                        bitmap.save(this.cachedImage, format);
                        // Rewound so RasterImage2.load decodes the TIFF from its first byte.
                        this.cachedImage.setPosition(0L);
                        this.image = TypeHelper.tryCast(RasterImage2.load(this.cachedImage), RawDataProvider.class);
                        if (this.image == null) {
                            throw new ImageException2(StringUtils.format("Failed to load {0} source image", new Object[]{format}));
                        }
                    } finally {
                        // Resources are released in reverse order of creation: the bitmap, then
                        // the loaded image, then the temporary container.
                        bitmap.dispose();
                    }
                } finally {
                    rasterImage.dispose();
                }
            } finally {
                streamContainer.close();
            }

            rasterStream[0] = this.cachedImage;
        }
    }
}
