/*
 * Concrete portion format that hands its owner, line, fill, underline, effect, style-colour
 * objects and shared version value unchanged to PortionFormatBase and adds nothing of its own.
 */
package com.belvovio.editor.internal.presentation;

class ShapeFormatImpl extends PortionFormatBase
{
	ShapeFormatImpl(
            final ParentProvider owner,
            final LineFormat line,
            final FillFormat fill,
            final LineFormat underline,
            final FillFormat underlineFill,
            final EffectFormat effect,
            final ColorFormat styleColor,
            final NotifyingLongValue version)
	{
		super(owner, line, fill, underline, underlineFill, effect, styleColor, version);
	}
}
