/*
 * Declares the area test and edge test each hit-test shape provides.
 */
package com.belvovio.editor.internal.hittest;

public abstract class AbstractHitTest
{

	public abstract boolean containsPoint(double x, double y);

	public abstract boolean hitsEdge(double x, double y);

}
