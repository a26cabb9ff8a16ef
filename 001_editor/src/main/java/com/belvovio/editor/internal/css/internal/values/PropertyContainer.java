/*
 * Joins two resolver contracts with a layout context and the same named get and set of style
 * declarations that ContainerAccess declares.
 */
package com.belvovio.editor.internal.css.internal.values;

import com.belvovio.editor.internal.c.a.s.internal.counter.LayoutContext;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;

public abstract interface PropertyContainer extends ExtendedResolver, Resolver2
{
	public abstract LayoutContext getLayoutContext();

	public abstract StyleDeclarations getDeclarations(String name);

	public abstract void setDeclarations(String name, StyleDeclarations declarations);
}
