package com.belvovio.editor.internal.c.a.i.brushes;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.ImageAttributes;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Defines a Brush object that uses an image to fill the interior of a shape. This class cannot be inherited.
 */
@SerializableAttribute
public final class TextureBrush extends TransformBrush {

    private final RectangleF imageRectangle = new RectangleF();
    /**
     * The image and attributes are kept as given, not copied, and the image is disposed with the
     * brush.
     */
    private final ImageAttributes imageAttributes;
    private final Image image;

    /**
     * Initializes a new instance of the class with an image to associate with this TextureBrush object.
     *
     * @param image (Image) Image to associate with this TextureBrush.
     */
    public TextureBrush(Image image) {
        // Uses wrap mode 0 and a destination rectangle wide enough for the intersection below to
        // trim it to the image bounds.
        this(image, 0);
    }

    /**
     * Initializes a new object that uses the specified image and wrap mode.
     *
     * @param image (Image) Image to associate with this TextureBrush.
     * @param wrapMode (Integer) WrapMode enumeration that specifies how this TextureBrush is tiled.
     */
    public TextureBrush(Image image, int wrapMode) {
        // With Integer.MAX_VALUE sides, image bounds of (0, 0, 100, 50) give an imageRectangle of
        // (0, 0, 100, 50).
        this(image, wrapMode, new RectangleF(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE));
    }

    /**
     * Initializes a new object that uses the specified image, bounding rectangle, and image attributes.
     *
     * @param image (Image) Image object with which this TextureBrush object fills shapes.
     * @param destRect (Rectangle) A Rectangle structure that specifies the bounding rectangle of the image within this TextureBrush object.
     * @param imageAttrs (ImageAttributes) An ImageAttributes object that contains additional information about the image associated with this TextureBrush object.
     */
    public TextureBrush(Image image, Rectangle destRect, ImageAttributes imageAttrs) {
        this(image, RectangleF.to_RectangleF(destRect), imageAttrs);
    }

    /**
     * Initializes a new object that uses the specified image and bounding rectangle.
     */
    public TextureBrush(Image image, Rectangle destRect) {
        this(image, RectangleF.to_RectangleF(destRect));
    }

    /**
     * TextureBrush class constructor.
     *
     * @param image Image Class object
     * @param destinationRect Rectangle Class object
     */
    public TextureBrush(Image image, RectangleF destinationRect) {
        this(image, 0, destinationRect);
    }

    /**
     * Initializes a new object that uses the specified image, bounding rectangle, and wrap mode.
     *
     * @param image (Image) Image to associate with this TextureBrush.
     * @param wrapMode (Integer) WrapMode enumeration that specifies how this TextureBrush is tiled.
     * @param dstRect (Rectangle) Rectangle structure that represents the bounding rectangle for this TextureBrush.
     */
    public TextureBrush(Image image, int wrapMode, Rectangle dstRect) {
        this(image, wrapMode, RectangleF.to_RectangleF(dstRect));
    }

    /**
     * Initializes a new object that uses the specified image, bounding rectangle, and wrap mode.
     *
     * @param image (Image) Image to associate with this TextureBrush.
     * @param wrapMode (Integer) WrapMode enumeration that specifies how this TextureBrush is tiled.
     * @param dstRect (RectangleF) Rectangle structure that represents the bounding rectangle for this TextureBrush.
     */
    public TextureBrush(Image image, int wrapMode, RectangleF dstRect) {
        // A new ImageAttributes is supplied when the caller gives none.
        this(image, dstRect, wrapMode, new ImageAttributes());
    }

    /**
     * Initializes a new object that uses the specified image, bounding rectangle, and image attributes.
     *
     * @param image (Image) Image object with which this TextureBrush object fills shapes.
     * @param dstRect (RectangleF) A Rectangle structure that specifies the bounding rectangle of the image within this TextureBrush object.
     * @param imageAttrs (ImageAttributes) An ImageAttributes object that contains additional information about the image associated with this TextureBrush object.
     */
    public TextureBrush(Image image, RectangleF dstRect, ImageAttributes imageAttrs) {
        this(image, dstRect, 0, imageAttrs);
    }

    /**
     * All public constructors end here, and it is the only place where the image, attributes and
     * rectangle are set.
     */
    private TextureBrush(Image image, RectangleF dstRect, int wrapMode, ImageAttributes imageAttrs) {
        // The null checks come first, because image.getBounds would otherwise be called on null.
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        if (imageAttrs == null) {
            throw new ArgumentNullException("imageAttributes");
        }

        RectangleF rSrc = RectangleF.to_RectangleF(image.getBounds());
        // The stored rectangle is the overlap of the image bounds and dstRect. For example, bounds
        // (0, 0, 100, 50) and dstRect (80, 40, 50, 50) give (80, 40, 20, 10).
        RectangleF rDst = RectangleF.intersect(rSrc, dstRect);
        // An overlap with zero width or height is rejected before any field is assigned.
        if (rDst.getWidth() == 0 || rDst.getHeight() == 0) {
            throw new ArgumentException("The destination rectangle does not intersect the image rectangle");
        }

        this.image = image;
        rDst.CloneTo(this.imageRectangle);
        this.imageAttributes = imageAttrs;
        // The wrap mode is set last. The transform keeps the TransformBrush default, and
        // transformChanged stays false.
        this.setWrapMode(wrapMode);
    }

    /**
     * Returns the image associated with this TextureBrush object.
     */
    public Image getImage() {
        return this.image;
    }

    /**
     * Gets the image attributes that are associated with this TextureBrush object.
     */
    public ImageAttributes getImageAttributes() {
        return this.imageAttributes;
    }

    /**
     * Gets a Rectangle structure that bounds the image used for this TextureBrush object.
     */
    public RectangleF getImageRectangle() {
        return this.imageRectangle;
    }

    //region IDisposable Members

    @Override
    protected void releaseManagedResources() {
        // The brush owns the image, so disposing the brush disposes the Image passed to its
        // constructor, including for any other holder of it.
        if (this.image != null)
            this.image.dispose();
        super.releaseManagedResources();
    }

    //endregion
}
