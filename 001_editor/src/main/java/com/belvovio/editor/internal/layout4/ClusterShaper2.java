/*
 * Shapes text into clusters through the shared ClusterShaper routine using the stored shaper
 * factory, then widens each cluster by the context's spacing. The spacing pass writes adjusted
 * clusters back into the returned array, so callers get them from the same call.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.ClusterShapingStrategy;
import com.belvovio.editor.internal.support.internal.LengthConverter;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class ClusterShaper2 implements ClusterShapingStrategy
{
	private ITextShaperFactory shaperFactory;
	
	public ClusterShaper2(ITextShaperFactory shaperFactory)
	{
		this.shaperFactory = shaperFactory;
	}

	@Override
	public final Cluster[] shape(String text, ClusterContext context, boolean publishEvents) throws Exception
	{
		Cluster[] result = ClusterShaper.shape(text, context, publishEvents, shaperFactory);
		addSpacing(context, result);
		return result;
	}

	/**
	 Adds the context's spacing to the width of every cluster.
	 */
	private static void addSpacing(ClusterContext context, Cluster[] result)
	{
		if (!context.hasSpacing())
		{
			return;
		}

		// Spacing is converted once per call. A zero result skips the loop and leaves every
		// cluster as shaped.
		float spacing = LengthConverter.convert(context.getSpacingValue());
		if (NumberUtil.isZero(spacing))
		{
			return;
		}

		for (int i = 0; i < result.length; i++)
		{
			Cluster cluster = result[i];
			// Spacing is multiplied by the same scale passed to getWidth. For example, a getWidth
			// result of 10 with spacing 1.5 at scale 2 gives 10 + 1.5 * 2 = 13.
			float width = cluster.getWidth(context.getFont().getSize(), context.getScale()) + spacing * context.getScale();
			result[i] = MapUtil.setWidth(context, cluster, width);
		}
	}
}
