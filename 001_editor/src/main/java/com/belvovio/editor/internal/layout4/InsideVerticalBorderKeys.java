/*
 * Binds the inside-vertical border name and its width, style and color property names to
 * ThreePropertyStyle.
 */
package com.belvovio.editor.internal.layout4;

final class InsideVerticalBorderKeys extends ThreePropertyStyle
{
	InsideVerticalBorderKeys()
	{
		super("-aw-border-insidev", "-aw-border-insidev-width", "-aw-border-insidev-style", "-aw-border-insidev-color");
	}
}
