/*
 * Record type whose constructor sets its type code to 2215.
 */
package com.belvovio.editor.internal.shapes;

class ShapeRecord extends RecordBase2
{
	ShapeRecord()
	{
		setType(2215);
	}
}
