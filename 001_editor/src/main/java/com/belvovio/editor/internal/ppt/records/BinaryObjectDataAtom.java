/*
 * Opaque byte record whose constructor presets record type 1026.
 */
package com.belvovio.editor.internal.ppt.records;

public class BinaryObjectDataAtom extends BinaryDataRecord4
{
	BinaryObjectDataAtom()
	{
		super(1026);
	}
}
