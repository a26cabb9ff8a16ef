package com.belvovio.editor.internal.c.a.pd.internal.gamut;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;

/**
 * Maps the colours outside the Gamut within the Gamut
 *
 */
public class GamutMapper implements com.belvovio.editor.internal.c.a.pd.internal.gamut.GamutMappingContext
{
	/**
	 * Never null, because the constructor throws on null. The check in clip therefore always
	 * passes.
	 */
	private final com.belvovio.editor.internal.c.a.pd.internal.gamut.GamutMapping clippingStrategy;
	/**
	 * Each clip call sets this and it is kept afterwards, so later isInGamut calls use the last
	 * context given. Null selects the table test.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.gamut.GamutMapper2 gamutMappingContext;
	// Maximum chroma per hue row (every 10 degrees) and lightness column (every 5 units)
	private final float[][] lightnessChromaTable = new float[][]
		{
			/*lch000=*/{+0f,+11f,+26f,+39f,+52f,+64f,+74f,+83f,+91f,+92f,+91f,+87f,+82f,+75f,+67f,+57f,+47f,+37f,+25f,+13f,+0f},
			/*lch010=*/{+0f,+10f,+24f,+38f,+50f,+62f,+73f,+82f,+90f,+92f,+91f,+87f,+82f,+75f,+67f,+58f,+48f,+37f,+26f,+13f,+0f},
			/*lch020=*/{+0f,+10f,+23f,+37f,+50f,+62f,+73f,+84f,+93f,+94f,+94f,+90f,+85f,+78f,+70f,+60f,+50f,+39f,+27f,+14f,+0f},
			/*lch030=*/{+0f,+9f,+22f,+35f,+48f,+61f,+74f,+86f,+98f,+100f,+101f,+96f,+90f,+83f,+75f,+65f,+54f,+42f,+30f,+15f,+0f},
			/*lch040=*/{+0f,+8f,+21f,+34f,+47f,+60f,+73f,+83f,+93f,+97f,+101f,+99f,+97f,+90f,+83f,+73f,+61f,+47f,+34f,+17f,+0f},
			/*lch050=*/{+0f,+8f,+20f,+32f,+43f,+55f,+66f,+77f,+88f,+95f,+99f,+101f,+100f,+98f,+92f,+85f,+72f,+56f,+40f,+20f,+0f},
			/*lch060=*/{+0f,+7f,+17f,+27f,+37f,+47f,+57f,+67f,+76f,+84f,+91f,+96f,+100f,+102f,+103f,+98f,+90f,+72f,+51f,+26f,+0f},
			/*lch070=*/{+0f,+6f,+16f,+25f,+34f,+43f,+52f,+60f,+68f,+76f,+83f,+90f,+96f,+100f,+104f,+107f,+109f,+100f,+74f,+37f,+0f},
			/*lch080=*/{+0f,+6f,+15f,+23f,+32f,+40f,+48f,+57f,+64f,+71f,+78f,+85f,+91f,+97f,+103f,+107f,+110f,+113f,+110f,+70f,+0f},
			/*lch090=*/{+0f,+6f,+14f,+22f,+30f,+39f,+47f,+55f,+62f,+68f,+75f,+82f,+88f,+95f,+101f,+106f,+112f,+117f,+120f,+123f,+0f},
			/*lch100=*/{+0f,+6f,+14f,+22f,+30f,+38f,+46f,+54f,+61f,+68f,+74f,+81f,+88f,+94f,+100f,+106f,+109f,+112f,+112f,+92f,+0f},
			/*lch110=*/{+0f,+6f,+14f,+22f,+31f,+39f,+47f,+55f,+63f,+69f,+76f,+83f,+89f,+96f,+100f,+103f,+106f,+107f,+102f,+75f,+0f},
			/*lch120=*/{+0f,+6f,+15f,+24f,+32f,+41f,+49f,+58f,+66f,+73f,+80f,+87f,+93f,+98f,+101f,+102f,+99f,+91f,+73f,+50f,+0f},
			/*lch130=*/{+0f,+6f,+16f,+25f,+35f,+44f,+54f,+63f,+72f,+80f,+87f,+93f,+97f,+101f,+99f,+94f,+86f,+73f,+56f,+34f,+0f},
			/*lch140=*/{+0f,+7f,+18f,+28f,+38f,+48f,+57f,+67f,+77f,+86f,+95f,+98f,+101f,+97f,+93f,+85f,+75f,+61f,+44f,+26f,+0f},
			/*lch150=*/{+0f,+7f,+19f,+30f,+40f,+51f,+62f,+72f,+83f,+92f,+97f,+99f,+96f,+91f,+85f,+76f,+66f,+52f,+37f,+22f,+0f},
			/*lch160=*/{+0f,+7f,+20f,+32f,+44f,+56f,+68f,+80f,+92f,+96f,+99f,+97f,+92f,+87f,+79f,+70f,+59f,+46f,+33f,+19f,+0f},
			/*lch170=*/{+0f,+8f,+20f,+32f,+43f,+53f,+64f,+75f,+85f,+91f,+96f,+93f,+89f,+82f,+75f,+65f,+55f,+42f,+30f,+17f,+0f},
			/*lch180=*/{+0f,+8f,+20f,+31f,+41f,+52f,+62f,+72f,+81f,+87f,+92f,+90f,+86f,+79f,+71f,+61f,+52f,+40f,+28f,+15f,+0f},
			/*lch190=*/{+0f,+8f,+20f,+30f,+40f,+50f,+60f,+68f,+76f,+82f,+87f,+85f,+82f,+76f,+69f,+60f,+50f,+39f,+27f,+14f,+0f},
			/*lch200=*/{+0f,+8f,+20f,+30f,+38f,+47f,+56f,+63f,+70f,+76f,+82f,+81f,+77f,+72f,+66f,+58f,+49f,+38f,+27f,+14f,+0f},
			/*lch210=*/{+0f,+8f,+20f,+29f,+37f,+46f,+53f,+60f,+66f,+73f,+79f,+80f,+75f,+70f,+64f,+57f,+49f,+38f,+27f,+14f,+0f},
			/*lch220=*/{+0f,+8f,+20f,+29f,+37f,+45f,+52f,+59f,+65f,+71f,+76f,+75f,+72f,+68f,+63f,+56f,+48f,+38f,+27f,+14f,+0f},
			/*lch230=*/{+0f,+9f,+20f,+29f,+38f,+46f,+53f,+59f,+65f,+70f,+75f,+73f,+71f,+66f,+61f,+54f,+46f,+36f,+26f,+13f,+0f},
			/*lch240=*/{+0f,+10f,+22f,+31f,+40f,+48f,+55f,+61f,+67f,+71f,+74f,+70f,+66f,+61f,+56f,+49f,+41f,+32f,+23f,+12f,+0f},
			/*lch250=*/{+0f,+11f,+24f,+34f,+43f,+51f,+59f,+65f,+70f,+73f,+71f,+68f,+63f,+58f,+52f,+45f,+38f,+30f,+21f,+11f,+0f},
			/*lch260=*/{+0f,+14f,+27f,+38f,+48f,+57f,+64f,+69f,+73f,+73f,+70f,+66f,+61f,+56f,+50f,+43f,+35f,+28f,+20f,+10f,+0f},
			/*lch270=*/{+0f,+17f,+32f,+45f,+55f,+65f,+70f,+75f,+75f,+73f,+70f,+66f,+61f,+55f,+49f,+42f,+34f,+27f,+19f,+10f,+0f},
			/*lch280=*/{+0f,+21f,+42f,+55f,+68f,+75f,+81f,+80f,+79f,+76f,+72f,+67f,+61f,+55f,+49f,+41f,+34f,+26f,+18f,+9f,+0f},
			/*lch290=*/{+0f,+26f,+52f,+68f,+83f,+86f,+89f,+87f,+84f,+80f,+75f,+69f,+63f,+57f,+50f,+42f,+35f,+27f,+18f,+10f,+0f},
			/*lch300=*/{+0f,+25f,+69f,+82f,+95f,+94f,+93f,+91f,+88f,+85f,+79f,+73f,+66f,+59f,+52f,+44f,+36f,+28f,+19f,+10f,+0f},
			/*lch310=*/{+0f,+21f,+51f,+74f,+91f,+97f,+100f,+98f,+95f,+90f,+84f,+77f,+70f,+63f,+55f,+47f,+39f,+30f,+20f,+10f,+0f},
			/*lch320=*/{+0f,+18f,+41f,+62f,+79f,+91f,+102f,+101f,+98f,+95f,+89f,+83f,+76f,+68f,+60f,+51f,+42f,+32f,+22f,+11f,+0f},
			/*lch330=*/{+0f,+16f,+35f,+53f,+71f,+82f,+91f,+100f,+104f,+102f,+98f,+91f,+84f,+76f,+67f,+57f,+47f,+36f,+24f,+12f,+0f},
			/*lch340=*/{+0f,+14f,+31f,+46f,+61f,+73f,+83f,+92f,+101f,+103f,+99f,+95f,+89f,+80f,+71f,+61f,+50f,+38f,+26f,+13f,+0f},
			/*lch350=*/{+0f,+12f,+28f,+42f,+55f,+68f,+77f,+86f,+94f,+96f,+93f,+90f,+85f,+77f,+68f,+58f,+48f,+37f,+25f,+13f,+0f},
			/*lch360=*/{+0f,+11f,+26f,+39f,+52f,+64f,+74f,+83f,+91f,+92f,+91f,+87f,+82f,+75f,+67f,+57f,+47f,+37f,+25f,+13f,+0f}
		};
	// Maximum lightness per hue, tabled every 10 degrees.
	private final float[] hueLightnessTable = new float[]
			{
				45f, 45f, 50f, 50f, 50f, 55f, 70f, 80f, 85f, 95f, 90f, 85f, 75f, 65f, 60f, 55f,
		50f, 50f, 50f, 50f, 50f, 55f, 50f, 50f, 50f, 45f, 45f, 40f, 30f, 30f, 20f, 30f,
		30f, 40f, 45f, 45f, 45f
	};

	//The hue interval (degrees) at which the tables are stored
	@Override
	public final float getHueInterval()
	{
		// Must match the 10-degree row spacing of both tables. Their last entry repeats hue 0, so
		// the row after hue 350 still exists.
		return 10f;
	}
	
	//The lightness interval at which chroma values are tabled
	@Override
	public final float getLightnessInterval()
	{
		return 5f;
	}

	//The lowest lightness for which a chroma limit is given
	@Override
	public final float getMinimumLightness()
	{
		// Column 0 of the chroma table is taken at this lightness. Below it getMaximumChroma
		// returns -1.
		return 3.1373f;
	}

	//The highest lightness for which a chroma limit is given
	@Override
	public final float getMaximumLightness()
	{
		return 100f;
	}

	/**
	 * A null strategy is rejected here.
	 */
	public GamutMapper(GamutMapping clippingStrategy)
	{
		this.clippingStrategy = clippingStrategy;

		if (clippingStrategy == null)
			throw new ArgumentNullException("clippingStrategy");
	}

	/**
	 * Clips to gamut a color made of the given values
	 * in the crrent color space if it is not already
	 * in the gamut. A new colour inside the gamut
	 * may be produced using a color conversion,
	 * an optimization procedure, or other method.
	 * 
	 * 
	 * @param values A values to be clipped
	 * @param context A callback that decides whether values are inside the gamut;
	 *            if null, the built-in table test is used
	 */
	@Override
	public final void clip(float[] values, com.belvovio.editor.internal.c.a.pd.internal.gamut.GamutMapper2 context)
	{
		gamutMappingContext = context;
		if (clippingStrategy != null)
		{
			// The strategy's in-gamut test is routed back through this mapper.
			GamutMapper2 gamutMapper = new GamutMapper2()
			{
				
				public String getDescription()
				{
					return System.identityHashCode(this)+ "com.aspose.pdf.internal.engine.presentation.graphics.utils.Icc.Strategies.PrmgGamutMappingContext.IsInGamut(System.Single[])";
				}
				
				@Override
				public boolean isInGamut(float[] args)
				{
					// Routes through the outer isInGamut, so a context passed to clip overrides
					// the table test.
					return com.belvovio.editor.internal.c.a.pd.internal.gamut.GamutMapper.this.isInGamut(args);
				}
			};

			// Passing this as the context lets the strategy read the chroma and lightness limits
			// from these tables.
			clippingStrategy.clipToGamut(values, gamutMapper, (GamutMappingContext)this);
		}
	}

	/**
	 * Check whether the given color values are in Gamut of the current color space.
	 * 
	 * 
	 * @param values The color values to test
	 * @return Whether the given color values are in Gamut
	 */
	@Override
	public final boolean isInGamut(float[] values)
	{
		if (gamutMappingContext == null)
			return isInsideGamut(values);
		else
			return gamutMappingContext.isInGamut(values);
	}

	/**
	 * Computes the maximum chroma that can be represented for
	 * a given lightness and hue while remaining within the
	 * gamut. Uses a pre-calculated table.
	 * Returns -1 when the lightness is outside the tabled range.
	 */
	@Override
	public final float getMaximumChroma(float h, float l)
	{
		//Process these parameters to get the appropriate chroma table
		if (!(l < getMinimumLightness()) && !(l > getMaximumLightness()))
		{
			
			// Hue is wrapped into [0, 360) so the row index is never negative; for example, -30
			// becomes 330, which is row 33.
			while (h < 0)
				h += 360;
			while (h >= 360)
				h -= 360;

			int hIndexNear = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castToInt32(h / getHueInterval(), 13);
			float hInterpolationFactor = (h - getHueInterval() * hIndexNear) / getHueInterval();

			int l1IndexNear;
			float l1InterpolationFactor;

			// Between the minimum lightness and 5, the factor runs from column 0 to column 1. For
			// example, l = 3.1373 gives column 0 with factor 0.
			if (l < getLightnessInterval())
			{
				l1IndexNear = 0;
				l1InterpolationFactor = (l - getMinimumLightness()) / (getLightnessInterval() - getMinimumLightness());
			}
			else if (l >= getMaximumLightness())
			{
				// Index 19 with factor 1 takes the value wholly from column 20, the last one. So l
				// = 100 stays inside the 21 columns.
				l1IndexNear = 13 + 6;
				l1InterpolationFactor = 1f;
			}
			else
			{
				// Columns from 1 on sit at multiples of 5. For example, l = 5 gives column 1 with
				// factor 0, and l = 50 gives column 10 with factor 0.
				l1IndexNear = (1 + com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castToInt32((l - getLightnessInterval()) / getLightnessInterval(), 13));
				l1InterpolationFactor = (l - getLightnessInterval() * l1IndexNear) / getLightnessInterval();
			}

			// Bi-linear interpolation between the 4 nearest neighbour samples in the
			// table
			return (float)(
				// near h index
				((lightnessChromaTable[hIndexNear][l1IndexNear] * (1.0 - l1InterpolationFactor)) + (lightnessChromaTable[hIndexNear][l1IndexNear + 1] * l1InterpolationFactor)) * (1.0 - hInterpolationFactor) +
				// far h index
				((lightnessChromaTable[hIndexNear + 1][l1IndexNear] * (1.0 - l1InterpolationFactor)) + (lightnessChromaTable[hIndexNear + 1][l1IndexNear + 1] * l1InterpolationFactor)) * (hInterpolationFactor));
		}

		// Callers treat a negative result as lightness outside the tabled range.
		return -1f;
	}

	/**
	 * Determine the max lightness the current color space
	 * can represent for the given hue.
	 * 
	 * 
	 */
	@Override
	public final float getLightnessLimit(float h)
	{
		// Process hue
		while (h < 0f)
			h += 360f;
		while (h >= 360f)
			h -= 360f;

		// Same hue wrapping and row lookup as getMaximumChroma, here on the 37-entry lightness
		// table.
		int hIndexNear = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castToInt32(h / getHueInterval(), 13);
		float hInterpolationFactor = (h - getHueInterval() * hIndexNear) / getHueInterval();

		// Determine the maximum lightness for the given hue through linear interpolation
		float l = (float)(
			hueLightnessTable[hIndexNear] * (1.0 - hInterpolationFactor) +
			hueLightnessTable[hIndexNear + 1] * hInterpolationFactor);

		return l;
	}

	//Determine using Pseudo-Regional Gamut Mapping.
	private boolean isInsideGamut(float[] values)
	{
		// Works on a copy of the first three values, so the caller's array is not scaled. values
		// must hold at least three entries.
		float[] result = new float[3];
		Array.copy(Array.wrap(values), Array.wrap(result), result.length);

		
		com.belvovio.editor.internal.c.a.pd.internal.color3.PixelConverter.scaleInPlace(result);
		// The lightness (testColor[0]) and hue (testColor[2]) give the maximum chroma
		// the table allows; a negative limit means the lightness is outside the tabled range.
		float[] testColor = com.belvovio.editor.internal.c.a.pd.internal.color3.PixelConverter.toPolar(result);
		float chromaLimit = getMaximumChroma(testColor[2], testColor[0]);

		// Lightness outside the tabled range counts as outside the gamut.
		return chromaLimit >= 0 && testColor[1] <= chromaLimit;
	}	
}
