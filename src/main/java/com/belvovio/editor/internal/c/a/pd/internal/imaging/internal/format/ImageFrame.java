/*
 * Holds one image frame with optional thumbnails, format settings, horizontal and vertical
 * resolution, a profile, metadata and a string-keyed property table. clone(false) builds a frame
 * that shares the image and the thumbnail array. clone(true), which deepClone uses, copies the
 * pixel raster of the image and of each thumbnail into new BufferedImages. In both cases the
 * settings and the profile are passed on by reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.globalization.DeepCloneable;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

import javax.imageio.metadata.IIOMetadata;

public class ImageFrame implements DeepCloneable {
	private Image image;
	private Image[] thumbnails;
	private FrameDimension2 profile;
	private IIOMetadata metadata;
	private ImageFormat2 settings;
	private float horizontalResolution;
	private float verticalResolution;
	private final int defaultFlags = 0;
	/**
	 * Package-visible and returned live by getProperties, so callers change this table directly;
	 * Hashtable rejects null keys and values with NullPointerException.
	 */
	Hashtable properties = new Hashtable();

	public ImageFrame() {
	}

	public ImageFrame(Image image, Image[] thumbnails, ImageFormat2 settings, float horizontalResolution, float verticalResolution, FrameDimension2 profile) {
		this.image = image;
		this.thumbnails = thumbnails;
		this.settings = settings;
		this.horizontalResolution = horizontalResolution;
		this.verticalResolution = verticalResolution;
		this.profile = profile;
	}

	private Image getBaseImage() {
		return image;
	}

	private void setBaseImage(Image baseImage) {
		this.image = baseImage;
	}

	public Image getImage() {
		return this.getBaseImage();
	}

	public void setImage(Image frameImage) {
		this.setBaseImage(frameImage);
	}

	public IIOMetadata getMetadata() {

		return this.metadata;
	}

	public void setMetadata(IIOMetadata metadata) {
		this.metadata = metadata;
	}

	public ImageFormat2 getSettings() {
		return settings;
	}

	public FrameDimension2 getProfile() {
		return profile;
	}

	public void setProfile(FrameDimension2 profile) {
		this.profile = profile;
	}

	public Image[] getThumbnails() {
		return thumbnails;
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

	public Object getProperty(String key) {
		return this.properties.get(key);
	}

	public Object setProperty(String key, Object value) {
		// Returns the value previously stored under the key, or null if there was none.
		return this.properties.put(key, value);
	}

	public Hashtable getProperties() {
		return this.properties;
	}

	@Override
	public Object deepClone() {
		return this.clone(true);
	}

	public ImageFrame clone(boolean allFrame) {
		Image image = this.getImage();
		Image[] thumbnails = this.thumbnails;
		if (allFrame) {
			// A deep copy needs the base image to be a BufferedImage, or it throws
			// ClassCastException, and a null image throws NullPointerException. copyData(null)
			// makes a new raster, and the frame's own property table is cloned shallowly to serve
			// as the image properties.
			image = new BufferedImage(((BufferedImage) this.getBaseImage()).getColorModel(),
					((BufferedImage) this.getBaseImage()).copyData(null), ((BufferedImage) this.getBaseImage()).isAlphaPremultiplied(),
					(Hashtable) properties.clone());

			// A null thumbnail array is kept as null; otherwise each entry must also be a
			// BufferedImage.
			if (this.getThumbnails() != null) {
				thumbnails = new Image[this.getThumbnails().length];
				for (int i = 0; i < this.getThumbnails().length; i += 1) {
					thumbnails[i] = new BufferedImage(((BufferedImage) this.getThumbnails()[i]).getColorModel(),
							((BufferedImage) this.getThumbnails()[i]).copyData(null), ((BufferedImage) this.getThumbnails()[i]).isAlphaPremultiplied(),
							(Hashtable) properties.clone());
				}
			}
		}

		// Metadata and the property table are not passed on, so the copy starts with null metadata
		// and an empty table.
		return new ImageFrame(image, thumbnails, this.getSettings(), this.getHorizontalResolution(), this.getVerticalResolution(), this.getProfile());
	}
}
