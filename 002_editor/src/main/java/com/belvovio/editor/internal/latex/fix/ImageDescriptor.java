/*
 * Holds an image's name and kind with a resolution and horizontal and vertical DPI, and only the
 * resolution can change after construction. The two-argument constructor keeps the field defaults,
 * a 72 by 72 Size3 and 72 DPI each way.
 */
package com.belvovio.editor.internal.latex.fix;

import com.belvovio.editor.internal.c.a.pd.internal.instances.Size3;

abstract class ImageDescriptor
{
	enum ImageType2
	{
		Bitmap,
		Aps;

		/**
		 * Returns a copy of the constant array, so changes to it do not affect the enum.
		 */
		public static ImageType2[] values2() {
			return (ImageType2[]) values().clone();
		}

		public static ImageType2 parse(String name) {
			return Enum.valueOf(ImageType2.class, name);
		}
	}

	private final String name;
	private ImageType2 kind = ImageDescriptor.ImageType2.Bitmap;
	private Size3 resolution = new Size3(72, 72);
	private float horizontalDpi = 72F;
	private float verticalDpi = 72F;

	ImageDescriptor(ImageType2 imageKind, String imageName, Size3 imageDimensions, float horizontal, float vertical)
	{
		this.kind = imageKind;
		this.name = imageName;
		this.resolution = imageDimensions;
		this.horizontalDpi = horizontal;
		this.verticalDpi = vertical;
	}

	ImageDescriptor(ImageType2 imageKind, String imageName)
	{
		this.kind = imageKind;
		this.name = imageName;
	}

	ImageType2 getKind()
	{
		return this.kind;
	}

	Size3 getResolution()
	{
		return this.resolution;
	}

	void setResolution(Size3 value)
	{
		this.resolution = value;
	}

	float getHorizontalDpi()
	{
		return this.horizontalDpi;
	}

	float getVerticalDpi()
	{
		return this.verticalDpi;
	}

	String getName()
	{
		return this.name;
	}

	/**
	 * The index is ignored; every index gets the same resolution object.
	 */
	Size3 resolutionAt(int index)
	{
		return this.resolution;
	}
}
