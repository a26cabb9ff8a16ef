/*
 * Record whose constructor sets its type code to 0xa1 through setType.
 */
package com.belvovio.editor.internal.shapes;

class PaletteRecord extends RecordBase2
{
	PaletteRecord()
	{
		setType(0xa1);
	}
}
