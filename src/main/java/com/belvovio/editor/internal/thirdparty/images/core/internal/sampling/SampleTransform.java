/*
 * Contract for the samplers chosen by ComponentSamplers; each returns a resampled array, which may
 * be the input array itself.
 */
package com.belvovio.editor.internal.thirdparty.images.core.internal.sampling;

public interface SampleTransform
{
	short[][] sample(short[][] buffer);
}
