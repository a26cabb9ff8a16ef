/*
 * Holds data about one picture: its image and thumbnail bytes, content type, file name, whether it
 * is embedded, and an associated NamedObject, all reached through plain getters and setters.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.NamedObject;

class SlidesPictureInfo extends MetricsBase
{
	private byte[] imageBytes;
	private byte[] thumbnailBytes;
	private String contentType;
	private boolean embedded;
	/**
	 * Set only by the constructor; no accessor in this class returns it.
	 */
	private ISlidesPicture picture;
	private java.lang.String fileName;
	private NamedObject blipInfo;

	/**
	 * Only the picture is set at construction. The other fields stay null or false until their
	 * setters are called.
	 */
	public SlidesPictureInfo(ISlidesPicture picture)
	{
		this.picture = picture;
	}

	public final NamedObject getBlipInfo()
	{
		return this.blipInfo;
	}

	public final void setBlipInfo(NamedObject value)
	{
		this.blipInfo = value;
	}

	public final void setThumbnailBytes(byte[] value)
	{
		this.thumbnailBytes = value;
	}

	public final String getContentType()
	{
		return this.contentType;
	}

	public final void setContentType(String value)
	{
		this.contentType = value;
	}

	public final byte[] getImageBytes()
	{
		return this.imageBytes;
	}

	public final void setImageBytes(byte[] value)
	{
		this.imageBytes = value;
	}

	public final String getFileName()
	{
		return fileName;
	}

	public final void setFileName(String value)
	{
		this.fileName = value;
	}

	public final boolean isEmbedded()
	{
		return this.embedded;
	}

	public final void setEmbedded(boolean value)
	{
		this.embedded = value;
	}
}
