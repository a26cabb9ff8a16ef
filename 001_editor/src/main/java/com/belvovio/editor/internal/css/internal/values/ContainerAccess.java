/*
 * Declares, on top of Resolvable, an object that stores style declarations under string names and
 * also hands out an image placement and a string comparer.
 */
package com.belvovio.editor.internal.css.internal.values;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.ImagePlacement2;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;

public abstract interface ContainerAccess extends Resolvable
{
	/**
	 * Looks up the declarations stored under the given name, paired with setDeclarations below for
	 * the same name.
	 */
	public abstract StyleDeclarations getDeclarations(String name);

	public abstract void setDeclarations(String name, StyleDeclarations declarations);

	public abstract ImagePlacement2 getPlacement();

	/**
	 * The comparer compares two strings and gives an int result.
	 */
	public abstract Comparer2 getComparer();
}
