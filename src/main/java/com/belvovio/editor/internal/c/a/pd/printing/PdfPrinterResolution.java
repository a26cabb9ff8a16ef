package com.belvovio.editor.internal.c.a.pd.printing;

import com.belvovio.editor.internal.c.a.pd.internal.printing.PrinterResolution2;

/**
 * Specifies the resolution supported by the printer. 
 */
public class PdfPrinterResolution
{
	/**
	 * Package-private so the printing code can reach the wrapped object. Every getter and setter
	 * below delegates to it, so this wrapper holds no state of its own.
	 */
	PrinterResolution2 resolution;

	PrinterResolution2 getResolution()
	{
		return resolution;
	}

	/**
	 * Initializes a new instance of the PdfPrinterResolution class.
	 */
	public PdfPrinterResolution()
	{
		resolution = new PrinterResolution2();
	}

	PdfPrinterResolution(PrinterResolution2 resolution)
	{
		// Keeps the passed reference. Changes made through this wrapper are seen by every other
		// holder of the same object.
		this.resolution = resolution;
	}

	public int getKind()
	{
		// The kind is passed through unchanged in both directions.
		return (resolution.getKind());
	}

	public void setKind(int value)
	{
		resolution.setKind(value);
	}

	/**
	 * Gets the current horizontal resolution, in dots per inch.
	 *
	 * @return Horizontal resolution
	 */
	public int getX()
	{
		return (resolution.getX());
	}

	/**
	 * Sets the current horizontal resolution, in dots per inch.
	 *
	 * @param value Horizontal resolution
	 */
	public void setX(int value)
	{
		resolution.setX(value);
	}

	/**
	 * Gets the current vertical resolution, in dots per inch.
	 *
	 * @return Vertical resolution
	 */
	public int getY()
	{
		return (resolution.getY());
	}

	/**
	 * Sets the current vertical resolution, in dots per inch.
	 *
	 * @param value Vertical resolution
	 */
	public void setY(int value)
	{
		resolution.setY(value);
	}
}
