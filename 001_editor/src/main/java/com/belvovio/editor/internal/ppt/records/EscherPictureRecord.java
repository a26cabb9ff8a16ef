/*
 * Package-private record that passes the fixed type 61469 and the short 1130 to the
 * PersistedRecord constructor.
 */
package com.belvovio.editor.internal.ppt.records;

class EscherPictureRecord extends PersistedRecord
{
	EscherPictureRecord()
	{
		super(61469, (short) 1130);
	}
}
