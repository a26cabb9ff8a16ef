/*
 * Passes the fixed name "-aw-border-insideh-width" to its base record.
 */
package com.belvovio.editor.internal.layout4;

final class BorderInsideHWidth extends NamedBaseRecord
{
	BorderInsideHWidth()
	{
		super("-aw-border-insideh-width");
	}

}
