/*
 * Passes the "-aw-border-left-style" name to ShapeTypeBase and adds nothing else.
 */
package com.belvovio.editor.internal.layout4;

final class BorderLeftStyle extends ShapeTypeBase
{
	BorderLeftStyle()
	{
		super("-aw-border-left-style");
	}
}
