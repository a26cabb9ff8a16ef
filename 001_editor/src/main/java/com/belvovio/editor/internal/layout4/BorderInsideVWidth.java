/*
 * Named record that passes only the name "-aw-border-insidev-width" to its base class.
 */
package com.belvovio.editor.internal.layout4;

final class BorderInsideVWidth extends NamedBaseRecord
{
	BorderInsideVWidth()
	{
		super("-aw-border-insidev-width");
	}
}
