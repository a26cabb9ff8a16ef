/*
 * Mutable bag of image metadata: size and depth, document text fields, placement and layout
 * floats, creation, modification and access stamps, flags and opacity. No field has an initializer
 * and no setter checks its argument, so strings start null and numbers start at zero until set.
 * Each value is read and written independently, and nothing here derives one field from another.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode;

public class ImageProperties
{
	/**
	 * fileSize is a long that is independent of width, height and depth; nothing here computes it.
	 */
	private long fileSize;
	/**
	 * String fields may be null, and the getters return whatever was stored.
	 */
	private String title;
	private int width;
	private int height;
	/**
	 * The time fields are plain longs, and this class imposes no unit or epoch on them.
	 */
	private long timestamp;
	private int depth;
	private int colorCount;
	private String author;
	/**
	 * version is a short, so an int cast on the way in wraps above 32767; for example,
	 * (short)40000 becomes -25536.
	 */
	private short version;
	private String subject;
	private String keywords;
	/**
	 * The scale factors default to 0.0f, not 1.0f, on a fresh object.
	 */
	private float scaleX;
	private float scaleY;
	private float offsetX;
	private float offsetY;
	/**
	 * Rotation and skew are stored as raw floats, with no angle unit or normalisation applied.
	 */
	private float rotation;
	private float skewX;
	private float skewY;
	/**
	 * The four margins here are floats, unlike the int margins of LayoutSettings.
	 */
	private float marginLeft;
	private float marginTop;
	private float marginRight;
	private float marginBottom;
	private float spacingX;
	private float spacingY;
	private long createdTime;
	private String createdBy;
	private long modifiedTime;
	private String modifiedBy;
	private long accessedTime;
	private String comment;
	/**
	 * flags is a short like version, so the same signed 16-bit range applies.
	 */
	private short flags;
	/**
	 * opacity also starts at 0.0f, and setOpacity accepts any float, including values outside 0 to
	 * 1.
	 */
	private float opacity;

	public long getFileSize()
	{
		return fileSize;
	}

	public void setFileSize(long fileSize)
	{
		this.fileSize = fileSize;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public int getWidth()
	{
		return width;
	}

	/**
	 * Zero or negative widths are stored as given.
	 */
	public void setWidth(int width)
	{
		this.width = width;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public int getDepth()
	{
		return depth;
	}

	public void setDepth(int depth)
	{
		this.depth = depth;
	}

	public int getColorCount()
	{
		return colorCount;
	}

	public void setColorCount(int colorCount)
	{
		this.colorCount = colorCount;
	}

	public String getAuthor()
	{
		return author;
	}

	public void setAuthor(String author)
	{
		this.author = author;
	}

	public short getVersion()
	{
		return version;
	}

	public void setVersion(short version)
	{
		this.version = version;
	}

	public String getSubject()
	{
		return subject;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	public String getKeywords()
	{
		return keywords;
	}

	public void setKeywords(String keywords)
	{
		this.keywords = keywords;
	}

	public float getScaleX()
	{
		return scaleX;
	}

	public void setScaleX(float scaleX)
	{
		this.scaleX = scaleX;
	}

	public float getScaleY()
	{
		return scaleY;
	}

	public void setScaleY(float scaleY)
	{
		this.scaleY = scaleY;
	}

	public float getOffsetX()
	{
		return offsetX;
	}

	public void setOffsetX(float offsetX)
	{
		this.offsetX = offsetX;
	}

	public float getOffsetY()
	{
		return offsetY;
	}

	public void setOffsetY(float offsetY)
	{
		this.offsetY = offsetY;
	}

	public float getRotation()
	{
		return rotation;
	}

	public void setRotation(float rotation)
	{
		this.rotation = rotation;
	}

	public float getSkewX()
	{
		return skewX;
	}

	public void setSkewX(float skewX)
	{
		this.skewX = skewX;
	}

	public float getSkewY()
	{
		return skewY;
	}

	public void setSkewY(float skewY)
	{
		this.skewY = skewY;
	}

	public float getMarginLeft()
	{
		return marginLeft;
	}

	public void setMarginLeft(float marginLeft)
	{
		this.marginLeft = marginLeft;
	}

	public float getMarginTop()
	{
		return marginTop;
	}

	public void setMarginTop(float marginTop)
	{
		this.marginTop = marginTop;
	}

	public float getMarginRight()
	{
		return marginRight;
	}

	public void setMarginRight(float marginRight)
	{
		this.marginRight = marginRight;
	}

	public float getMarginBottom()
	{
		return marginBottom;
	}

	public void setMarginBottom(float marginBottom)
	{
		this.marginBottom = marginBottom;
	}

	public float getSpacingX()
	{
		return spacingX;
	}

	public void setSpacingX(float spacingX)
	{
		this.spacingX = spacingX;
	}

	public float getSpacingY()
	{
		return spacingY;
	}

	public void setSpacingY(float spacingY)
	{
		this.spacingY = spacingY;
	}

	public long getCreatedTime()
	{
		return createdTime;
	}

	public void setCreatedTime(long createdTime)
	{
		this.createdTime = createdTime;
	}

	public String getCreatedBy()
	{
		return createdBy;
	}

	public void setCreatedBy(String createdBy)
	{
		this.createdBy = createdBy;
	}

	public long getModifiedTime()
	{
		return modifiedTime;
	}

	public void setModifiedTime(long modifiedTime)
	{
		this.modifiedTime = modifiedTime;
	}

	public String getModifiedBy()
	{
		return modifiedBy;
	}

	public void setModifiedBy(String modifiedBy)
	{
		this.modifiedBy = modifiedBy;
	}

	public long getAccessedTime()
	{
		return accessedTime;
	}

	public void setAccessedTime(long accessedTime)
	{
		this.accessedTime = accessedTime;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public short getFlags()
	{
		return flags;
	}

	public void setFlags(short flags)
	{
		this.flags = flags;
	}

	public float getOpacity()
	{
		return opacity;
	}

	public void setOpacity(float opacity)
	{
		this.opacity = opacity;
	}
}
