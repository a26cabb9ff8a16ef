/*
 * Supplies a name; character streams and cursors extend it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tokens2;

public interface Named
{
	String getName();
}
