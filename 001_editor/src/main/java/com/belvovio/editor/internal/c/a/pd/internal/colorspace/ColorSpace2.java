package com.belvovio.editor.internal.c.a.pd.internal.colorspace;

import com.belvovio.editor.internal.c.a.pd.internal.colors.PdfColor;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;

/**
 * Base for the color spaces. Subclasses supply RGB conversion, and the bit and gray conversions
 * here are derived from it.
 */
abstract class ColorSpace2 implements BitReader
{
	protected PdfName cachedSpace;
	/**
	 * Scratch buffer reused by every thresholdToBit call on this instance, so each call overwrites
	 * it.
	 */
	protected double[] doubleBuffer = new double[3];
	
	@Override
	public abstract int getTypeCode();
	
	@Override
	public abstract int getMinComponents();
	
	@Override
	public abstract int getComponentCount();
	
	@Override
	public PdfName getCachedSpace()
	{
		// Built once from getMinComponents and then kept. A subclass may preset cachedSpace, as
		// CalGrayColorSpace does, to bypass this.
		if (cachedSpace == null)
		{
				cachedSpace = PdfObjectFactory.createName(NumberFormatter.formatColorSpace(this.getMinComponents()));
		}
		return cachedSpace;
	}
	
	@Override
	public abstract PdfColor createDecoder();
	
	/// <summary>
	/// Gets corresponding PdfObject for color space.
	/// </summary>
	@Override
	public abstract PdfObject getSpace();
	
	/// <summary>
	/// Converts color from source color space to <b>RGB</b> color
	/// space.
	/// </summary>
	/// <param name="source">
	/// The source color.
	/// </param>
	/// <param name="destination">
	/// The destination color.
	/// </param>
	/// <remarks>
	/// Values interval for source component: [0; 1].
	/// Values interval for destination component: [0; 1].
	/// </remarks>
	@Override
	public abstract void convertToRgb(double[] source, double[] destination);
	
	/// <summary>
	/// Converts color from source color space to <b>bit</b> color
	/// space.
	/// </summary>
	/// <param name="source">
	/// The source color.
	/// </param>
	/// <param name="destination">
	/// The destination color.
	/// </param>
	/// <remarks>
	/// Values interval for source component: [0; 1].
	/// Possible values of destination component: 0 or 1.
	/// </remarks>
	@Override
	public void thresholdToBit(double[] source, byte[] destination)
	{
		this.convertToRgb(source, doubleBuffer);
		/*
		 Colors whose RGB components are all below 0.35 become 0 (black),
		 all others become 1 (white).
		 */
		if (doubleBuffer[0] < .35 && doubleBuffer[1] < .35 && doubleBuffer[2] < .35)
		{
			destination[0] = 0;
		}
		else
		{
			// Example: RGB (0.2, 0.2, 0.5) lands here because blue is not below 0.35.
			destination[0] = 1;
		}
	}
	
	/// <summary>
	/// Converts color from source color space to <b>Gray</b> color
	/// space.
	/// </summary>
	/// <param name="source">
	/// The source color.
	/// </param>
	/// <param name="destination">
	/// The destination color.
	/// </param>
	/// <remarks>
	/// Values interval for source component: [0; 1].
	/// Values interval for destination component: [0; 1].
	/// </remarks>
	@Override
	public void convertToGray(double[] source, double[] destination)
	{
		// A fresh array per call, unlike doubleBuffer, so this path does not touch the shared
		// scratch buffer.
		double[] temp = new double[3];
		this.convertToRgb(source, temp);
		IccRgbColorSpace.toGray(temp, destination);
	}
	
	/// <summary>
	/// Checks that the color components are present and match the component count.
	/// </summary>
	protected boolean isValidInput(double[] tmpComp)
	{
		if (tmpComp == null)
		{
			return false;
		}
		// The length must match exactly, so both missing and extra components are rejected.
		if (tmpComp.length != this.getComponentCount())
		{
			return false;
		}
		return true;
	}
}
