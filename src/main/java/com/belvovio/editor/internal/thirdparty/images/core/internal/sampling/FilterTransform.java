/*
 * Contract for filters that rewrite decoded sample data in place, as the upsamplers here do by
 * swapping in a new data[0][channel].
 */
package com.belvovio.editor.internal.thirdparty.images.core.internal.sampling;

public interface FilterTransform
{
	void process(byte[][][] data);
}
