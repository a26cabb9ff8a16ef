/*
 * Picks one SampleTransform per JPEG component by comparing its two sampling factors with the
 * maximum ones, and stores it under the component's flags byte for getSampler to look up. Matching
 * factors get IdentitySampler, half horizontal gets HorizontalHalfSampler, and half in both
 * directions gets BoxDownsampler; any other combination makes construction fail.
 */
package com.belvovio.editor.internal.thirdparty.images.core.internal.sampling;

import com.belvovio.editor.internal.jpeg.ComponentInfo;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

public class ComponentSamplers
{
	private final int maxHorizontal;
	private final int maxVertical;
	private final Dictionary<Integer, SampleTransform> samplers;

	public ComponentSamplers(ComponentInfo[] components, int maxHorizontal, int maxVertical)
	{
		this.maxHorizontal = maxHorizontal;
		this.maxVertical = maxVertical;

		this.samplers = new Dictionary<Integer, SampleTransform>();

		for (ComponentInfo component : components)
		{
			// Factors are read as unsigned bytes. With maximums of 2 and 2, factors 2,2 keep
			// identity, 1,2 pick horizontal halving, 1,1 pick box, and 2,1 throws an
			// InvalidOperationException wrapping a NotSupportedException.
			if ((component.getTableHigh() & 0xFF) == maxHorizontal && (component.getTableLow() & 0xFF) == maxVertical)
			{
				samplers.set_Item(component.getFlags() & 0xFF, new IdentitySampler());
			}
			else if ((component.getTableHigh() & 0xFF) * 2 == maxHorizontal && (component.getTableLow() & 0xFF) == maxVertical)
			{
				samplers.set_Item(component.getFlags() & 0xFF, new HorizontalHalfSampler());
			}
			else if ((component.getTableHigh() & 0xFF) * 2 == maxHorizontal && (component.getTableLow() & 0xFF) * 2 == maxVertical)
			{
				samplers.set_Item(component.getFlags() & 0xFF, new BoxDownsampler());
			}
			else
			{
				throw new InvalidOperationException("JpegException: Component configuration", new NotSupportedException("Jpeg component configuration not supported."));
			}
		}
	}

	public SampleTransform getSampler(int index)
	{
		return samplers.get_Item(index);
	}
}
