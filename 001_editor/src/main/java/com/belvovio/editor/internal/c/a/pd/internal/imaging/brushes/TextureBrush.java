/*
 * Brush that paints from a region of an image. Every public constructor chains down to the private
 * one, filling in wrap mode 0, a destination rectangle at the origin that is 2147483648 on each
 * side, and a new ImageAttributes. The private constructor rejects a null image or null
 * attributes, clips the requested rectangle to the image bounds, and rejects an empty result. It
 * stores the image, the clipped rectangle and the attributes before setting the wrap mode.
 * Disposing the brush also disposes the image.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.brushes;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageAttributes;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmaps.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmaps.LockedBitmap;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute()
public final class TextureBrush extends TransformBrush {
    private Image image;
    private ImageAttributes imageAttributes;
    /**
     * Final and filled once through CloneTo, so getImageRectangle always returns this same
     * instance.
     */
    private final RectangleF imageRectangle = new RectangleF();


    public TextureBrush(Image image) {
        this(image, 0);
    }

    public TextureBrush(Image image, int wrapMode) {
        // For a 100x50 image at the origin, intersecting with this default rectangle gives
        // 0,0,100,50, so the whole image is used.
        this(image, wrapMode, new RectangleF(0, 0, 2147483648f, 2147483648f));
    }

    public TextureBrush(Image image, int wrapMode, RectangleF dstRect) {
        this(image, dstRect, wrapMode, new ImageAttributes());
    }

    public TextureBrush(Image image, int wrapMode, Rectangle dstRect) {
        // call other constructor
        this(image, wrapMode, RectangleF.to_RectangleF(dstRect));
    }

    public TextureBrush(Image image, RectangleF dstRect) {
        this(image, 0, dstRect);
    }

    public TextureBrush(Image image, RectangleF dstRect, ImageAttributes imageAttributes) {
        this(image, dstRect, 0, imageAttributes);
    }

    public TextureBrush(Image image, Rectangle dstRect) {
        this(image, RectangleF.to_RectangleF(dstRect));
    }

    public TextureBrush(Image image, Rectangle dstRect, ImageAttributes imageAttributes) {
        this(image, RectangleF.to_RectangleF(dstRect), imageAttributes);
    }

    private TextureBrush(LockedBitmap lockedBitmap, BitmapBuffer bmb) {
    }

    private TextureBrush(Image image, RectangleF dstRect, int wrapMode, ImageAttributes imageAttributes) {
        if (image == null)
            throw new ArgumentNullException("image");

        if (imageAttributes == null)
            throw new ArgumentNullException("imageAttributes");

        // calculate intersection of rectangle and the picture bounds
        RectangleF intersect = RectangleF.intersect(RectangleF.to_RectangleF(image.getBounds()), dstRect);
        // For example, with image bounds 0,0,100,50, a destination of 200,0,10,10 gives a
        // zero-size intersection and throws, while 10,10,500,500 is stored as 10,10,90,40.
        if (intersect.getWidth() == 0 || intersect.getHeight() == 0)
            throw new ArgumentException("The destination rectangle does not intersect the image rectangle");

        // initialize image and image attributes
        this.image = image;

        // save the image rectangle
        intersect.CloneTo(this.imageRectangle);

        // The attributes are kept by reference, so later changes the caller makes to them still
        // reach this brush.
        this.imageAttributes = imageAttributes;

        // set wrap mode
        this.setWrapMode(wrapMode);
    }

    public Image getImage() {
        return this.image;
    }

    public ImageAttributes getImageAttributes() {
        return this.imageAttributes;
    }

    public RectangleF getImageRectangle() {
        return this.imageRectangle;
    }

    /**
     * The brush disposes the image it was given, so an image shared with other code becomes tied
     * to this brush's lifetime.
     */
    @Override
    protected void disposeManagedResources() {
        // Dispose managed state (managed objects).
        if (this.image != null) {
            this.image.dispose();
        }

        // Base cleanup runs after the image is released.
        super.disposeManagedResources();
    }
}
