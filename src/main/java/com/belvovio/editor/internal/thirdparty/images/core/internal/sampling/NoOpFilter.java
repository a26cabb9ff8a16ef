/*
 * Implements FilterTransform with an empty process, so a caller can apply it like any other filter
 * at no cost.
 */
package com.belvovio.editor.internal.thirdparty.images.core.internal.sampling;

public class NoOpFilter implements FilterTransform {

	@Override
	public void process(byte[][][] data)
	{
		// Leaves the data unchanged.
	}
}
