/*
 * Walks the data elements of a rectangle inside a BufferedImage's raster row by row, reading or
 * writing one element per call. At each row end it jumps over the columns that lie outside the
 * rectangle.
 */
package com.belvovio.editor.internal.raster2;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;

public class RasterCursor {

	private int originX;
	private int originY;
	private int width;
	private int height;
	private BufferedImage image;

	// fields for operation
	private Raster raster;
	private DataBuffer dataBuffer;
	private int index;
	private int rowSkip;

	public RasterCursor(int originX, int originY, int width, int height, BufferedImage image)
	{
		this.originX = originX;
		this.originY = originY;
		this.width = width;
		this.height = height;
		this.image = image;
		this.raster = this.image.getRaster();

		this.dataBuffer = raster.getDataBuffer();
		this.index = computeStartIndex();
		this.rowSkip = computeRowSkip();
	}

	private int computeStartIndex()
	{
		// Assumes rows exactly one image width long with no padding; origin (2, 3) in a
		// 10-pixel-wide image with 4 elements per pixel starts at (2 + 30) * 4 = 128.
		int i = (originX + (originY * image.getWidth())) * raster.getNumDataElements();
		return i;
	}

	private int computeRowSkip()
	{
		// For a 6-pixel-wide rectangle in that image, rowSkip is (10 - 6) * 4 = 16 elements.
		int rowSkip = (image.getWidth() - width) * raster.getNumDataElements();
		return rowSkip;
	}

	public void writeSample(int value)
	{
		// Each call moves one element, so a pixel with several elements needs several calls.
		dataBuffer.setElem(index++, value);
	}
	
	public int readSample()
	{
		return dataBuffer.getElem(index++);
	}

	public void skipRow()
	{
		index += rowSkip;
	}
}
