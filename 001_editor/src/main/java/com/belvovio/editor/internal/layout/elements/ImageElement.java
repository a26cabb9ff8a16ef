/*
 * Layout element that draws one image: its size is the image size grown by padding, and getImage
 * encodes the source once into a memory stream and wraps it as the raster to draw.
 */
package com.belvovio.editor.internal.layout.elements;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class ImageElement extends BaseElement {
    private final BaseImage source;
    /**
     * Built on the first getImage call and reused afterwards, so the image keeps the location the
     * element had at that moment.
     */
    private RasterImage2 cachedImage;

    public ImageElement(BaseImage source, Padding padding) {
        this.source = source;
        copyPaddingTo(padding);
    }

    @Override
    public SizeF2 getSize() {
        // Width adds top and right padding, height adds left and bottom; a 40x30 image with
        // padding left 1, top 2, right 3, bottom 4 reports 45x35.
        return new SizeF2(
                source.getSizeF().getWidth() + getPadding().getTop() + getPadding().getRight(),
                source.getSizeF().getHeight() + getPadding().getLeft() + getPadding().getBottom());
    }

    @Override
    public VisualElement[] getRenderables() {
        return new VisualElement[]{getImage()};
    }

    public RasterImage2 getImage() {
        if (cachedImage == null) {
            MemoryStream stream = new MemoryStream();
            try {
                // Capacity is only a pre-size; a 100x50 BMP reserves 20250 bytes, any other format
                // 5000.
                if (source.getRawFormat() == ImageFormat2.getBmp()) {
                    // four bytes per pixel plus 250 extra bytes
                    stream.setCapacity(source.getWidth11() * source.getHeight7() * 4 + 250);
                } else {
                    stream.setCapacity(source.getWidth11() * source.getHeight7());
                }

                source.save(stream, source.getRawFormat());
                stream.flush();

                Padding padding = getPadding();
                PointF2 location = getLocation();
                // Offsets follow getInnerBounds: X by the top padding, Y by the left.
                PointF2 imageLocation = new PointF2(
                        location.getX() + padding.getTop(),
                        location.getY() + padding.getLeft());

                cachedImage = new RasterImage2(
                        imageLocation,
                        Extent2D.fromSizeF(source.getSizeF()),
                        stream);
            } finally {
                stream.dispose();
            }
        }

        return cachedImage;
    }
}
