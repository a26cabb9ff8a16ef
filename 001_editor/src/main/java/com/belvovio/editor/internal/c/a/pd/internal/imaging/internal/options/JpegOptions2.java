package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.exif.TiffDirectory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JfifHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources.StreamSource2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.RasterOptions;

/** 
 Describes options, specific for JPEG format.
*/
public class JpegOptions2 extends RasterOptions
{
	/**
	 * Derived from quality by scaleQuality and has no setter, so it only changes when quality
	 * does.
	 */
	private int quantization;
	private int quality;
	private int restartInterval = 0;
	private StreamSource2 luminanceTable;
	private StreamSource2 chrominanceTable;
	private int subsampling = 1;
	private String comment;
	private TiffDirectory exifData;
	private JfifHeader colorProfile;

	/** 
	 Initializes a new instance of <see cref="JpegOptions2"/> class.
	*/
	public JpegOptions2()
	{
		// Sets quality through the validating setter so quantization is derived as well: 75 gives
		// 200 - 150 = 50.
		this.setQuality(75);
	}

	/** 
	 Initializes new instance of the <see cref="JpegOptions2"/> class from another instance of <see cref="JpegOptions2"/>.
	 
	 @param source <see cref="JpegOptions2"/> to copy from.
	*/
	public JpegOptions2(JpegOptions2 source)
	{
		// The tables, comment, Exif data and color profile are shared by reference with the
		// source.
		super(source);
		this.quality = source.quality;
		this.quantization = source.quantization;
		this.restartInterval = source.restartInterval;
		this.luminanceTable = source.luminanceTable;
		this.chrominanceTable = source.chrominanceTable;
		this.subsampling = source.subsampling;
		this.comment = source.comment;
		this.exifData = source.exifData;
		this.colorProfile = source.colorProfile;
	}

	/** 
	 Gets or sets a color profile.
	*/
	public JfifHeader getColorProfile()
	{
		return this.colorProfile;
	}

	public void setColorProfile(JfifHeader value)
	{
		this.colorProfile = value;
	}

	/** 
	 Gets or sets a comment for saving to COM marker.
	*/
	public String getComment()
	{
		return this.comment;
	}

	public void setComment(String value)
	{
		this.comment = value;
	}

	/** 
	 Gets or sets Exif data.
	*/
	public TiffDirectory getExifData()
	{
		return this.exifData;
	}

	public void setExifData(TiffDirectory value)
	{
		this.exifData = value;
	}

	/** 
	 Gets or sets a restart interval.
	*/
	public int getRestartInterval()
	{
		return this.restartInterval;
	}

	public void setRestartInterval(int value)
	{
		this.restartInterval = value;
	}

	/** 
	 Gets or sets a type of subsampling.
	*/
	public int getSubsampling()
	{
		return this.subsampling;
	}

	public void setSubsampling(int value)
	{
		this.subsampling = value;
	}

	/** 
	 Gets or sets an integer quality factor. The value must be in 1-100 range.
	*/
	public int getQuality()
	{
		return this.quality;
	}

	public void setQuality(int value)
	{
		// Both fields stay unchanged when the value is rejected, so quality and quantization stay
		// in step.
		if (value > 100 || value < 1)
		{
			throw new ArgumentOutOfRangeException("Quality must be between 1 and 100.");
		}

		this.quality = value;
		this.quantization = scaleQuality(value);
	}

	public int getQuantization()
	{
		return this.quantization;
	}

	/** 
	 Gets or sets custom luminance table.
	*/
	public StreamSource2 getLuminanceTable()
	{
		return this.luminanceTable;
	}

	public void setLuminanceTable(StreamSource2 value)
	{
		this.luminanceTable = value;
	}

	/** 
	 Gets or sets custom chrominance table.
	*/
	public StreamSource2 getChrominanceTable()
	{
		return this.chrominanceTable;
	}

	public void setChrominanceTable(StreamSource2 value)
	{
		this.chrominanceTable = value;
	}

	private static int scaleQuality(int quality)
	{
		if (quality <= 0)
		{
			quality = 1; //0 gives division by 0
		}
		if (quality > 100)
		{
			quality = 100;
		}
		// Below 50 the factor is 5000 / quality, so 10 gives 500 and 25 gives 200. From 50 up it
		// is 200 - 2 * quality, so 50 gives 100 and 100 gives 0.
		return (quality < 50) ? (5000 / quality) : (200 - (quality * 2));
	}
}
