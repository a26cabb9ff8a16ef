package com.belvovio.editor.internal.c.a.pd.internal.gamut;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

//Clips an out-of-gamut colour to the nearest point on the chroma boundary of the same hue.
class GamutClipper implements GamutMapping
{
	@Override
	public final void clipToGamut(float[] values, GamutMapper2 gamut, GamutMappingContext context)
	{
		// Colours already in gamut are left untouched. context is only required after this test.
		if (gamut.isInGamut(values))
			return;

		if (context == null)
			throw new ArgumentNullException("gamutMappingContext");

		float[] result = new float[3];
		Array.copy(Array.wrap(values), Array.wrap(result), result.length);
		com.belvovio.editor.internal.c.a.pd.internal.color3.PixelConverter.scaleInPlace(result);
		float[] clipped = com.belvovio.editor.internal.c.a.pd.internal.color3.PixelConverter.toPolar(result);
		// The first sample whose distance is below 7000 replaces these start values.
		float bestDistance = 7000f;
		float bestL = 7000f;
		float bestC = 7000f;
		float maxChroma;
		float distance;

		int maxIterations = 5000;
		// With GamutMapper's range, each step is (100 - 3.1373) / 5000 ≈ 0.0194. The last sample
		// falls just under the maximum, which is itself never tested.
		float interval = (context.getMaximumLightness() - context.getMinimumLightness()) / (float)maxIterations;

		//For the colour's hue, step lightness from the context's minimum towards its maximum,
		//getting the max chroma at each step, and keep the boundary point nearest
		//to the colour's lightness and chroma.
		float l = context.getMinimumLightness();
		for (int i = 0; i < maxIterations; i++)
		{
			maxChroma = context.getMaximumChroma(clipped[2], l);

			// Euclidean distance in the lightness-chroma plane at the colour's fixed hue.
			distance = (float)MathUtil.sqrt(((l - clipped[0]) * (l - clipped[0])) + ((clipped[1] - maxChroma) * (clipped[1] - maxChroma)));

			if (distance < bestDistance)
			{
				bestDistance = distance;
				bestL = l;
				bestC = maxChroma;
			}

			l += interval;
		}

		//Now we have a nearest point to the out of range colour inGamut
		clipped[0] = bestL;
		clipped[1] = bestC;
	
		// The nearest boundary point is converted back, clamped and written over the caller's
		// values.
		clipped = com.belvovio.editor.internal.c.a.pd.internal.color3.PixelConverter.fromPolar(clipped);
		com.belvovio.editor.internal.c.a.pd.internal.color3.PixelConverter.clampInPlace(clipped);
		Array.copy(Array.wrap(clipped), Array.wrap(values), clipped.length);
	}
}
