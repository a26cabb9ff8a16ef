/*
 * Provides the shared base for calibrated color spaces that read their parameters from the second
 * element of their PDF array and reach RGB through XYZ. Subclasses supply toXyz, and convertScaled
 * calls it, halves the result and converts it with an sRGB profile set. That profile set is loaded
 * once for all instances. The white and black points are parsed on first request and cached per
 * instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorspace;

import com.belvovio.editor.internal.c.a.pd.internal.icc2.IccProfileSet;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

public abstract class CalibratedColorSpace extends ColorSpace2
{
	/**
	 * The PDF array for the space; element 1 must be the parameter dictionary that getDictionary
	 * reads.
	 */
	private PdfArray2 array;
	
	private double[] whitePoint;
	private double[] blackPoint;
	
	private static final Object lockObject = new Object();
	
	protected CalibratedColorSpace(PdfArray2 array)
	{
		if (array == null)
		{
			throw new ArgumentNullException2("array");
		}
		this.array = array;
	}
	
	/**
	 * One sRGB profile set is shared by all instances and loaded on first use with double-checked
	 * locking; volatile makes the finished set visible to other threads.
	 */
	private static volatile IccProfileSet srgbProfile = null;
	
	private static IccProfileSet getSrgbProfile()
	{
		if (srgbProfile == null)
		{
			synchronized (lockObject)
			{
				if (srgbProfile == null)
				{
					final String resourcePath = "/com/belvovio/editor/internal/c/a/pd/internal/engine/presentation/independentimpl/colorinitializerstrategies/IccProfile/";
					final String resourceName = "sRGB_IEC61966-2-1_black_scaled.icc";
					final IccProfileSet newProfile = new IccProfileSet(false);
					byte[] fileBytes = DoubleUtil.loadResource(resourcePath, resourceName);
					newProfile.add(fileBytes);
					srgbProfile = newProfile;
				}
			}
		}
		return srgbProfile;
	}
	
	/// <summary>
	/// Converts source color from current color space to scaled sRGB color.
	/// </summary>
	protected void convertScaled(double[] source, double[] dest)
	{
		// Halves each XYZ component before the sRGB conversion, so XYZ (0.2, 0.4, 0.6) is passed
		// on as (0.1, 0.2, 0.3).
		final double scalePercent = 50;
		double[] temp = toXyz(source);
		temp[0] *= (scalePercent / 100);
		temp[1] *= (scalePercent / 100);
		temp[2] *= (scalePercent / 100);
		getSrgbProfile().convert(temp, dest);
	}
	
	@Override
	public int getTypeCode()
	{
		return 240;
	}
	
	public abstract double[] toXyz(double[] source);
	
	@Override
	public PdfObject getSpace()
	{
		return this.array;
	}
	
	public PdfDictionary getDictionary()
	{
		return this.array.getItem(1).asDictionary();
	}
	
	protected double[] getWhitePoint()
	{
		if (whitePoint == null)
		{
			double[] t = new double[3];
			PdfArray2 array = this.getDictionary().get("WhitePoint").asArray();
			int counter = 0;
			// Entries are read in order and must be GlyphProperty objects. A fourth entry throws
			// ArrayIndexOutOfBoundsException, and any missing entries stay 0.
			for (PdfObject item : array)
			{
				t[counter++] = ((GlyphProperty)(item)).getValue();
			}
			whitePoint = t;
		}
		return whitePoint;
	}
	
	protected double[] getBlackPoint()
	{
		if (blackPoint == null)
		{
			// Without a BlackPoint entry the point is (0, 0, 0), and the result is cached per
			// instance like the white point.
			double[] t = new double[3];
			if (this.getDictionary().containsKey("BlackPoint"))
			{
				PdfArray2 array = this.getDictionary().get("BlackPoint").asArray();
				int counter = 0;
				for (PdfObject item : array)
				{
					t[counter++] = ((GlyphProperty)(item)).getValue();
				}
			}
			else
			{
				for (int i = 0; i < 3; i++)
				{
					t[i] = 0.0;
				}
			}
			blackPoint = t;
		}
		return blackPoint;
	}
}
