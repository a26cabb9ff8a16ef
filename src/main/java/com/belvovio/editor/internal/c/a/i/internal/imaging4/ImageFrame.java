package com.belvovio.editor.internal.c.a.i.internal.imaging4;

import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.imaging3.FrameDimension2;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

import javax.imageio.metadata.IIOMetadata;

/**
*  Image frame that holds an image, its sub images, metadata, resolution and properties.
*/
public class  ImageFrame implements DeepCloneable {
    private Image image;
    private Image []subImages;

    private FrameDimension2 colorSpace;
    private IIOMetadata metadata;

    private ImageFormat2 attributes;

    private float horizontalResolution;
    private float verticalResolution;

    /**
     * Always 0, because no member changes it.
     */
    private final int frameIndex = 0;
    /**
     * This is a Hashtable, so a null key or null value makes get and put throw
     * NullPointerException.
     */
    Hashtable properties = new Hashtable();

    /**
    *  Initializes a new instance of the <strong>ImageFrame</strong> class.
    */
    public ImageFrame() {
    }

    /**
    *  Initializes a new instance of the <strong>ImageFrame</strong> class.
    */
    public ImageFrame(Image image, Image []subImages, ImageFormat2 attributes, float horizontalResolution, float verticalResolution, FrameDimension2 colorSpace)
    { 
        this.image = image; 
        this.subImages = subImages; 
        this.attributes = attributes; 
        this.horizontalResolution = horizontalResolution; 
        this.verticalResolution = verticalResolution; 
        this.colorSpace = colorSpace; 
    }

    private java.awt.Image currentImage()
    {
        return image;
    }

    private void setCurrentImage(java.awt.Image value)
    {
        image = value;
    }

    /**
    *  Gets the image.
    */
    public java.awt.Image getImage() {
        return currentImage();
    }

    /**
    *  Sets the image.
    */
    public void setImage(java.awt.Image value) {
        setCurrentImage(value);
    }
    
    public IIOMetadata getMetadata() {
		return metadata;
	}

	public void setMetadata(IIOMetadata metadata) {
		this.metadata = metadata;
	}

	/**
    *  Gets the attributes.
    */
    public ImageFormat2 getAttributes() {
        return attributes;
    }

    /**
    *  Gets the color space.
    */
    public FrameDimension2 getColorSpace() {
        return colorSpace;
    }

    /**
    *  Sets the color space.
    */
    public void setColorSpace(FrameDimension2 value) {
        colorSpace = value;
    }

    /**
    *  Gets the sub images.
    */
    public Image[] getSubImages() {
        return subImages;
    }

    /**
    *  Gets the horizontal resolution.
    */
    public float getHorizontalResolution() {
        return horizontalResolution;
    }

    /**
    *  Sets the horizontal resolution.
    */
    public void setHorizontalResolution(float value) {
        horizontalResolution = value;
    }

    /**
    *  Gets the vertical resolution.
    */
    public float getVerticalResolution() {
        return verticalResolution;
    }

    /**
    *  Sets the vertical resolution.
    */
    public void setVerticalResolution(float value) {
        verticalResolution = value;
    }

    /**
    *  Gets the value of a metadata property.
    */
    public Object getProperty(String property) {
        return ((Object)properties.get(property));
    }

    /**
    *  Sets the value of a metadata property and returns the previous value.
    */
    public Object setProperty(String property, Object value) {
        // Returns null when the key had no previous value.
        return properties.put(property, value);
    }

    public Hashtable getProperties() {
        return properties;
    }

    @Override
    public Object deepClone() {
        return copy(true);
    }

    /**
     * Builds a new frame from this one. A shallow copy shares the image and the sub image array,
     * and both kinds of copy share attributes and color space. Metadata and properties are never
     * carried over.
     */
    public ImageFrame copy(boolean deep)
    {
        java.awt.Image currentImage = getImage();
        Image[] subImages = this.subImages;

        // A deep copy needs the image and every sub image to be a non-null BufferedImage. Pixels
        // are copied with copyData, and each copy gets its own clone of the property table.
        if (deep) {
            currentImage = new BufferedImage(((BufferedImage)currentImage()).getColorModel(), ((BufferedImage)currentImage()).copyData(null), ((BufferedImage)currentImage()).isAlphaPremultiplied(), (Hashtable)properties.clone());
            if (getSubImages() != null) {
                subImages = new Image[getSubImages().length];
                for(int i=0; i<getSubImages().length; i++)
                    subImages[i] = new BufferedImage(((BufferedImage)getSubImages()[i]).getColorModel(), ((BufferedImage)getSubImages()[i]).copyData(null), ((BufferedImage)getSubImages()[i]).isAlphaPremultiplied(), (Hashtable)properties.clone());
            }
        }

        return new ImageFrame(currentImage, subImages, getAttributes(), getHorizontalResolution(), getVerticalResolution(), getColorSpace());
    }
}
