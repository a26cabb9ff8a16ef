// Stand-in for the presentation engine's picture fill format, on POI XSLF.
package com.belvovio.editor.internal.presentation;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

/**
 * The picture of a picture fill or frame; setting the picture or the fill mode writes through
 * the owner, where it takes them.
 */
class XslfPictureFill implements IPictureFillFormat, ISlidesPicture
{
    private IPPImage image;
    private final Consumer<IPPImage> imageWriter;
    private final IntConsumer modeWriter;

    XslfPictureFill(IPPImage image, Consumer<IPPImage> imageWriter, IntConsumer modeWriter)
    {
        this.image = image;
        this.imageWriter = imageWriter;
        this.modeWriter = modeWriter;
    }

    @Override
    public ISlidesPicture getPicture()
    {
        return this;
    }

    @Override
    public IPPImage getImage()
    {
        return image;
    }

    @Override
    public void setImage(IPPImage value)
    {
        if (imageWriter == null)
            throw new UnsupportedOperationException("This picture is read only.");
        imageWriter.accept(value);
        image = value;
    }

    @Override
    public void setPictureFillMode(int value)
    {
        if (modeWriter == null)
            throw new UnsupportedOperationException("This picture fill is read only.");
        modeWriter.accept(value);
    }
}
