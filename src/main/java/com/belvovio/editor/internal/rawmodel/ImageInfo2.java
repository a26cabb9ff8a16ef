/*
 * Plain record of image and capture attributes: sizes and offset, bit depth and compression, text
 * tags such as make, model and software, white balance gains, black and white levels, crop values,
 * lens and serial data, and a scale. There is no constructor, so numeric fields start at zero and
 * strings at null until their setters run. No setter validates or converts its input.
 */
package com.belvovio.editor.internal.rawmodel;

public class ImageInfo2
{

	
	/**
	 * Offset and file size are longs, so values beyond the int range are kept without truncation.
	 */
	private long offset;

	private String make;

	private int width;

	private int height;

	private long fileSize;

	private int bitDepth;

	private int compression;

	private String model;

	/**
	 * Orientation and rotation are shorts, so any int passed in must be cast by the caller, and
	 * values outside -32768 to 32767 wrap.
	 */
	private short orientation;

	private String software;

	/**
	 * Date and time is kept as an unparsed string, exactly as the setter received it.
	 */
	private String dateTime;

	/**
	 * The three gains are separate floats with no normalisation between them, so setting one never
	 * changes the others.
	 */
	private float gainRed;

	private float gainGreen;

	private float gainBlue;

	/**
	 * Black and white levels are independent floats, and nothing enforces that the white level
	 * exceeds the black level.
	 */
	private float blackLevel;

	private float whiteLevel;

	private float colorTemp;

	private float tintX;

	private float tintY;

	/**
	 * Crop values are floats, unlike the int width and height, so they keep fractional parts and
	 * are not checked against the image size.
	 */
	private float cropLeft;

	private float cropTop;

	private float cropWidth;

	private float cropHeight;

	private float noise;

	/**
	 * Timestamp, lens id and frame count are longs copied as given; no unit is applied here.
	 */
	private long timeStamp;

	private String lensName;

	private long lensId;

	private String serial;

	private long frameCount;

	private String label;

	private short rotation;

	private float scale;

	public long getOffset()
	{
		return offset;
	}
	public void setOffset(long offset)
	{
		this.offset = offset;
	}
	public String getMake()
	{
		return this.make;
	}
	public void setMake(String make)
	{
		this.make = make;
	}
	public int getWidth()
	{
		return width;
	}
	public void setWidth(int width)
	{
		this.width = width;
	}
	public int getHeight()
	{
		return this.height;
	}
	public void setHeight(int height)
	{
		this.height = height;
	}
	public long getFileSize()
	{
		return fileSize;
	}
	public void setFileSize(long fileSize)
	{
		this.fileSize = fileSize;
	}
	public int getBitDepth()
	{
		return bitDepth;
	}
	public void setBitDepth(int bitDepth)
	{
		this.bitDepth = bitDepth;
	}
	public int getCompression()
	{
		return this.compression;
	}
	public void setCompression(int compression)
	{
		this.compression = compression;
	}
	public String getModel()
	{
		return this.model;
	}
	public void setModel(String model)
	{
		this.model = model;
	}
	public short getOrientation()
	{
		return orientation;
	}
	public void setOrientation(short orientation)
	{
		this.orientation = orientation;
	}
	public String getSoftware()
	{
		return this.software;
	}
	public void setSoftware(String software)
	{
		this.software = software;
	}
	public String getDateTime()
	{
		return dateTime;
	}
	public void setDateTime(String dateTime)
	{
		this.dateTime = dateTime;
	}
	public float getGainRed()
	{
		return this.gainRed;
	}
	public void setGainRed(float gainRed)
	{
		this.gainRed = gainRed;
	}
	public float getGainGreen()
	{
		return this.gainGreen;
	}
	public void setGainGreen(float gainGreen)
	{
		this.gainGreen = gainGreen;
	}
	public float getGainBlue()
	{
		return this.gainBlue;
	}
	public void setGainBlue(float gainBlue)
	{
		this.gainBlue = gainBlue;
	}
	public float getBlackLevel()
	{
		return blackLevel;
	}
	public void setBlackLevel(float blackLevel)
	{
		this.blackLevel = blackLevel;
	}
	public float getWhiteLevel()
	{
		return whiteLevel;
	}
	public void setWhiteLevel(float whiteLevel)
	{
		this.whiteLevel = whiteLevel;
	}
	public float getColorTemp()
	{
		return colorTemp;
	}
	public void setColorTemp(float colorTemp)
	{
		this.colorTemp = colorTemp;
	}
	public float getTintX()
	{
		return tintX;
	}
	public void setTintX(float tintX)
	{
		this.tintX = tintX;
	}
	public float getTintY()
	{
		return tintY;
	}
	public void setTintY(float tintY)
	{
		this.tintY = tintY;
	}
	public float getCropLeft()
	{
		return cropLeft;
	}
	public void setCropLeft(float cropLeft)
	{
		this.cropLeft = cropLeft;
	}
	public float getCropTop()
	{
		return cropTop;
	}
	public void setCropTop(float cropTop)
	{
		this.cropTop = cropTop;
	}
	public float getCropWidth()
	{
		return cropWidth;
	}
	public void setCropWidth(float cropWidth)
	{
		this.cropWidth = cropWidth;
	}
	public float getCropHeight()
	{
		return this.cropHeight;
	}
	public void setCropHeight(float cropHeight)
	{
		this.cropHeight = cropHeight;
	}
	public float getNoise()
	{
		return noise;
	}
	public void setNoise(float noise)
	{
		this.noise = noise;
	}
	public long getTimeStamp()
	{
		return timeStamp;
	}
	public void setTimeStamp(long timeStamp)
	{
		this.timeStamp = timeStamp;
	}
	public String getLensName()
	{
		return lensName;
	}
	public void setLensName(String lensName)
	{
		this.lensName = lensName;
	}
	public long getLensId()
	{
		return lensId;
	}
	public void setLensId(long value)
	{
		this.lensId = value;
	}
	public String getSerial()
	{
		return serial;
	}
	public void setSerial(String value)
	{
		this.serial = value;
	}
	public long getFrameCount()
	{
		return frameCount;
	}
	public void setFrameCount(long value)
	{
		this.frameCount = value;
	}
	public String getLabel()
	{
		return label;
	}
	public void setLabel(String value)
	{
		this.label = value;
	}
	public short getRotation()
	{
		return rotation;
	}
	public void setRotation(short value)
	{
		this.rotation = value;
	}
	public float getScale()
	{
		return scale;
	}
	public void setScale(float value)
	{
		this.scale = value;
	}

}
