/*
 * Extends Item with access to an image placement, the same type that ContainerAccess returns.
 */
package com.belvovio.editor.internal.css.internal.values;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.ImagePlacement2;

public abstract interface ParentAccess extends Item
{
	public abstract ImagePlacement2 getPlacement();
}
