package com.belvovio.editor.internal.c.a.pd.internal.brushes2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.KeyValue;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;

/**
 * Provides object for a brush that fills the interior of a shape with an image
 *
 * {@inheritDoc}
 *
 */
@Attribute2
public final class TextureBrush2 extends TransformableBrushBase {
    /**
     * Bounds is final. It holds the requested rectangle clipped to the image, which is the part of
     * the image the brush uses.
     */
    private final RectangleF2 bounds = new RectangleF2();
    private RasterImage2 image;
    private ImageAttributes2 imageAttributes;

    /**
     * Initializes a new instance of the {@link TextureBrush2} class
     *
     * @param image The image with which to fill the interior of a shape
     */
    public TextureBrush2(RasterImage2 image) {
        // Opacity defaults to 0 here and in the other overloads that omit it.
        this(image, 0);
    }

    /**
     * Initializes a new instance of the {@link TextureBrush2} class
     *
     * @param image The image with which to fill the interior of a shape
     * @param opacity The opacity of the brush
     */
    public TextureBrush2(RasterImage2 image, int opacity) {
        // The default rectangle runs from 0 to Integer.MAX_VALUE on both axes, so for an image at
        // non-negative coordinates the intersection is the image bounds. For example, a 100x50
        // image at (0,0) gives bounds (0,0,100,50).
        this(image, opacity, new RectangleF2(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE));
    }

    /**
     * Initializes a new instance of the {@link TextureBrush2} class
     *
     * @param image The image with which to fill the interior of a shape
     * @param opacity The opacity of the brush
     * @param rectangle The RectangleF2 structure that specifies the part of the specified image to fill the interior of a shape
     */
    public TextureBrush2(RasterImage2 image, int opacity, RectangleF2 rectangle) {
        // A fresh ImageAttributes2 is supplied, so the null check on attributes only fails for the
        // overloads that take them from the caller.
        this(image, rectangle, opacity, new ImageAttributes2());
    }

    /**
     * Initializes a new instance of the {@link TextureBrush2} class
     *
     * @param image The image with which to fill the interior of a shape
     * @param opacity The opacity of the brush
     * @param rectangle The Rectangle2 structure that specifies the part of the specified image to fill the interior of a shape
     */
    public TextureBrush2(RasterImage2 image, int opacity, Rectangle2 rectangle) {
        this(image, opacity, RectangleF2.to_RectangleF(rectangle));
    }

    /**
     * Initializes a new instance of the {@link TextureBrush2} class
     *
     * @param image The image with which to fill the interior of a shape
     * @param rectangle The RectangleF2 structure that specifies the part of the specified image to fill the interior of a shape
     */
    public TextureBrush2(RasterImage2 image, RectangleF2 rectangle) {
        this(image, 0, rectangle);
    }

    /**
     * Initializes a new instance of the {@link TextureBrush2} class
     *
     * @param image The image with which to fill the interior of a shape
     * @param rectangle The RectangleF2 structure that specifies the part of the specified image to fill the interior of a shape
     * @param imageAttributes An ImageAttributes2 that specifies recoloring and gamma information for the texture image
     */
    public TextureBrush2(RasterImage2 image, RectangleF2 rectangle, ImageAttributes2 imageAttributes) {
        this(image, rectangle, 0, imageAttributes);
    }

    /**
     * Initializes a new instance of the {@link TextureBrush2} class
     *
     * @param image The image with which to fill the interior of a shape
     * @param rectangle The Rectangle2 structure that specifies the part of the specified image to fill the interior of a shape
     */
    public TextureBrush2(RasterImage2 image, Rectangle2 rectangle) {
        this(image, RectangleF2.to_RectangleF(rectangle));
    }

    /**
     * Initializes a new instance of the {@link TextureBrush2} class
     *
     * @param image The image with which to fill the interior of a shape
     * @param rectangle The Rectangle2 structure that specifies the part of the specified image to fill the interior of a shape
     * @param imageAttributes An ImageAttributes2 that specifies recoloring and gamma information for the texture image
     */
    public TextureBrush2(RasterImage2 image, Rectangle2 rectangle, ImageAttributes2 imageAttributes) {
        this(image, RectangleF2.to_RectangleF(rectangle), imageAttributes);
    }

    private TextureBrush2(SerializationInfo2 propertyBag, KeyValue pair) {}

    /**
     * Initializes a new instance of the {@link TextureBrush2} class
     *
     * @param image The image with which to fill the interior of a shape
     * @param opacity The opacity of the brush
     * @param rectangle The RectangleF2 structure that specifies the part of the specified image to fill the interior of a shape
     * @param imageAttributes An ImageAttributes2 that specifies recoloring and gamma information for the texture image
     */
    private TextureBrush2(RasterImage2 image, RectangleF2 rectangle, int opacity, ImageAttributes2 imageAttributes) {
        // The null checks come before image.getBounds, so a null image gives ArgumentNullException
        // rather than a NullPointerException.
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        if (imageAttributes == null) {
            throw new ArgumentNullException("imageAttributes");
        }

        RectangleF2 intersection = RectangleF2.intersect(RectangleF2.to_RectangleF(image.getBounds()), rectangle);
        // An overlap with zero width or zero height is rejected, so every public constructor ends
        // with non-empty bounds.
        if (intersection.getWidth() == 0 || intersection.getHeight() == 0) {
            throw new ArgumentException("The destination rectangle does not intersect the image rectangle");
        }

        this.image = image;
        // The intersection, not the requested rectangle, is what gets stored.
        intersection.CloneTo(this.bounds);
        this.imageAttributes = imageAttributes;
        // Opacity is set only after all the checks have passed.
        this.setOpacity(opacity);
    }

    /**
     * Gets the image associated with this {@link TextureBrush2}
     *
     * @return The image associated with this {@link TextureBrush2}
     */
    public RasterImage2 getImage() {
        return this.image;
    }

    /**
     * Gets the image attributes
     *
     * @return The image attributes
     */
    public ImageAttributes2 getImageAttributes() {
        return this.imageAttributes;
    }

    /**
     * Gets the bounding rectangle of this brush
     *
     * @return RectangleF2 structure that represents the bounds
     */
    public RectangleF2 getBounds() {
        return this.bounds;
    }

    @Override
    protected void releaseManagedResources() {
        // The brush owns the image. Disposing the brush disposes the image passed to the
        // constructor, so callers must not use it afterwards. The base release runs after this.
        Disposable image = this.image;
        if (image != null) {
            image.dispose();
        }

        super.releaseManagedResources();
    }
}
