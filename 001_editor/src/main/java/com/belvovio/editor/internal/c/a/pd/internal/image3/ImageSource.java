/*
 * Holds an image's stream bytes and pixel size, read once at construction, along with a color
 * space handle, gamma and preserved flag set afterwards. Equality looks only at the bytes and the
 * size, so identical images can be matched.
 */
package com.belvovio.editor.internal.c.a.pd.internal.image3;

import com.belvovio.editor.internal.c.a.pd.internal.handles.PdfDictionaryHandle;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Arrays;

public class ImageSource
{
	private byte[] data;
	private int width;
	private int height;
	private PdfDictionaryHandle colorSpace;
	private double gamma;
	private boolean preserved;
	
	public ImageSource(ImageContent image)
	{
		this.data = this.readStreamData(image);
		this.width = image.getWidth().intValue();
		this.height = image.getHeight().intValue();
	}
	
	public void setColorSpace(PdfDictionaryHandle colorSpace)
	{
		this.colorSpace = colorSpace;
	}
	
	public void setGamma(double value)
	{
		this.gamma = value;
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public int getHeight()
	{
		return height;
	}
	
	private byte[] readStreamData(ImageContent image)
	{
		Stream imageStream = image.getStream();
		if (imageStream == null)
		{
			return null;
		}
		// Reads the whole stream length in one call and then closes the stream; when there is no
		// stream the data stays null.
		byte[] streamData = new byte[(int)imageStream.getLength()];
		imageStream.read(streamData, 0, streamData.length);
		imageStream.close();
		return streamData;
	}
	
	public PdfDictionaryHandle getColorSpace()
	{
		return colorSpace;
	}
	
	public double getGamma()
	{
		return gamma;
	}
	
	@Override
	public boolean equals(Object sampleImage)
	{
		// The hash comparison is a cheap filter before the byte comparison, and two same-sized
		// images without streams compare equal.
		return sampleImage != null && sampleImage.hashCode() == this.hashCode() && sampleImage instanceof ImageSource && Arrays.equals(data, ((ImageSource)(sampleImage)).data);
	}
	
	/**
	 * For example, 1200 bytes at 20 by 30 pixels hash to 1250.
	 */
	@Override
	public int hashCode()
	{
		// data is null when the image has no stream
		return (data == null ? 0 : data.length) + width + height;
	}
	
	public boolean isPreserved()
	{
		return this.preserved;
	}
	
	public void setPreserved(boolean preserved)
	{
		this.preserved = preserved;
	}
}
