/*
 * Declares one accessor that returns an item's label string.
 */
package com.belvovio.editor.internal.c.a.s.internal.events2;

public interface Labeled
{
	String getLabel();
}
