/*
 * Holds save settings: a color-space header, a title, a metadata writer, sampling, luma and chroma
 * tables, and a quality from which a scale is derived. Setting the quality recomputes the scale at
 * once, so the two stay in step. The constructor sets quality 75, which gives scale 50.
 */
package com.belvovio.editor.internal.c.a.e.internal.png;

import com.belvovio.editor.internal.imaging.ProcessorContext;
import com.belvovio.editor.internal.jpeg.JfifHeader;
import com.belvovio.editor.internal.c.a.e.internal.streams.StreamWrapper;
import com.belvovio.editor.internal.ported.imaging.core.internal.tiffdirectory.TiffDirectoryWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public class PngSaveOptions extends ProcessorContext
{
	private JfifHeader colorSpace;

	public JfifHeader getColorSpace()
	{
		return colorSpace;
	}

	public void setColorSpace(JfifHeader value)
	{
		colorSpace = value;
	}

	private String title;

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String value)
	{
		title = value;
	}

	private TiffDirectoryWriter metadata;

	public TiffDirectoryWriter getMetadata()
	{
		return metadata;
	}

	public void setMetadata(TiffDirectoryWriter value)
	{
		metadata = value;
	}

	/**
	 * It has no setter, so getLevelHint returns 0.
	 */
	private int bitDepthHint = 0;

	public int getLevelHint()
	{
		return bitDepthHint;
	}

	/**
	 * Defaults to 1; the setter stores any value.
	 */
	private int sampling = 1;

	public int getSampling()
	{
		return sampling;
	}

	public void setSampling(int value)
	{
		sampling = value;
	}

	/**
	 * Quality of result, 1 to 100.
	 */
	private int quality;

	/**
	 * A value outside 1 to 100 throws and leaves both quality and scale unchanged.
	 */
	public void setQuality(int value)
	{
		if (value <= 100 && value >= 1)
		{
			quality = value;
			scale = scaleForQuality(quality);
		}
		else
		{
			throw new ArgumentOutOfRangeException("Quality must be between 1 and 100.");
		}
	}

	/**
	 * Scale derived from the quality.
	 */
	private int scale;

	public int getScale()
	{
		return scale;
	}

	private StreamWrapper lumaTable;

	public StreamWrapper getLumaTable()
	{
		return lumaTable;
	}

	public void setLumaTable(StreamWrapper value)
	{
		lumaTable = value;
	}

	private StreamWrapper chromaTable;

	public StreamWrapper getChromaTable()
	{
		return chromaTable;
	}

	public void setChromaTable(StreamWrapper value)
	{
		chromaTable = value;
	}

	public PngSaveOptions()
	{
		setQuality(75);
	}

	// Clamps the quality to 1..100 and maps it to a scale factor.
	private static int scaleForQuality(int quality)
	{
		if (quality <= 0)
			quality = 1;
		if (quality > 100)
			quality = 100;
		// Below 50 the scale is 5000 divided by the quality in integer math; otherwise it is 200
		// minus twice the quality. So 1 gives 5000, 49 gives 102, 50 gives 100 and 100 gives 0.
		return quality < 50 ? 5000 / quality : 200 - quality * 2;
	}

}
