/*
 * Handles an RGB space whose components are already RGB, so convertToRgb just copies them. It also
 * offers a luminance-based gray conversion, which the base class uses, and an ICC conversion. The
 * ICC conversion caches results per instance over a profile set shared by all instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorspace;

import com.belvovio.editor.internal.c.a.pd.internal.cache4.SampleCache;
import com.belvovio.editor.internal.c.a.pd.internal.colors.PdfColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.icc2.IccProfileSet;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

public class IccRgbColorSpace extends ColorSpace2
{
	private static final Object lockObject = new Object();
	
	private SampleCache transformer = null;
	
	@Override
	public void convertToRgb(double[] from, double[] to)
	{
		to[0] = from[0];
		to[1] = from[1];
		to[2] = from[2];
	}
	
	public static void toGray(double[] from, double[] to)
	{
		// Computes weighted luminance clamped to [0, 1]. Pure red (1, 0, 0) gives 0.3, white (1,
		// 1, 1) gives 1.0, and out-of-range input such as (2, 2, 2) clamps to 1.
		double luminance = 0.3 * from[0] + 0.59 * from[1] + 0.11 * from[2];
		if (luminance < 0)
		{
			luminance = 0;
		}
		if (luminance > 1)
		{
			luminance = 1;
		}
		to[0] = luminance;
	}
	
	public void convertWithIcc(double[] from, double[] to)
	{
		// The sample cache is created on first use per instance. A hit skips the profile
		// conversion, while a miss converts and then stores the pair for later calls.
		if (this.transformer == null)
		{
			this.transformer = new SampleCache(4);
		}
		if (this.transformer.tryLookup(from, to)) 
		{
			return;
		}
		getIccProfile().convert(from, to);
		this.transformer.store(from, to);
	}
	
	@Override
	public int getTypeCode()
	{
		return 15;
	}
	
	@Override
	public int getMinComponents()
	{
		return 2;
	}
	
	@Override
	public int getComponentCount()
	{
		return 3;
	}
	
	@Override
	public PdfColor createDecoder()
	{
		return new RgbColor();
	}
	
	@Override
	public PdfObject getSpace()
	{
		return getCachedSpace();
	}
	
	@Override
	protected boolean isValidInput(double[] tmpComp)
	{
		if (!super.isValidInput(tmpComp))
		{
			return false;
		}
		for (double val : tmpComp)
		{
			if (val < 0 || val > 1)
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Shared by all instances and filled once under lockObject; it holds the sRGB profile first
	 * and then the CMYK profile.
	 */
	static volatile IccProfileSet iccProfile = null;
	
	private static IccProfileSet getIccProfile()
	{
		if (iccProfile == null)
		{
			synchronized (lockObject)
			{
				if (iccProfile == null)
				{
					final IccProfileSet newIccProfile = new IccProfileSet();
					byte[] sRgbProfile = DoubleUtil.loadResource("/com/belvovio/editor/internal/c/a/pd/internal/engine/presentation/independentimpl/colorinitializerstrategies/IccProfile/", "sRGB_IEC61966-2-1_black_scaled.icc");
					newIccProfile.add(sRgbProfile);
					byte[] cmykProfile = DoubleUtil.loadResource("/com/belvovio/editor/internal/c/a/pd/internal/engine/presentation/independentimpl/colorinitializerstrategies/IccProfile/", "SWOP2006_Coated3v2.icc");
					newIccProfile.add(cmykProfile);
					iccProfile = newIccProfile;
				}
			}
		}
		return iccProfile;
	}
}
