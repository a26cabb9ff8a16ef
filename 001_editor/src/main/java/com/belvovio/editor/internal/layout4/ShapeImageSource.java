/*
 * Exposes a shape's image through ImageSource by reaching the image fill on the shape binding.
 * findImageFill takes a PictureShape's image fill, or otherwise the binding's fill when it is an
 * ImageFill, and normalizes the stored bytes in place when needed, so even the getters may rewrite
 * image data. The getters return null or false when no fill is found; ensureImageFill creates one
 * for setImageBytes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class ShapeImageSource implements ImageSource
{

    public ShapeImageSource(ShapeBase shape)
    {
        this.shape = shape;
    }

    @Override
    public final String getSourceFullName() throws Exception
    {
        ImageFill imageFill;
        if ((imageFill = findImageFill()) == null)
        {
            return null;
        }
        return imageFill.getImageData().getLink();
    }

    @Override
    public final void setSourceFullName(String value) throws Exception
    {
        ImageFill imageFill;
        if ((imageFill = findImageFill()) == null)
        {
            return;
        }
        imageFill.getImageData().setLink(value);
    }

    @Override
    public final byte[] getImageBytes() throws Exception
    {
        ImageFill fill;
        if ((fill = findImageFill()) == null)
        {
            return null;
        }
        return fill.getImageData().getImageBytes();
    }

    @Override
    public final void setImageBytes(byte[] value) throws Exception
    {
        ImageFill imageFill;
        if ((imageFill = ensureImageFill()) != null)
        {
            imageFill.getImageData().setBytes(value);
        }

        // Separately from the fill, a first child shape that can hold an image receives the
        // normalized bytes under attribute 4102.
        if (shape.getFirstChildShape() != null && shape.getFirstChildShape().canHaveImage())
        {
            shape.getFirstChildShape().setShapeAttr(4102, ImageContainer.normalizeImage(value));
        }

    }

    @Override
    public final boolean isImageAvailable() throws Exception
    {
        ImageFill imageFill;
        if ((imageFill = findImageFill()) != null && imageFill.getImageData() != null)
        {
            return imageFill.getImageData().hasImage();
        }
        return false;
    }

    private ShapeBase shape;

    private ImageFill findImageFill() throws Exception
    {
        ImageFill result = null;
        FillableShapeBase fillableShape;
        // A PictureShape is recognised only when the binding is also a FillableShapeBase;
        // otherwise the result stays null.
        if ((fillableShape = MapUtil.safeCast(shape.getShapeBinding(),
                FillableShapeBase.class)) != null)
        {
            PictureShape pictureShape;
            result = (pictureShape = MapUtil.safeCast(shape.getShapeBinding(), PictureShape.class)) != null ?
                    pictureShape.getImageFill() : MapUtil.safeCast(fillableShape.getFill(), ImageFill.class);
        }

        byte[] imageBytes;
        // Runs on every lookup, so the first read of bytes that need normalization also writes the
        // normalized form back.
        if (result != null && (imageBytes = result.getImageData().getImageBytes()) != null &&
                ImageUtil.needsNormalization(imageBytes))
        {
            result.getImageData().setBytes(ImageContainer.normalizeImage(imageBytes));
        }
        return result;
    }

    private ImageFill ensureImageFill() throws Exception
    {
        ImageFill result;
        if ((result = findImageFill()) != null)
        {
            return result;
        }

        // A binding that is both a PictureShape and a FillableShapeBase gets both a new image fill
        // and a new fill; the final findImageFill picks one as usual, and returns null when
        // neither cast matched.
        PictureShape pictureShape;
        if ((pictureShape = MapUtil.safeCast(shape.getShapeBinding(), PictureShape.class)) != null)
        {
            pictureShape.setImageFill(new ImageFill());
        }

        FillableShapeBase fillableShape;
        if ((fillableShape = MapUtil.safeCast(shape.getShapeBinding(),
                FillableShapeBase.class)) != null)
        {
            fillableShape.setFill(new ImageFill());
        }
        return findImageFill();
    }

}
