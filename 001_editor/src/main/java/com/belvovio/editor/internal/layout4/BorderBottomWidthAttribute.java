/*
 * A base record whose name is always "-aw-border-bottom-width".
 */
package com.belvovio.editor.internal.layout4;

final class BorderBottomWidthAttribute extends NamedBaseRecord
{
	BorderBottomWidthAttribute()
	{
		super("-aw-border-bottom-width");
	}
}
