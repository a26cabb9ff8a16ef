package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.layout4.Cluster;

/**
 * Turns a text into the clusters that the layout measures and places.
 */
public interface ClusterShapingStrategy
{
	/**
	 * Shapes the text with the font, size and spacing of the context.
	 *
	 * @param publishEvents whether the shaping is reported to the listeners of the context.
	 */
	Cluster[] shape(String text, ClusterContext context, boolean publishEvents) throws Exception;
}
