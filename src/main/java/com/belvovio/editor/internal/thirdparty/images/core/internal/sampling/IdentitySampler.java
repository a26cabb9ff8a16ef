/*
 * Returns the very array it receives, not a copy, so changes made through the result show in the
 * input.
 */
package com.belvovio.editor.internal.thirdparty.images.core.internal.sampling;

class IdentitySampler implements SampleTransform {

	@Override
	public short[][] sample(short[][] component_data)
	{
		return component_data;
	}
}
