/*
 * Binds the inherited cell padding behavior to the top-padding attribute name.
 */
package com.belvovio.editor.internal.layout4;

final class PaddingTopAttribute extends CellPaddingAttribute
{
	PaddingTopAttribute()
	{
		super("-aw-padding-top");
	}
}
