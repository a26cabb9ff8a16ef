/*
 * Holds one rendered frame: a main Image, optional extra frame images, a format, two float values,
 * a FrameDimension2, IIOMetadata and a property table. The constructor stores six of these as
 * given. Getters expose them under names that differ from their fields: getFrameInfo returns the
 * format, getDelay the durationValue field and getDuration the scale field. cloneFrame copies
 * pixel data when deep is true and otherwise shares the images.
 */
package com.belvovio.editor.internal.imaging3;

import com.belvovio.editor.internal.globalization.DeepCloneable;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

import javax.imageio.metadata.IIOMetadata;

public class ImageFrame implements DeepCloneable
{
    private Image image;
    private Image[] frameImages;
    private FrameDimension2 frameInfo;


    private IIOMetadata metadata;

    private ImageFormat2 delay;
    private float durationValue;
    private float scale;

    /**
     * Each instance owns one table, and getProperties returns that table itself. A deep clone
     * passes a copy of it to each new BufferedImage, but the new frame's own table starts empty.
     */
    Hashtable properties =
            new Hashtable();

    public ImageFrame()
    {}

    public ImageFrame(Image image, Image[] frameImages, ImageFormat2 delay,
                      float durationValue, float scale, FrameDimension2 frameDimension)
    {
        this.image = image;
        this.frameImages = frameImages;
        this.delay = delay;
        this.durationValue = durationValue;
        this.scale = scale;
        this.frameInfo = frameDimension;
    }

    private Image getImage()
    {
        return image;
    }

    private void setImage(Image image)
    {
        this.image = image;
    }

    public Image getImage2()
    {
        return getImage();
    }

    public void setImage2(Image image)
    {
        setImage(image);
    }

    public IIOMetadata getMetadata()
    {
        return metadata;
    }

    public void setMetadata(IIOMetadata metadata)
    {
        this.metadata = metadata;
    }

    public ImageFormat2 getFrameInfo()
    {
        return delay;
    }

    public FrameDimension2 getFrameSettings()
    {
        return frameInfo;
    }

    public Image[] getFrameImages()
    {
        return frameImages;
    }

    public float getDelay()
    {
        return durationValue;
    }

    public void setDelay(float duration)
    {
        this.durationValue = duration;
    }

    public float getDuration()
    {
        return scale;
    }

    public void setDuration(float duration)
    {
        this.scale = duration;
    }

    public Object getProperty(String name)
    {
        return properties.get(name);
    }

    public Object setProperty(String name, Object value)
    {
        return properties.put(name, value);
    }

    public Hashtable getProperties()
    {
        return properties;
    }

    @Override
    public Object deepClone()
    {
        return cloneFrame(true);
    }

    /**
     * A deep clone needs the main image and every frame image to be BufferedImage, or the casts
     * throw ClassCastException. copyData(null) allocates a new raster holding a copy of the
     * pixels. Metadata is not carried over to the new frame.
     */
    public ImageFrame cloneFrame(boolean deep)
    {
        Image cloneImage = getImage2();

        Image[] frameImages = this.frameImages;

        if (deep)
        {
            cloneImage = new BufferedImage(((BufferedImage)getImage()).getColorModel(),
                    ((BufferedImage) getImage()).copyData(null),
                    ((BufferedImage) getImage()).isAlphaPremultiplied(), (Hashtable) properties.clone());
            if (getFrameImages() != null)
            {
                frameImages = new Image[getFrameImages().length];
                for (int i = 0; i < getFrameImages().length; i++) {
                    frameImages[i] = new BufferedImage(((BufferedImage)getFrameImages()[i]).getColorModel(),
                            ((BufferedImage) getFrameImages()[i]).copyData(null),
                            ((BufferedImage) getFrameImages()[i]).isAlphaPremultiplied(), (Hashtable) properties.clone());
                }
            }
        }
        // The format, the two floats and the FrameDimension2 are passed by reference. With deep
        // false, the images and the frameImages array are shared as well.
        return new ImageFrame(cloneImage, frameImages, getFrameInfo(), getDelay(), getDuration(), getFrameSettings());
    }
}
