/*
 * Holds one decoded frame: an AWT image with optional thumbnails, ImageIO metadata, format,
 * horizontal and vertical resolution, a dimension descriptor and a property table. Fields are set
 * by the full constructor or by setters, and cloneFrame produces a copy that either shares the
 * image and thumbnail array or copies their pixels.
 */
package com.belvovio.editor.internal.c.a.e.internal.imaging;

import com.belvovio.editor.internal.globalization.DeepCloneable;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

import javax.imageio.metadata.IIOMetadata;

public class ImageFrame implements DeepCloneable {

    private Image image;
    private Image[] thumbnails;
    private IIOMetadata metadata;
    private ImageFormat2 format;
    private float horizontalResolution;
    private float verticalResolution;
    private int index = 0;
    private FrameDimensionKind descriptor;
    /**
     * Package-visible and returned live by getProperties, so edits made there change this frame.
     * As a Hashtable it rejects null keys and values with NullPointerException.
     */
    Hashtable properties = new Hashtable();

    public ImageFrame() {
    }

    public ImageFrame(Image image, Image[] thumbnails, ImageFormat2 format, float horizontalResolution, float verticalResolution, FrameDimensionKind descriptor) {
        this.image = image;
        this.thumbnails = thumbnails;
        this.format = format;
        this.horizontalResolution = horizontalResolution;
        this.verticalResolution = verticalResolution;
        this.descriptor = descriptor;
    }

    private Image readImage() {
        return this.image;
    }

    private void storeImage(Image image) {
        this.image = image;
    }

    public Image getImage() {
        return this.readImage();
    }

    public void setImage(Image image) {
        this.storeImage(image);
    }


    public IIOMetadata getMetadata() {
        return this.metadata;
    }

    public void setMetadata(IIOMetadata metadata) {
        this.metadata = metadata;
    }

    public ImageFormat2 getFormat() {
        return this.format;
    }


    public FrameDimensionKind getDescriptor() {
        return this.descriptor;
    }

    public Image[] getThumbnails() {
        return this.thumbnails;
    }

    public float getHorizontalResolution() {
        return horizontalResolution;
    }

    public void setHorizontalResolution(float horizontalResolution) {
        this.horizontalResolution = horizontalResolution;
    }

    public float getVerticalResolution() {
        return verticalResolution;
    }

    public void setVerticalResolution(float verticalResolution) {
        this.verticalResolution = verticalResolution;
    }

    public Object getProperty(String name) {
        return this.properties.get(name);
    }

    /**
     * Returns the value previously stored under name, or null if there was none.
     */
    public Object setProperty(String name, Object property) {
        return this.properties.put(name, property);
    }

    public Hashtable getProperties() {
        return this.properties;
    }

    @Override
    public Object deepClone() {
        return cloneFrame(true);
    }

    /**
     * With copyData false, the new frame shares this frame's image and thumbnail array. With true,
     * each pixel raster is copied via copyData(null) into a new BufferedImage, which requires the
     * image and every thumbnail to be a BufferedImage, or a ClassCastException follows. Each new
     * image gets its own shallow copy of the property table as image properties. Format,
     * resolutions and descriptor carry over, while metadata and the frame's property table are not
     * set on the copy.
     */
    public ImageFrame cloneFrame(boolean copyData) {
        Image imageThumbnail = getImage();
        Image[] cloneImageThumbnail = this.thumbnails;
        if (copyData) {
            imageThumbnail = new BufferedImage(((BufferedImage) this.readImage()).getColorModel(), ((BufferedImage) this.readImage()).copyData(null), ((BufferedImage) this.readImage()).isAlphaPremultiplied(), (Hashtable) this.properties.clone());
            // A null thumbnail array stays null in the copy.
            if (this.getThumbnails() != null) {
                cloneImageThumbnail = new Image[this.getThumbnails().length];
                for (int i = 0; i < this.getThumbnails().length; i++) {
                    cloneImageThumbnail[i] = new BufferedImage(((BufferedImage) this.getThumbnails()[i]).getColorModel(), ((BufferedImage) this.getThumbnails()[i]).copyData(null), ((BufferedImage) this.getThumbnails()[i]).isAlphaPremultiplied(), (Hashtable) this.properties.clone());
                }
            }
        }
        return new ImageFrame(imageThumbnail, cloneImageThumbnail, this.getFormat(), this.getHorizontalResolution(), this.getVerticalResolution(), this.getDescriptor());
    }

}
