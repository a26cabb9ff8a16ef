/*
 * Holds a decoded image with its thumbnails, format descriptor, DPI values, frame dimension, Image
 * I/O metadata and a property table read and written by String key. The object can clone itself. A
 * shallow clone shares the image and the thumbnail array, while a deep clone copies the pixel data
 * of each BufferedImage. Either way the clone is built through the six-argument constructor, so it
 * starts with an empty property table, no metadata and active frame 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageformat;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

import javax.imageio.metadata.IIOMetadata;

public class ImageData2 implements ICloneable2 {
    private Image image;
    private Image[] thumbnails;
    private ImageFormat2 descriptor;
    private float horizontalDpi;
    private float verticalDpi;
    private int activeFrame;
    private FrameDimension2 format;
    private IIOMetadata metadata;
    /**
     * Package-visible, and getProperties hands out this same table, so changes made through either
     * path reach this object.
     */
    Hashtable properties;

    public ImageData2() {
        this.activeFrame = 0;
        this.properties = new Hashtable();
    }

    public ImageData2(Image image, Image[] thumbnails, ImageFormat2 descriptor, float horizontalDpi, float verticalDpi, FrameDimension2 format) {
        this.activeFrame = 0;
        this.properties = new Hashtable();
        this.image = image;
        this.thumbnails = thumbnails;
        this.descriptor = descriptor;
        this.horizontalDpi = horizontalDpi;
        this.verticalDpi = verticalDpi;
        this.format = format;
    }

    private Image readImage() {
        return this.image;
    }

    private void assignImage(Image value) {
        this.image = value;
    }

    public Image getImage() {
        return this.readImage();
    }

    public void setImage(Image value) {
        this.assignImage(value);
    }

    public IIOMetadata getMetadata() {
        return this.metadata;
    }

    public void setMetadata(IIOMetadata value) {
        this.metadata = value;
    }

    public ImageFormat2 getDescriptor() {
        return this.descriptor;
    }

    public FrameDimension2 getFormat() {
        return this.format;
    }

    public void setFormat(FrameDimension2 value) {
        this.format = value;
    }

    public Image[] getThumbnails() {
        return this.thumbnails;
    }

    public float getHorizontalDpi() {
        return this.horizontalDpi;
    }

    public void setHorizontalDpi(float value) {
        this.horizontalDpi = value;
    }

    public float getVerticalDpi() {
        return this.verticalDpi;
    }

    public void setVerticalDpi(float value) {
        this.verticalDpi = value;
    }

    public Object getProperty(String key) {
        return this.properties.get(key);
    }

    /**
     * Returns the value previously stored under key, or null if there was none; Hashtable throws
     * NullPointerException for a null key or value.
     */
    public Object setProperty(String key, Object value) {
        return this.properties.put(key, value);
    }

    public Hashtable getProperties() {
        return this.properties;
    }

    @Override
    public Object deepClone() {
        return this.cloneImage(true);
    }

    /**
     * A deep copy needs the image and every thumbnail to be a BufferedImage, otherwise the casts
     * throw ClassCastException, and a null image throws NullPointerException. copyData(null)
     * yields a new raster, which is wrapped with the same color model and premultiplied setting.
     * Each new BufferedImage also gets a clone of this object's property table. A null thumbnail
     * array stays null.
     */
    public ImageData2 cloneImage(boolean isDeep) {
        Image image = this.getImage();
        Image[] thumbnails = this.thumbnails;
        if (isDeep) {
            image = new BufferedImage(((BufferedImage) this.readImage()).getColorModel(), ((BufferedImage) this.readImage()).copyData(null), ((BufferedImage) this.readImage()).isAlphaPremultiplied(), ((Hashtable) properties.clone()));
            if (((Image[]) this.getThumbnails()) != null) {
                thumbnails = new Image[((Image[]) this.getThumbnails()).length];
                for (int i0 = 0; i0 < ((Image[]) this.getThumbnails()).length; i0++) {
                    thumbnails[i0] = new BufferedImage(((BufferedImage) ((Image[]) this.getThumbnails())[i0]).getColorModel(), ((BufferedImage) ((Image[]) this.getThumbnails())[i0]).copyData(null), ((BufferedImage) ((Image[]) this.getThumbnails())[i0]).isAlphaPremultiplied(), ((Hashtable) properties.clone()));
                }
            }
        }
        return new ImageData2(image, thumbnails, this.getDescriptor(), this.getHorizontalDpi(), this.getVerticalDpi(), this.getFormat());
    }
}
