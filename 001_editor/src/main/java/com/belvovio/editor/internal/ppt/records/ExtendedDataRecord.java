/*
 * Container record whose type comes from converting a fixed value through
 * TypeHelper.toUnsignedInt.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ExtendedDataRecord extends ContainerRecord2
{
	ExtendedDataRecord()
	{
		super(TypeHelper.toUnsignedInt(Integer.valueOf(61757), 9));
	}
}
